/*
 * Holds one car row: its name, plate and notification switch state.
 */
package app.elberia

data class GalmelorNotificationsVO(
    val carName: String,
    val vehiclePlate: String,
    val isNotificationsEnabled: Boolean
)
