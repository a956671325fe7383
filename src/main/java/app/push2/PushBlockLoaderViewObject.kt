package app.push2

import app.feed.widget.RetryState

/**
 * Состояние загрузки блока push-сообщений; [getItem] возвращает элемент ошибки для того же [url].
 */
data class PushBlockLoaderViewObject(override val url: String, var isLoading: Boolean = false) : RetryState {

    /**
     * Returns an item-level error, whose getState gives PushItemLoaderViewObject rather than this
     * class.
     */
    override val item: PushItemErrorViewObject get() = PushItemErrorViewObject(url)

    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
