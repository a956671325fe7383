/*
 * Serializes a GalmelorPolicyInfo to JSON with Moshi and stores it in preferences under a key
 * built from its vehicle plate, all inside a Completable.
 */
package app.permission

import app.settings3.PreferencesManager
import app.util.applyCompletableSchedulers
import com.squareup.moshi.Moshi
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfo
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class SaveGalmelorPolicyInfo(
    private val preferencesManager: PreferencesManager,
    private val moshi: Moshi
) : CompletableParamUseCase<GalmelorPolicyInfo>() {

    override fun execute(params: GalmelorPolicyInfo): Completable {
        return saveSingle(params).applyCompletableSchedulers()
    }

    /**
     * Performs the same write as execute but without applyCompletableSchedulers.
     */
    fun savePolicyInfo(policyInfo: GalmelorPolicyInfo): Completable {
        return saveSingle(policyInfo)
    }

    private fun saveSingle(policyInfo: GalmelorPolicyInfo): Completable {
        // The write runs inside fromCallable, so nothing is stored until subscription, and each
        // subscription writes again.
        return Completable.fromCallable {
            writePreference(policyInfo)
        }
    }

    private fun writePreference(policyInfo: GalmelorPolicyInfo) {
        // The key prefix must match the one in GetGalmelorPolicyInfo and ClearGalmelorPolicyInfo.
        preferencesManager.putString(
            key = "pref_galmelor_policy_info_" + policyInfo.vehiclePlate,
            value = GalmelorPolicyInfo.toJson(policyInfo, moshi)
        )
    }
}
