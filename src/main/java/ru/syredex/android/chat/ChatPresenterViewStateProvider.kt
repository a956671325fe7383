/*
 * Gives moxy a fresh ChatViewState as the view state for ChatPresenter.
 */
package ru.syredex.android.chat

import app.chat.ChatViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChatPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ChatViewState()
    }
}
