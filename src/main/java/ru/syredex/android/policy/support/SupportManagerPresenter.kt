/*
 * Loads the messenger apps when the first view attaches and remembers the user id returned with
 * them. It hands that id to the view whenever the user picks an app or the support email.
 */
package ru.syredex.android.policy.support

import analytics2.EventTracker
import app.mvp.messengers.MessengerAppsPresenter
import app.mvp.messengers.MessengerAppsView
import app.util.ignoreThrowable
import ru.syredex.android.common.mvp.BasePresenter
import share.apps.ShareItem

class SupportManagerPresenter(
    private val getMessengerAppsUseCase: MessengerAppsPresenter,
    private val analyticsManager: EventTracker
) : BasePresenter<MessengerAppsView>() {

    /**
     * The id stays 0 until a load succeeds, so a click before then passes 0 to the view.
     */
    private var userId = 0

    private fun loadApps() {
        launchSingle(getMessengerAppsUseCase) {
            onSuccess {
                viewState.showApps(it.apps)
                userId = it.userId
            }
            // Load errors are swallowed: the list stays empty and userId keeps its old value.
            onError { throwable -> throwable.ignoreThrowable() }
        }
    }

    override fun onFirstViewAttach() {
        loadApps()
    }

    fun onAppSelected(appInfo: ShareItem) {
        viewState.showAppAt(userId, appInfo)
    }

    fun onSupportEmailClicked() {
        viewState.showErrorCode(userId)
    }
}
