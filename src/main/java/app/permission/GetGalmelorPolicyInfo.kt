package app.permission

import app.settings3.PreferencesManager
import app.util.applySingleSchedulers
import com.squareup.moshi.Moshi
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfo
import usecase.SingleParamUseCase
import io.reactivex.Single

class GetGalmelorPolicyInfo(
    private val preferencesManager: PreferencesManager,
    private val moshi: Moshi
) : SingleParamUseCase<String, GetGalmelorPolicyInfo.Result>() {
    override fun execute(params: String): Single<Result> {
        return loadSingle(params).applySingleSchedulers()
    }

    /**
     * Reading happens inside the lambda given to Single.fromCallable, so the preference is read per
     * subscription, not when execute is called.
     */
    private fun loadSingle(vehiclePlate: String): Single<Result> {
        return Single.fromCallable {
            readPolicyInfo(vehiclePlate)
        }
    }

    private fun readPolicyInfo(vehiclePlate: String): Result {
        // The key prefix must match the one in SaveGalmelorPolicyInfo and ClearGalmelorPolicyInfo.
        return Result(
            policyInfo = GalmelorPolicyInfo.fromJson(
                policyInfo = preferencesManager.getString(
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
