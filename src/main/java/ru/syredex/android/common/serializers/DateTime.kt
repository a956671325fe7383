/*
 * Marks a Long epoch-millisecond field carried in JSON as a date-time string.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DateTime
