/*
 * Binds one car row of a choose-car list. It shows the name, or a fallback string when the name is
 * null or blank, and the plate split into number and region joined by a space. An error group is
 * shown only for INVALID status. The delete icon always passes status, id and plate to the
 * constructor callback. A tap on the row forwards the item to the inherited listener only when the
 * status is not INVALID. Views are looked up once, when the holder is built.
 */
package choosecar.view

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import app.cars.PolicyStatus
import app.textwatch.splitVehiclePlate
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class ChooseCarViewHolder(
    parent: ViewGroup,
    onDeleteCarListener: (status: PolicyStatus, id: Int, vehiclePlate: String) -> Unit
) : LayoutItemBinder<ChooseCarViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_choose_car

    private val deleteListener: ((status: PolicyStatus, id: Int, vehiclePlate: String) -> Unit) = onDeleteCarListener

    private val nameView = findView<TextView>(R.id.tvName)
    private val plateView = findView<TextView>(R.id.tvGrz)
    private val deleteButton = findView<ImageView>(R.id.ivDeleteCar)
    private val errorGroup = findView<Group>(R.id.groupError)

    override fun bind(item: ChooseCarViewObject) {
        errorGroup.isVisible = item.status == PolicyStatus.INVALID

        nameView.text =
            if (item.name.isNullOrBlank()) context.getString(R.string.profile_transport_auto)
            else item.name

        plateView.text = formatPlate(item.vehiclePlate)
        // Both click listeners are set again on every bind, so they capture the item currently
        // bound rather than one bound earlier to this reused holder.
        deleteButton.setOnClickListener { deleteListener.invoke(item.status, item.carId, item.vehiclePlate) }
        itemView.setOnClickListener {
            if (item.status != PolicyStatus.INVALID) {
                // Bundle.EMPTY is passed because no extra arguments go with the click.
                listener?.invoke(item, Bundle.EMPTY)
            }
        }
    }

    private fun formatPlate(vehiclePlate: String): String {
        val (number, region) = splitVehiclePlate(vehiclePlate)
        return "$number $region"
    }
}
