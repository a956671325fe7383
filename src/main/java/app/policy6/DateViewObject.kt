/*
 * Holds a start and end date as display strings.
 */
package app.policy6

data class DateViewObject(
    val startDate: String,
    val endDate: String
)
