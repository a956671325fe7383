package app.content

import app.base.BaseViewState

/**
 * Declares nothing of its own; every member comes from BaseViewState.
 */
interface ItemsContract : BaseViewState{
}
