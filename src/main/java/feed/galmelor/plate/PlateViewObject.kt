/*
 * Pairs a plate widget with a selection flag, unselected by default, that chooses its colours.
 */
package feed.galmelor.plate

import ru.syredex.android.feed.widget.galmelor.CalnoRaWidget

data class PlateViewObject(val plate: CalnoRaWidget.Plate, val isSelected: Boolean = false)
