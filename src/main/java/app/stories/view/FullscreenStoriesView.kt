/*
 * Moxy view for fullscreen stories: the latest list and position are replayed on reattach, while
 * finish is delivered only once.
 */
package app.stories.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import registration2.RegistrationPagerAdapter.RegistrationItem

@AddToEndSingle
interface FullscreenStoriesView : MvpView {

    @OneExecution
    fun finish()

    fun showStories(stories: List<RegistrationItem>)

    fun showStoryPosition(position: Int)
}
