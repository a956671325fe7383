/*
 * Policy details with a numeric end date, plus helpers that turn them into a JSON string and back
 * through Moshi.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class GalmelorPolicyInfo(
    @Json(name = "series") val series: String,
    @Json(name = "number") val number: String,
    @Json(name = "vehiclePlate") val vehiclePlate: String,
    @Json(name = "endDate") val endDate: Long
) {

    companion object {

        fun fromJson(policyInfo: String, moshi: Moshi): GalmelorPolicyInfo? {
            // An empty string returns null here instead of reaching the parser, which would fail
            // on it.
            if (policyInfo.isEmpty()) {
                return null
            }
            // The adapter is looked up again on every call rather than cached.
            val jsonAdapter = moshi.adapter(GalmelorPolicyInfo::class.java)
            return jsonAdapter.fromJson(policyInfo)
        }

        fun toJson(policyInfo: GalmelorPolicyInfo, moshi: Moshi): String {
            val jsonAdapter = moshi.adapter(GalmelorPolicyInfo::class.java)
            return jsonAdapter.toJson(policyInfo)
        }
    }
}
