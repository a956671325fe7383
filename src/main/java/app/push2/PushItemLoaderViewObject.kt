package app.push2

import app.feed.widget.RetryState

/**
 * Состояние загрузки push-сообщения; [getItem] возвращает элемент ошибки для того же [url].
 */
data class PushItemLoaderViewObject(override val url: String, var isLoading: Boolean = false) : RetryState {

    /**
     * Together with PushItemErrorViewObject.getState, this switches between error and loader for
     * one url.
     */
    override val item: PushItemErrorViewObject get() = PushItemErrorViewObject(url)

    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
