/*
 * Maps every BigDecimal to and from its JSON string form with no qualifier needed; toString may
 * give exponent form such as 1E+3.
 */
package ru.syredex.android.common.serializers

import java.math.BigDecimal
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object BigDecimalAdapter {

    @FromJson
    fun fromJson(string: String): BigDecimal {
        return BigDecimal(string)
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}
