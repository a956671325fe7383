package ui.carinfo

import ui.base.BaseViewState

/**
 * Adds no methods of its own; all behaviour comes from BaseViewState.
 */
interface CarInfoView : BaseViewState
