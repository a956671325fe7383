/*
 * Holds a fine's optional payment and fine document URLs.
 */
package zennero

data class DocumentsViewObject(
        val id: Long,
        val paymentDocument: String?,
        val fineDocument: String?
) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var scrollPosition: Pair<Int, Int>? = null
}
