/*
 * Holds the without-limits flag and form mode read by DriversWithoutLimitsViewHolder.bind.
 */
package app.policy.driver

import app.model.screen.PolicyFormMode

data class DriversWithoutLimitsViewObject(
    val isWithoutLimits: Boolean,
    val screenType: PolicyFormMode,

) : ViewObject
