/*
 * Binds one car row: it shows the plate and the car name, falling back to a string resource when
 * the name is blank, and it reports switch taps to the owner as (checked, plate).
 */
package app.elberia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import ru.rosinsurances.android.R
import ru.rosinsurances.android.R.id as ViewIds
import ui.multitype.LayoutItemBinder

class CarNotificationViewHolder(
    parent: ViewGroup,
    private val onCheckListener: ((Boolean, String) -> Unit)
) : LayoutItemBinder<GalmelorNotificationsVO>(parent) {

    override val layoutRes = R.layout.item_galmelor_notifications

    private val plateView = findView<TextView>(ViewIds.tvVehiclePlate)
    private val carNameView = findView<TextView>(ViewIds.tvCarName)
    private val notificationSwitch = findView<SwitchCompat>(ViewIds.swNotification)

    override fun bind(item: GalmelorNotificationsVO) {
        plateView.text = item.vehiclePlate
        carNameView.text = item.carName.ifBlank { context.getString(R.string.registration_grz_auto) }
        // This is a click listener and not a change listener, so setting isChecked on the next
        // line during rebinding does not call onCheckListener.
        notificationSwitch.setOnClickListener { onSwitchChanged(item, it) }
        notificationSwitch.isChecked = item.isNotificationsEnabled
    }

    private fun onSwitchChanged(item: GalmelorNotificationsVO, view: View) {
        // The switch has already toggled when the click arrives, so isChecked is the new state the
        // user chose.
        onCheckListener.invoke(notificationSwitch.isChecked, item.vehiclePlate)
    }
}
