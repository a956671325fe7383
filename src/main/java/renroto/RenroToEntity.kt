/*
 * A record of surname, name, patronymic and address, linked to a transport through transportId.
 */
package renroto

data class RenroToEntity(
    val id: Long,
    val transportId: Long,
    val surname: String,
    val name: String,
    val patronymic: String,
    val address: String,
) {

    companion object
}
