/*
 * Supplies Moxy with a PermissionViewState as the view state that ShowPolicyPresenter's view calls
 * pass through.
 */
package ru.syredex.android.galmelor.policy

import app.permission.PermissionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ShowPolicyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PermissionViewState()
    }
}
