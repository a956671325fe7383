/*
 * Holds the user id and optional contact fields. status is declared outside the constructor, so it
 * stays out of equals and copy.
 */
package user

data class UserEntity(
    val userId: Int,
    val salt: String?,
    val msisdn: String?,
    val email: String?
) {
    var status: Int = STATUS_INIT

    companion object {

        private const val STATUS_INIT: Int = 1
    }
}
