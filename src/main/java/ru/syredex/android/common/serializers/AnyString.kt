/*
 * Marks a property whose JSON value is read as text, whatever its type.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AnyString
