/*
 * Mutable drivers form for one car, where the unlimited flag, the driver list and the filled flag
 * change in place.
 */
package app.policy5

import app.policy.driver.DriverViewObject

data class DriversViewObject(
    val policyFormId: Int,
    val carId: Int,
    val vehiclePlate: String,
    var isUnlimitedDrivers: Boolean,
    var drivers: MutableList<DriverViewObject>,
    var isDriversFilled: Boolean
)
