package ru.syredex.android.policy.form.entity.common

import o8.g_2
import o8.i_2

/**
 * Each flag is nullable, so null is kept apart from false. Readers must handle all three states.
 */
@i_2(generateAdapter = true)
data class FormCompleteness(
    @g_2(name = "isAutoOwnerFilled") val isAutoOwnerFilled: Boolean?,
    @g_2(name = "isCarFilled") val isCarFilled: Boolean?,
    @g_2(name = "isDriversFilled") val isDriversFilled: Boolean?,
    @g_2(name = "isPolicyholderFilled") val isPolicyholderFilled: Boolean?,
    @g_2(name = "isPhoneFilled") val isPhoneFilled: Boolean?
)
