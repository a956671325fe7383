/*
 * When the first view attaches, runs the communal repository through interact and ignores its
 * errors; refreshWidgets asks the widget repository to reload.
 */
package ru.syredex.android.communal.thanks

import app.di.presenters.WidgetRepository
import app.util.ignoreThrowable
import communal.CommunalRepository
import moxy.InjectViewState
import moxy.MvpView
import ru.syredex.android.common.mvp.BasePresenter

@InjectViewState
class CommunalThanksPresenter(
    private val sendCommunalVoteUseCase: CommunalRepository,
    private val widgetSyncModel: WidgetRepository
) : BasePresenter<MvpView>() {

    fun refreshWidgets() {
        widgetSyncModel.loadWidgets()
    }

    override fun onFirstViewAttach() {
        interact(sendCommunalVoteUseCase) {
            onStart(false)
            onComplete(false)
            // Errors are passed to ignoreThrowable, and this presenter has no view command for
            // them.
            onError(false) { it.ignoreThrowable() }
        }
    }
}
