package ru.syredex.android.common.utils

import android.content.Context
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.appupdate.AppUpdateManager as PlayUpdateManager

/**
 * Flexible in-app updates through Google Play: offers an available update at most once a day after
 * the user has dismissed it, and reports when a downloaded update is ready to install.
 */
class AppUpdateManager(
    private val context: Context,
    private val preferencesManager: PreferencesManager,
    featureManager: FeatureManager,
) {

    sealed class UpdateResult {
        object DownloadedState : UpdateResult()
        class UpdateAvailable(
            val appUpdateManager: PlayUpdateManager,
            val appUpdateInfo: AppUpdateInfo,
            val updateType: Int,
        ) : UpdateResult()
    }

    private val playUpdateManager: PlayUpdateManager by lazy { AppUpdateManagerFactory.create(context) }

    private var callback: ((UpdateResult) -> Unit)? = null

    private val installListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) callback?.invoke(UpdateResult.DownloadedState)
    }

    fun start(context: Context, onResult: (UpdateResult) -> Unit) {
        callback = onResult
        playUpdateManager.registerListener(installListener)
        playUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            when {
                info.installStatus() == InstallStatus.DOWNLOADED -> onResult(UpdateResult.DownloadedState)
                info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && !wasDialogShownRecently() ->
                    onResult(UpdateResult.UpdateAvailable(playUpdateManager, info, AppUpdateType.FLEXIBLE))
            }
        }
    }

    fun checkForDownloadedUpdate() {
        playUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) callback?.invoke(UpdateResult.DownloadedState)
        }
    }

    fun markUpdateDialogShown() = preferencesManager.putLong(PREF_UPDATE_DIALOG_SHOWN, System.currentTimeMillis())

    fun completeUpdate() {
        playUpdateManager.completeUpdate()
    }

    fun getUpdateTask() = playUpdateManager.completeUpdate()

    fun unregisterListener() {
        playUpdateManager.unregisterListener(installListener)
        callback = null
    }

    private fun wasDialogShownRecently() =
        System.currentTimeMillis() - preferencesManager.getLong(PREF_UPDATE_DIALOG_SHOWN) < DAY_MS

    private companion object {
        const val PREF_UPDATE_DIALOG_SHOWN = "pref_update_dialog_shown"
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
