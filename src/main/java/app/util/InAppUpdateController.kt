/*
 * Checks Google Play for an app update and reports to a callback whether an update should be
 * offered and how, or that a downloaded update is ready to install. start creates the
 * AppUpdateManager only when Play Services is available, registers this object for install-state
 * events and requests update info. handleUpdateInfo then picks the immediate or flexible flow and
 * either emits UpdateState.Update or unregisters. Without a successful start the manager stays
 * null, so the other public methods do nothing or return null. Flexible prompts are spaced by the
 * time stored through markUpdateDialogShown.
 */
package app.util

import android.content.Context
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import java.util.concurrent.TimeUnit

class InAppUpdateController constructor(
    private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val featureManager: FeatureManager
) : InstallStateUpdatedListener {
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Callback set by start; events are dropped while it is null.
     */
    private var stateListener: ((UpdateState) -> Unit)? = null

    sealed class UpdateState {
        data class Update(
            val appUpdateManager: AppUpdateManager,
            val appUpdateInfo: AppUpdateInfo,
            val type: Int
        ) : UpdateState()

        object DownloadedState : UpdateState()
    }

    /**
     * The context parameter creates the update manager, while the constructor's context is used
     * for the Play Services check.
     */
    fun start(context: Context, onStateUpdateChange: (UpdateState) -> Unit) {
        if (isPlayServicesAvailable()) {
            appUpdateManager = AppUpdateManagerFactory.create(context)
            stateListener = onStateUpdateChange
            registerListener()
            requestUpdateInfo()
        }
    }

    /**
     * Only the DOWNLOADED status is forwarded; other install states are ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            stateListener?.invoke(UpdateState.DownloadedState)
        }
    }

    private fun requestUpdateInfo() {
        val manager = appUpdateManager ?: return
        manager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo -> handleUpdateInfo(manager, appUpdateInfo) }
            .addOnFailureListener { ignoreThrowable(it) }
    }

    private fun notifyDownloadedOrInProgress(manager: AppUpdateManager, info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            stateListener?.invoke(UpdateState.DownloadedState)
        }
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            stateListener?.invoke(
                UpdateState.Update(
                    manager,
                    info,
                    AppUpdateType.IMMEDIATE
                )
            )
        }
    }

    private fun isPlayServicesAvailable(): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    fun markUpdateDialogShown() {
        preferencesManager.putLong2(PREF_KEY_LAST_APP_UPDATE_SHOW, System.currentTimeMillis())
    }

    /**
     * Re-reads update info so the caller can resume. A downloaded update yields DownloadedState,
     * and an immediate update already running yields an Update of type IMMEDIATE. No failure
     * listener is attached here.
     */
    fun checkForDownloadedUpdate() {
        val manager = appUpdateManager ?: return
        manager.appUpdateInfo
            .addOnSuccessListener { info -> notifyDownloadedOrInProgress(manager, info) }
    }

    fun getUpdateTask(): Task<Void>? = appUpdateManager?.completeUpdate()

    /**
     * Any availability other than UPDATE_AVAILABLE stops listening for install events, since
     * nothing will be offered.
     */
    private fun handleUpdateInfo(manager: AppUpdateManager, appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            when (chooseUpdateType(appUpdateInfo)) {
                AppUpdateType.IMMEDIATE -> {
                    startImmediateUpdate(appUpdateInfo, manager)
                }
                AppUpdateType.FLEXIBLE -> {
                    startFlexibleUpdate(appUpdateInfo, manager)
                }
            }
        } else {
            unregisterListener()
        }
    }

    private fun startImmediateUpdate(info: AppUpdateInfo, manager: AppUpdateManager) {
        if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            stateListener?.invoke(
                UpdateState.Update(
                    manager,
                    info,
                    AppUpdateType.IMMEDIATE
                )
            )
        } else {
            unregisterListener()
        }
    }

    private fun startFlexibleUpdate(info: AppUpdateInfo, manager: AppUpdateManager) {
        // A flexible prompt needs both the two-day gap and Play allowing the flexible type;
        // otherwise listening stops.
        if (isUpdateDialogDue() && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            stateListener?.invoke(
                UpdateState.Update(
                    manager,
                    info,
                    AppUpdateType.FLEXIBLE
                )
            )
        } else {
            unregisterListener()
        }
    }

    private fun chooseUpdateType(appUpdateInfo: AppUpdateInfo): Int {
        // Priority 5 is the highest Play update priority, so such updates, like the enabled
        // feature flag, force the immediate flow.
        return if (featureManager.isEnabled(FEATURE_APP_UPDATE_FORCE) || appUpdateInfo.updatePriority() == 5) {
            AppUpdateType.IMMEDIATE
        } else {
            AppUpdateType.FLEXIBLE
        }
    }

    private fun isUpdateDialogDue(): Boolean {
        val now = System.currentTimeMillis()
        val lastShowTime: Long = preferencesManager.getLong(PREF_KEY_LAST_APP_UPDATE_SHOW, 0)

        // Example: with nothing stored the last time reads 0, so the dialog is due. After a show
        // at time T it is due again only once now passes T plus 172,800,000 ms.
        return lastShowTime + TimeUnit.DAYS.toMillis(2) < now
    }

    private fun registerListener() = appUpdateManager?.registerListener(this)

    fun unregisterListener() = appUpdateManager?.unregisterListener(this)

    companion object {
        private const val PREF_KEY_LAST_APP_UPDATE_SHOW = "last_update_dialog_show"
        private const val FEATURE_APP_UPDATE_FORCE = 103
    }
}
