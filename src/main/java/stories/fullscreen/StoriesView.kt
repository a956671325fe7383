/*
 * View contract for the stories screen; AddToEndSingleStrategy keeps only the latest call of each
 * command, which is replayed when a view reattaches.
 */
package stories.fullscreen

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.FullscreenStory

@StateStrategyType(AddToEndSingleStrategy::class)
interface StoriesView : MvpView2 {
    fun showStories(stories: List<FullscreenStory>)

    fun setBackgroundColor(color: Int)

    fun setIndicatorColors(color: Int?, selectedColor: Int?)
}
