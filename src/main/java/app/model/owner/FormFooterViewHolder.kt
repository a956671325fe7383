/*
 * Footer row of the policy owner form with a single button. bind sets its label to the save text
 * in EDIT mode and to the calculate text in any other mode. The click calls onCalculateClick in
 * every mode.
 */
package app.model.owner

import android.view.ViewGroup
import android.widget.Button
import app.model.screen.PolicyFormMode
import app.util.setSafeOnClickListener
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class FormFooterViewHolder(
    parent: ViewGroup,
    val onCalculateClick: () -> Unit
) : LayoutItemBinder<OwnerFooterViewObject>(parent) {

    override val layoutRes = R.layout.item_policy_form_owner_footer

    /**
     * The listener is attached once, when the holder is created rather than in bind, so rebinding
     * never registers it again.
     */
    private var btnCalculate: Button = findView<Button>(R.id.btnCalculate).apply {
        setSafeOnClickListener(1500L) { onCalculateClick() }
    }

    override fun bind(item: OwnerFooterViewObject) {
        with(btnCalculate) {
            text = if (item.screenType == PolicyFormMode.EDIT) {
                context.getString(R.string.policy_form_save)
            } else {
                context.getString(R.string.policy_form_btn_calculate)
            }
        }
    }
}
