/*
 * Holds the data of an info widget item while its subtitle and amount are still unknown. It turns
 * into an error item through `RetryState.item`, or into a loaded item through
 * `withSubtitleAndAmount`. `isLoading` is the only mutable field, and it is exposed as the
 * selection state.
 */
package ui.infohorizontal

import app.feed.widget.RetryState

data class InfoHorizontalItemLoaderViewObject(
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

    /**
     * Every field except isLoading is copied into the error item.
     */
    override val item: InfoHorizontalItemErrorViewObject get() {
        return InfoHorizontalItemErrorViewObject(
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
    }

    /**
     * `url`, `isLoading` and this item's own subtitle are dropped. A null title or action becomes
     * "", because the loaded item requires non-null values.
     */
    fun withSubtitleAndAmount(subtitle: String?, amount: Long?): InfoHorizontalItemViewObject {
        return InfoHorizontalItemViewObject(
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

    /**
     * The selection state required by `RetryState` simply reads and writes the `isLoading` flag.
     */
    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
