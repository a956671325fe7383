/*
 * Wire model for a card item: Moshi fills these fields from the JSON keys named in the @Json
 * annotations, and toModel turns the result into a CardItemViewObject for display. Eleven of the
 * 24 fields hold colors. They arrive as Strings and reach BitmapUtils.parseColor only during that
 * conversion, so whatever parseColor does with an unexpected value happens at conversion time, not
 * while parsing JSON. title, amount and action are non-null, so the generated adapter rejects
 * input that omits them or sets them to null. Every other field may be null.
 */
package ru.syredex.android.feed.widget.card

import app.util.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import feed.cards.CardItemViewObject
import validation.Item
import validation.ModelConvertible

@JsonClass(generateAdapter = true)
data class CardItemWidget(
        @Json(name = "background1")
        val background1: String?,
        @Json(name = "background2")
        val background2: String?,
        @Json(name = "iconImage")
        val iconImage: String?,
        @Json(name = "title")
        val title: String,
        @Json(name = "titleColor")
        val titleColor: String?,
        @Json(name = "uinText")
        val uinText: String?,
        @Json(name = "uinTextColor")
        val uinTextColor: String?,
        @Json(name = "uinBackgroundColor")
        val uinBackgroundColor: String?,
        @Json(name = "date")
        val date: String?,
        @Json(name = "dateColor")
        val dateColor: String?,
        @Json(name = "photoImage")
        val photoImage: String?,
        @Json(name = "subtitle")
        val subtitle: String?,
        @Json(name = "subtitleColor")
        val subtitleColor: String?,
        @Json(name = "discountDate")
        val discountDate: String?,
        @Json(name = "feeText")
        val feeText: String?,
        @Json(name = "amount")
        val amount: String,
        @Json(name = "amountColor")
        val amountColor: String?,
        @Json(name = "buttonText")
        val buttonText: String?,
        @Json(name = "buttonTextColor")
        val buttonTextColor: String?,
        @Json(name = "buttonColor")
        val buttonColor: String?,
        @Json(name = "buttonAction")
        val buttonAction: String?,
        @Json(name = "buttonBackgroundColor")
        val buttonBackgroundColor: String?,
        @Json(name = "event")
        val event: String?,
        @Json(name = "action")
        val action: String
) : ModelConvertible, Item {

    // Arguments are positional and must follow CardItemViewObject's parameter order. Swapping two
    // neighbouring Strings would still compile. Only the color fields go through
    // BitmapUtils.parseColor, nulls included; text and image fields pass through unchanged.
    override fun toModel(): CardItemViewObject = CardItemViewObject(
        kotlin.run { BitmapUtils.parseColor(background1) },
        kotlin.run { BitmapUtils.parseColor(background2) },
        iconImage,
        title,
        kotlin.run { BitmapUtils.parseColor(titleColor) },
        uinText,
        kotlin.run { BitmapUtils.parseColor(uinTextColor) },
        kotlin.run { BitmapUtils.parseColor(uinBackgroundColor) },
        date,
        kotlin.run { BitmapUtils.parseColor(dateColor) },
        photoImage,
        subtitle,
        kotlin.run { BitmapUtils.parseColor(subtitleColor) },
        discountDate,
        feeText,
        amount,
        kotlin.run { BitmapUtils.parseColor(amountColor) },
        buttonText,
        kotlin.run { BitmapUtils.parseColor(buttonTextColor) },
        kotlin.run { BitmapUtils.parseColor(buttonColor) },
        buttonAction,
        kotlin.run { BitmapUtils.parseColor(buttonBackgroundColor) },
        event,
        action
    )

}
