package ru.syredex.android.policy.form.entity.common

import o8.g_2
import o8.i_2

/**
 * Both fields are nullable, so either key may be absent.
 */
@i_2(generateAdapter = true)
data class Epts(@g_2(name = "date") val date: String?, @g_2(name = "number") val number: String?)
