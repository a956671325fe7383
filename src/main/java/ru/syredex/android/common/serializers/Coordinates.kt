/*
 * Marks a LatLng field stored as a space-separated coordinate string.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Coordinates
