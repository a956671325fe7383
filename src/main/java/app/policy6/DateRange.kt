package app.policy6

/**
 * The policy's period as shown: start and end dates, each dd.MM.yyyy.
 */
data class DateRange(
    val startDate: String,
    val endDate: String
)
