package app.permission

import app.settings3.PreferencesManager
import app.util.applySingleSchedulers
import o8.s_2
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfo
import usecase.SingleParamUseCase
import v8.q_2

class GetGalmelorPolicyInfo(
    private val preferencesManager: PreferencesManager,
    private val moshi: s_2
) : SingleParamUseCase<String, GetGalmelorPolicyInfo.Result>() {
    override fun execute(params: String): q_2<Result> {
        return loadSingle(params).applySingleSchedulers()
    }

    /**
     * Reading happens inside the lambda given to q_2.o, so the preference is read per
     * subscription, not when execute is called.
     */
    private fun loadSingle(vehiclePlate: String): q_2<Result> {
        return q_2.o {
            readPolicyInfo(vehiclePlate)
        }
    }

    private fun readPolicyInfo(vehiclePlate: String): Result {
        // The key prefix must match the one in SaveGalmelorPolicyInfo and ClearGalmelorPolicyInfo.
        return Result(
            policyInfo = GalmelorPolicyInfo.fromJson(
                json = preferencesManager.getString(
                    key = "pref_galmelor_policy_info_" + vehiclePlate
                ),
                moshi = moshi
            )
        )
    }

    /**
     * policyInfo is nullable, so callers must handle a result that carries no policy.
     */
    data class Result(
        val policyInfo: GalmelorPolicyInfo?
    )
}
