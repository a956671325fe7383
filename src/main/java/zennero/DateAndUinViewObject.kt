/*
 * Row data: number is sent on long press; title and subtitle are shown.
 */
package zennero

data class DateAndUinViewObject(
    val number: String,
    val title: String,
    val subtitle: String,
    val event: Int
)
