package app.cache

import v8.b_2
import v8.q_2

interface WidgetRepository {

    fun saveWidget(widget: WidgetEntity): b_2

    fun loadWidget(url: String): q_2<WidgetEntity>

    fun clearWidgets(): b_2

}
