/*
 * Owner form list item whose mode decides whether the header tabs are shown.
 */
package app.model.owner

import app.model.screen.PolicyFormMode

data class OwnerHeaderViewObject(
    val screenType: PolicyFormMode
) : OwnerItem
