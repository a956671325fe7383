package app.permission

import app.settings3.PreferencesManager
import app.util.applyCompletableSchedulers
import o8.s_2
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfo
import usecase.CompletableParamUseCase
import v8.b_2

class SaveGalmelorPolicyInfo(
    private val preferencesManager: PreferencesManager,
    private val moshi: s_2
) : CompletableParamUseCase<GalmelorPolicyInfo>() {

    override fun execute(params: GalmelorPolicyInfo): b_2 {
        return saveSingle(params).applyCompletableSchedulers()
    }

    /**
     * Same write as execute but without applyCompletableSchedulers, so the caller chooses the
     * threads.
     */
    fun savePolicyInfo(policyInfo: GalmelorPolicyInfo): b_2 {
        return saveSingle(policyInfo)
    }

    private fun saveSingle(policyInfo: GalmelorPolicyInfo): b_2 {
        return b_2.q {
            writePreference(policyInfo)
        }
    }

    /**
     * The key comes from policyInfo.vehiclePlate, so saving another policy for the same plate
     * overwrites the earlier one.
     */
    private fun writePreference(policyInfo: GalmelorPolicyInfo) {
        preferencesManager.putString(
            key = "pref_galmelor_policy_info_" + policyInfo.vehiclePlate,
            value = GalmelorPolicyInfo.toJson(policyInfo, moshi)
        )
    }
}
