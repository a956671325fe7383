/*
 * Error-state counterpart of InfoItemLoaderViewObject that carries the same fields, all private
 * except url. InfoItemLoaderViewObject.item builds this object, and state builds a loader object
 * back, so the two convert into each other field for field.
 */
package app.fines.info

import app.feed.widget.RetryItem

data class InfoItemErrorViewObject(
    override val url: String,
    private val background1: Int?,
    private val background2: Int?,
    private val image: String?,
    private val imageTopRight: String?,
    private val title: String?,
    private val subtitle: String?,
    private val textColor: Int?,
    private val buttonText: String?,
    private val buttonTextColor: Int?,
    private val buttonColor: Int?,
    private val buttonAction: String?,
    private val action: String?
) : RetryItem {

    /**
     * isLoading is not among the fields, so the rebuilt loader always starts with its default of
     * false.
     */
    override val state get() = InfoItemLoaderViewObject(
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
