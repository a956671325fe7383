/*
 * Footer row of the driver form: bind shows the add-driver button only when isShowAddDriver is
 * true, and shows either next or save depending on the form mode. Next and save both call the same
 * onNextClickListener, so the mode changes which button the user sees but not what a tap does.
 */
package app.policy.driver

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.model.screen.PolicyFormMode
import app.util.setSafeOnClickListener
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DriverFooterViewHolder(
    parent: ViewGroup,
    onAddDriverClickListener: () -> Unit,
    onNextClickListener: () -> Unit,
) : LayoutItemBinder<DriverFooterViewObject>(parent) {

    override val layoutRes = R.layout.item_policy_form_driver_footer

    private val addDriverButton: Button = findView<Button>(R.id.btnAddDriver).apply {
        setOnClickListener { onAddDriverClick(onAddDriverClickListener, it) }
    }

    /**
     * Next and save both go through setSafeOnClickListener with 1500L, while add-driver uses a
     * plain click listener.
     */
    private val nextButton: Button = findView<Button>(R.id.btnNext).apply {
        setSafeOnClickListener(1500L) {
            onNextClickListener.invoke()
        }
    }

    private val saveButton: Button = findView<Button>(R.id.btnSave).apply {
        setSafeOnClickListener(1500L) {
            onNextClickListener.invoke()
        }
    }

    private fun onAddDriverClick(onAddDriverClickListener: () -> Unit, view: View) {
        onAddDriverClickListener.invoke()
    }

    override fun bind(item: DriverFooterViewObject) {
        addDriverButton.visibility = if (item.isShowAddDriver) View.VISIBLE else View.GONE

        // Save and next never both show: EDIT shows save and hides next, and any other mode shows
        // next.
        saveButton.visibility = if (item.screenType == PolicyFormMode.EDIT) View.VISIBLE else View.GONE
        nextButton.visibility = if (item.screenType == PolicyFormMode.EDIT) View.GONE else View.VISIBLE
    }
}
