/*
 * Row for the policy form's unlimited-drivers option. bind sets the checkbox from the view object,
 * shows the description and the next or save button only while the option is on, shows the tab bar
 * only in CREATE mode, and stretches the root to MATCH_PARENT while the option is on. A tap on the
 * checkbox or on its label sends an event string, then reports the intended new value through
 * withoutLimitListener. The label path does not toggle the checkbox, so only bind sets it from the
 * view object.
 */
package app.policy.driver

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.screen.PolicyFormMode
import dialogs.ExemptionReason
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DriversWithoutLimitsViewHolder(
    parent: ViewGroup,
    onCarTabClickListener: () -> Unit,
    onOwnerTabClickListener: () -> Unit,
    withoutLimitListener: (Boolean) -> Unit,
    onTooltipClickListener: (ExemptionReason) -> Unit,
    onNextClickListener: () -> Unit,
    onEventListener: (String) -> Unit,

    ) : LayoutItemBinder<DriversWithoutLimitsViewObject>(parent) {

    /**
     * Constructor parameters without val can be read only in initializers, so the lambdas are kept
     * as properties for the handler methods to call.
     */
    private val onCarTabClick = onCarTabClickListener
    private val onOwnerTabClick = onOwnerTabClickListener
    private val onWithoutLimitChanged = withoutLimitListener
    private val onTooltipClick = onTooltipClickListener
    private val onNextClick = onNextClickListener

    private val onEvent = onEventListener

    override val layoutRes: Int = R.layout.item_policy_form_driver_without_limits

    private val rootLayout = findView<ConstraintLayout>(R.id.clRoot)
    private val tabsContainer = findView<ViewGroup>(R.id.tabsPolicyButtons)
    private val descriptionText = findView<TextView>(R.id.tvWithoutLimitsDescription)

    private val carTab = findView<TextView>(R.id.tvCar).apply {
        setOnClickListener { handleCarTabClick(it) }
    }

    /**
     * The drivers tab only gets the base_black colour and, unlike the car and owner tabs, no click
     * listener.
     */
    private val driversTab = findView<TextView>(R.id.tvDrivers).apply {
        setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.base_black))
    }

    private val ownerTab = findView<TextView>(R.id.tvOwner).apply {
        setOnClickListener { handleOwnerTabClick(it) }
    }

    private val withoutLimitsTab = findView<TextView>(R.id.tvWithoutLimits).apply {
        setOnClickListener { handleWithoutLimitsClick(this, it) }

    }
    private val withoutLimitsCheckBox = findView<CheckBox>(R.id.cbWithoutLimits).apply {
        setOnClickListener { view ->
            handleCheckBoxClick(this@apply, view)
        }
    }
    private val withoutLimitsIcon = findView<ImageView>(R.id.ivWithoutLimits).apply {
        setOnClickListener { handleIconClick(it) }
    }

    private val nextButton: Button = findView<Button>(R.id.btnNext).apply {
        setOnClickListener { handleNextClick(it) }
    }

    private val saveButton: Button = findView<Button>(R.id.btnSave).apply {
        setOnClickListener { handleSaveClick(it) }
    }

    private fun handleCarTabClick(view: View) {
        onCarTabClick.invoke()
    }

    private fun handleOwnerTabClick(view: View) {
        onOwnerTabClick.invoke()

    }

    private fun handleIconClick(view: View) {
        onTooltipClick.invoke(ExemptionReason.POLICY_WITHOUT_LIMITS)

    }

    private fun handleNextClick(view: View) {
        onNextClick.invoke()

    }

    private fun handleSaveClick(view: View) {
        onNextClick.invoke()

    }

    /**
     * Tapping the label leaves the checkbox unchanged, so the new value is the inverse of its
     * current state. If it is checked, this emits the disabled event string and passes false; if
     * it is unchecked, it emits the enabled string and passes true.
     */
    private fun handleWithoutLimitsClick(textView: TextView, view: View) {


        onEvent.invoke(
            if (withoutLimitsCheckBox.isChecked) textView.context.getString(
                R.string.event_drivers_without_limits_disabled
            )
            else textView.context.getString(R.string.event_drivers_without_limits_enabled)
        )

        onWithoutLimitChanged.invoke(!withoutLimitsCheckBox.isChecked)
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked already holds the new
     * value and is passed on as is. For example, tapping an unchecked box sends the enabled string
     * and true.
     */
    private fun handleCheckBoxClick(checkBox: CheckBox, view: View) {

        onEvent.invoke(
            if (checkBox.isChecked) checkBox.context.getString(
                R.string.event_drivers_without_limits_enabled
            ) else
                checkBox.context.getString(
                    R.string.event_drivers_without_limits_disabled
                )
        )
        onWithoutLimitChanged.invoke(checkBox.isChecked)
    }

    override fun bind(item: DriversWithoutLimitsViewObject) {
        withoutLimitsCheckBox.isChecked = item.isWithoutLimits

        descriptionText.visibility = if (item.isWithoutLimits) View.VISIBLE else View.GONE
        // Next and save appear only while the option is on, split by mode: CREATE shows next and
        // EDIT shows save. Both call onNextClick.
        nextButton.visibility =
            if (item.isWithoutLimits && item.screenType == PolicyFormMode.CREATE) View.VISIBLE else View.GONE

        saveButton.visibility =
            if (item.isWithoutLimits && item.screenType == PolicyFormMode.EDIT) View.VISIBLE else View.GONE

        tabsContainer.visibility =
            if (item.screenType == PolicyFormMode.CREATE) View.VISIBLE else View.GONE
        updateRootHeight(item.isWithoutLimits)
    }

    /**
     * With the option on, MATCH_PARENT makes the row fill its parent; otherwise the row wraps its
     * content.
     */
    private fun updateRootHeight(isWithoutLimits: Boolean) {
        val layoutParams = rootLayout.layoutParams
        layoutParams.height = if (isWithoutLimits) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Assigning the params back, rather than only changing height, makes the view request a
        // new layout so the height change takes effect.
        rootLayout.layoutParams = layoutParams
    }
}
