/*
 * Carries one push card decoded from JSON: title and action are required strings, while
 * backgrounds, colors, amounts, subtitle and discount texts may be absent. toViewObject turns each
 * color string into a parsed color through BitmapUtils.parseColor and passes the other fields
 * through unchanged.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util.BitmapUtils
import validation.Item
import validation.ModelConvertible
import app.push2.PushItemViewObject

@JsonClass(generateAdapter = true)
data class PushItemWidget(

    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "amount") val amount: Long?,
    @Json(name = "crossedAmount") val crossedAmount: Long?,
    @Json(name = "crossedAmountColor") val crossedAmountColor: String?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "closeColor") val closeColor: String?,
    @Json(name = "discount") val discount: String?,
    @Json(name = "discountBackground") val discountBackground: String?,
    @Json(name = "discountColor") val discountColor: String?,
    @Json(name = "action") val action: String

) : ModelConvertible, Item {

    override fun toViewObject(): PushItemViewObject {
        // Arguments are positional, and textColor sits between amount and crossedAmount, unlike
        // the property order above, so any edit has to follow the view object's parameter order.
        return PushItemViewObject(
            BitmapUtils.parseColor(background1),
            BitmapUtils.parseColor(background2),
            title,
            subtitle,
            amount,
            BitmapUtils.parseColor(textColor),
            crossedAmount,
            BitmapUtils.parseColor(crossedAmountColor),
            BitmapUtils.parseColor(closeColor),
            discount,
            BitmapUtils.parseColor(discountBackground),
            BitmapUtils.parseColor(discountColor),
            action
        )
    }
}
