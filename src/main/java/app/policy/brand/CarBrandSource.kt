package app.policy.brand

import base.BaseViewState

/**
 * Declares no members; it only marks the type as a BaseViewState.
 */
interface CarBrandSource : BaseViewState
