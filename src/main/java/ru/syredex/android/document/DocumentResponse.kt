/*
 * Moshi model for a response carrying one non-null document URL.
 */
package ru.syredex.android.document

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentResponse(@Json(name = "url") val url: String)
