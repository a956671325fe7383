/*
 * Runs the in-app update logic behind GalmelorMainActivity. On the first view attach it triggers
 * the Play services check and starts the update controller with onStateUpdateChange as its
 * listener. That listener sends a downloaded state to showRetry and an available update to
 * openDialog. Update results are logged as analytics events. A cancel marks the dialog as shown
 * and, when feature 103 is on, closes the app. completeUpdate logs an event and asks the
 * controller for the update task. The listener is unregistered in onDestroy.
 */
package ru.syredex.android.main

import android.app.Activity
import android.content.Context
import analytics2.EventTracker
import app.settings3.FeatureManager
import app.menu.ActionView
import ru.syredex.android.common.mvp.BasePresenter
import app.util.InAppUpdateController
import ru.rosinsurances.android.R

class GalmelorMainActivityPresenter(
    private val context: Context,
    private val analyticsManager: EventTracker,
    private val appUpdateManager: InAppUpdateController,
    private val featureManager: FeatureManager,
) : BasePresenter<ActionView>() {

    private fun requestUpdateInfo() {
        viewState.showLoading()
        // The method reference keeps this presenter registered as the listener until onDestroy
        // unregisters it.
        appUpdateManager.start(context, this::onStateUpdateChange)
    }

    fun onUpdateResult(resultCode: Int) {
        analyticsManager.emit(
            when (resultCode) {
                Activity.RESULT_OK -> R.string.event_app_update_start
                Activity.RESULT_CANCELED -> R.string.event_app_update_cancel
                else -> R.string.event_app_update_error
            }
        )
        // Only a cancel is recorded as a shown dialog; for example, RESULT_OK emits the start
        // event and does nothing else.
        if (resultCode == Activity.RESULT_CANCELED) {
            appUpdateManager.markUpdateDialogShown()
            if (featureManager.isEnabled(103)) {
                viewState.showDetails()
            }
        }
    }

    /**
     * States other than these two are ignored.
     */
    private fun onStateUpdateChange(state: InAppUpdateController.UpdateState) {
        if (state is InAppUpdateController.UpdateState.DownloadedState) {
            viewState.showRetry()
        } else if (state is InAppUpdateController.UpdateState.Update) {
            viewState.openDialog(state.appUpdateManager, state.appUpdateInfo, state.type)
        }
    }

    override fun onFirstViewAttach() {
        requestUpdateInfo()
    }

    override fun onDestroy() {
        // The listener is unregistered before the base teardown, so no callback reaches a
        // destroyed presenter.
        appUpdateManager.unregisterListener()
        super.onDestroy()
    }

    fun completeUpdate() {
        analyticsManager.emit(
            R.string.event_app_update_complete,
        )
        appUpdateManager.getUpdateTask()
    }
}
