/*
 * Holds one car's display strings for the confirmation list, plus flags that choose which document
 * and identifier fields get shown.
 */
package ui.policy.confirmation

import app.cars.PolicyKind

data class CarInfo(
    val isNoVin: Boolean,
    val docType: PolicyKind,
    val carInfo: String,
    val carYear: String,
    val carPower: String,
    val vin: String,
    val bodyNumber: String,
    val sts: String,
    val pts: String,
    val epts: String,
    val stsDate: String,
    val ptsDate: String,
    val eptsDate: String
)
