/*
 * Pairs each driver's KBM data with one overall KBM summary.
 */
package app.policy6

import policy.calculation.DriverWithKbmViewObject

data class KbmResult(
    val driversWithKbm: List<DriverWithKbmViewObject>,
    val overallKbmValue: KbmViewObject
)
