/*
 * Supplies a new StoryViewState as the moxy view state for FullscreenStoryPresenter's views.
 */
package ru.syredex.android.storiesfullscreen.pager

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.stories.StoryViewState

internal class `FullscreenStoryPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = StoryViewState()
}
