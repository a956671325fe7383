/*
 * Owner form list item whose mode selects the footer button's text.
 */
package app.model.owner

import app.model.screen.PolicyFormMode

data class OwnerFooterViewObject(val screenType: PolicyFormMode) : OwnerItem
