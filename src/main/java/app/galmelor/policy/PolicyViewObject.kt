/*
 * Holds a policy's series, number, plate and end date as strings.
 */
package app.galmelor.policy

data class PolicyViewObject(
    val series: String,
    val number: String,
    val vehiclePlate: String,
    val endDate: String,
)
