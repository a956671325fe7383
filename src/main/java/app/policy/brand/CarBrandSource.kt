/*
 * A marker view-state type that adds nothing to BaseViewState.
 */
package app.policy.brand

import choosecar.BaseViewState

interface CarBrandSource : BaseViewState
