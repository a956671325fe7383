/*
 * Marks a property whose JSON boolean may arrive as number or string.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AnyBoolean
