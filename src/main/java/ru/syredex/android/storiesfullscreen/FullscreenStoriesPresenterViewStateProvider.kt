/*
 * Supplies a new StoriesViewState as the moxy view state for FullscreenStoriesPresenter's views.
 */
package ru.syredex.android.storiesfullscreen

import stories.fullscreen.StoriesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

internal class `FullscreenStoriesPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = StoriesViewState()
}
