/*
 * Supplies a spinner with a fixed list of two vehicle types, each given as a string resource and a
 * drawable resource. getView and getDropDownView inflate different layouts but fill the same title
 * and image views from the item at the given position. Every call inflates a new view, and
 * convertView is never reused.
 */
package app.profile.vehicle

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.util.getDrawableCompat
import ru.rosinsurances.android.R

class VehicleTypeAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Positions follow this order: 0 is the profile_transport_auto entry and 1 is the
     * profile_transport_trailer entry.
     */
    private var types: List<VehicleType> = listOf(
        VehicleType(
            R.string.profile_transport_auto,
            R.drawable.ic_app_car
        ),
        VehicleType(
            R.string.profile_transport_trailer,
            R.drawable.ic_app_trailer
        )
    )

    override fun getItem(position: Int): VehicleType {
        return types[position]
    }

    /**
     * Every item reports id 0, so the ids cannot tell items apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return types.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_profile_sts_spinner_dropdown, parent, false)

        val item = getItem(position)
        view.findViewById<TextView>(R.id.tvTypeTitle).setText(item.title)
        view.findViewById<ImageView>(R.id.ivTypeImage)
            .setImageDrawable(view.context.getDrawableCompat(item.image))
        return view
    }

    /**
     * The lint suppression covers inflating a new view here instead of recycling convertView.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_profile_sts_spinner, parent, false)

        val item = getItem(position)
        view.findViewById<TextView>(R.id.tvTypeTitle).setText(item.title)
        view.findViewById<ImageView>(R.id.ivTypeImage)
            .setImageDrawable(view.context.getDrawableCompat(item.image))
        return view
    }

    /**
     * title and image are resource ids, passed to setText and getDrawableCompat.
     */
    class VehicleType(val title: Int, val image: Int)
}
