package app.permission

import app.settings3.PreferencesManager
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class ClearGalmelorPolicyInfo(
    private val preferencesManager: PreferencesManager
) : CompletableParamUseCase<String>() {

    override fun execute(params: String): Completable {
        return clearSingle(params).applyCompletableSchedulers()
    }

    /**
     * Same work as execute but without applyCompletableSchedulers, so the caller chooses the
     * threads.
     */
    fun clearPolicyInfo(vehiclePlate: String): Completable {
        return clearSingle(vehiclePlate)
    }

    private fun clearSingle(vehiclePlate: String): Completable {
        // The key must match the one built in SaveGalmelorPolicyInfo and GetGalmelorPolicyInfo,
        // "pref_galmelor_policy_info_" plus the plate, or the stored entry is left in place.
        return Completable.fromCallable {
            clearPreference(vehiclePlate)
        }
    }

    private fun clearPreference(vehiclePlate: String) {
        preferencesManager.remove(
            "pref_galmelor_policy_info_" + vehiclePlate
        )
    }
}
