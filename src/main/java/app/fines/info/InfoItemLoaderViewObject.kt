/*
 * Loading-state model for an info item in which every display field may still be null. isLoading
 * backs the RetryState selected flag, and item turns the model into an InfoItemErrorViewObject
 * with the same fields. toInfoItemViewObject turns it into the final InfoItemViewObject once the
 * subtitle and amount are known.
 */
package app.fines.info

import app.feed.widget.RetryState

data class InfoItemLoaderViewObject(
    override val url: String,
    val background1: Int?,
    val background2: Int?,
    val image: String?,
    val imageTopRight: String?,
    val title: String?,
    val subtitle: String?,
    val textColor: Int?,
    val buttonText: String?,
    val buttonTextColor: Int?,
    val buttonColor: Int?,
    val buttonAction: String?,
    val action: String?,
    var isLoading: Boolean = false
) : RetryState {

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }

    override fun isSelected(): Boolean = isLoading

    override val item
        get() = InfoItemErrorViewObject(
            url,
            background1,
            background2,
            image,
            imageTopRight,
            title,
            subtitle,
            textColor,
            buttonText,
            buttonTextColor,
            buttonColor,
            buttonAction,
            action
        )

    /**
     * The passed subtitle replaces the stored one, and a null title or action becomes an empty
     * string; url and isLoading are not carried over.
     */
    fun toInfoItemViewObject(
        subtitle: String?,
        amount: Long?
    ): InfoItemViewObject {
        return InfoItemViewObject(
            background1,
            background2,
            image,
            imageTopRight,
            title.orEmpty(),
            subtitle,
            amount,
            textColor,
            buttonText,
            buttonTextColor,
            buttonColor,
            buttonAction,
            action.orEmpty()
        )
    }
}
