/*
 * Value type for an entry linked to a transport id; the empty companion lets extension functions
 * be declared on DcEntity.
 */
package app.dc

data class DcEntity(
        val id: Long,
        val transportId: Long,
        val number: String,
        val issueDate: String
) {
    companion object
}
