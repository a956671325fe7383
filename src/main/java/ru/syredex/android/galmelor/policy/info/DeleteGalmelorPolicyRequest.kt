/*
 * Series and number sent as a two-field JSON object; the annotation makes Moshi generate its
 * adapter.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteGalmelorPolicyRequest(
	@Json(name = "series") val series: String,
	@Json(name = "number") val number: String,
)
