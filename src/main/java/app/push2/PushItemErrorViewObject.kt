package app.push2

import app.feed.widget.RetryItem

/**
 * Элемент ошибки загрузки push-сообщения; [getState] возвращает состояние загрузки для того же [url].
 */
data class PushItemErrorViewObject(override val url: String) : RetryItem {

    /**
     * The new loader starts with isLoading false, from its default.
     */
    override val state: PushItemLoaderViewObject get() {
        return PushItemLoaderViewObject(url)
    }
}
