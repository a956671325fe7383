package app.policy6

import policy.calculation.DriverWithKbm

/**
 * overallKbmValue is derived from the same driversWithKbm list.
 */
data class KbmResult(
    val driversWithKbm: List<DriverWithKbm>,
    val overallKbmValue: KbmViewObject
)
