/*
 * A field-less widget model whose JSON form is an empty object.
 */
package ru.syredex.android.feed.widget

import com.squareup.moshi.JsonClass
import validation.ModelConvertible

@JsonClass(generateAdapter = true)
class EmptyWidget : ModelConvertible
