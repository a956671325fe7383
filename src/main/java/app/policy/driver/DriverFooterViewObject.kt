/*
 * Holds the form mode and add-driver flag read by DriverFooterViewHolder.bind.
 */
package app.policy.driver

import app.model.screen.PolicyFormMode

data class DriverFooterViewObject(
    val screenType: PolicyFormMode,
    val isShowAddDriver: Boolean,

) : ViewObject
