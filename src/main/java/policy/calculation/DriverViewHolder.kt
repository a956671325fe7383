/*
 * Binds a driver row with the name and the KBM value. A null KBM shows the no-KBM text instead. An
 * alert icon is shown or hidden per row, and its visibility also changes the KBM text's left
 * padding.
 */
package policy.calculation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DriverViewHolder(parent: ViewGroup) : LayoutItemBinder<DriverWithKbmViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_policy_calculation_driver

    private val nameView = findView<TextView>(R.id.tvDriverName)
    private val kbmView = findView<TextView>(R.id.tvKbm)
    private val alertIcon = findView<ImageView>(R.id.ivAlert)
    /**
     * Read once from the inflated layout, so that a row bound without the alert can restore the
     * padding that an earlier alert bind replaced.
     */
    private val defaultKbmPaddingLeft = kbmView.paddingLeft

    override fun bind(item: DriverWithKbmViewObject) {
        nameView.text = item.name
        // The KBM string is inserted into the policy_offer_kbm_value format, and a null KBM shows
        // policy_offer_no_kbm.
        kbmView.text = item.kbm?.let { context.getString(R.string.policy_offer_kbm_value, it) } ?: run {
            context.getString(R.string.policy_offer_no_kbm)
        }

        // Выравниваем кбм в колонку
        if (item.isShowKbmAlert) {
            alertIcon.visibility = View.VISIBLE
            kbmView.setPadding(resources.getDimensionPixelSize(R.dimen.policy_form_kbm_alert_padding), kbmView.paddingTop, kbmView.paddingRight, kbmView.paddingBottom)
        } else {
            alertIcon.visibility = View.GONE
            kbmView.setPadding(defaultKbmPaddingLeft, kbmView.paddingTop, kbmView.paddingRight, kbmView.paddingBottom)
        }
    }
}
