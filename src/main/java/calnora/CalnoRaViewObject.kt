/*
 * Carries everything the view holder binds for one widget; every field is nullable, and null
 * plates hide the strip.
 */
package calnora

import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.feed.widget.galmelor.CalnoRaWidget

data class CalnoRaViewObject(
    val title: WidgetText?,
    val secondTitle: WidgetText?,
    val imageTopLeft: String?,
    val plates: List<CalnoRaWidget.Plate>?,
    val backgroundColor: String?,
    val showCloseWidgetIcon: Boolean?,
    val eventCloseWidgetClicked: String?,
    val eventWidgetShown: String?
)
