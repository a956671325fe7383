/*
 * Binds one transport row, showing its icon, title and either a GRZ or an STS subtitle according
 * to hasGrz. An error block appears only when the item carries an error message. Clicks pass the
 * item and an empty bundle to the adapter listener.
 */
package ui.organization

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TransportHolder(private val parent: ViewGroup) : LayoutItemBinder<TransportVO>(parent) {
    override val layoutRes: Int = R.layout.item_organization_transport

    private val nameView: TextView = findView(R.id.tvName) as TextView
    private val iconView: ImageView = findView(R.id.ivIcon) as ImageView
    private val grzView: TextView = findView(R.id.tvGrz) as TextView
    private val stsView: TextView = findView(R.id.tvSts) as TextView
    private val errorView: TextView = findView(R.id.tvError) as TextView
    private val errorGroup: View = findView(R.id.groupError)

    override fun bind(item: TransportVO) {
        iconView.setImageResource(item.icon)

        nameView.text = item.title

        // Copying to a local lets the compiler smart-cast the nullable property to String inside
        // the non-null branch.
        val errorMessage = item.errorMessage
        if (errorMessage != null) {
            errorGroup.visibility = View.VISIBLE
            errorView.text = errorMessage
        } else {
            errorGroup.visibility = View.GONE
        }

        // Exactly one of the two subtitle views is visible. For example, hasGrz true shows the GRZ
        // view and hides STS, and the subtitle text goes only into the visible view.
        grzView.visibility = if (item.hasGrz) View.VISIBLE else View.GONE
        stsView.visibility = if (item.hasGrz) View.GONE else View.VISIBLE

        if (item.hasGrz) {
            grzView.text = item.subtitle
        } else {
            stsView.text = item.subtitle
        }

        itemView.setOnClickListener {
            // Bundle.EMPTY is a shared immutable instance, so the listener must not write to it.
            listener?.invoke(item, Bundle.EMPTY)
        }
    }
}
