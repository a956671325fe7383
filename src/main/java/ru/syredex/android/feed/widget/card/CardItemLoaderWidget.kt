/*
 * Card widget holding one required url, which toModel wraps into a CardItemLoaderViewObject.
 */
package ru.syredex.android.feed.widget.card

import com.squareup.moshi.JsonClass
import feed.cards.CardItemLoaderViewObject
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class CardItemLoaderWidget(
    val url: String
) : ValidationContract {

    override fun toModel() = CardItemLoaderViewObject(url)
}
