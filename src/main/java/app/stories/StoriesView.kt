/*
 * Screen commands the stories presenter issues. OneExecution means each command runs once and is
 * not replayed on reattach.
 */
package app.stories

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.common.network.response.Content

@OneExecution
interface StoriesView : MvpView {
    fun showContent(content: Content)
    fun openDeeplink(deeplink: String)
    fun openUrl(url: String)
}
