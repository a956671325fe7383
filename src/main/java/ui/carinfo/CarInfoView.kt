/*
 * A marker view type that adds nothing to BaseViewState.
 */
package ui.carinfo

import choosecar.BaseViewState

interface CarInfoView : BaseViewState
