/*
 * Value pairing a URL with response text and a timestamp, all defaulted.
 */
package app.cache

data class WidgetEntity(
    val url: String = "",
    val response: String = "",
    val timestamp: Long = 0
) {
    companion object
}
