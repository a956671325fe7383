/*
 * Display strings for one driver shown on the confirmation screen.
 */
package ui.policy.confirmation

data class DriverInfo(
    val fullName: String,
    val dlNumber: String,
    val dlDate: String,
    val experienceStartDate: String
)
