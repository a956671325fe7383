/*
 * Binds one driver's DriverViewObject to a policy form row and turns the user's edits and clicks
 * into callbacks, without changing the item itself. A typed change to a date, year or licence
 * field is reported through onItemChanged as a copy of the last bound viewObject, with that field
 * replaced and its error cleared. Clicking a name field sends a chooser argument holding the
 * field's current value and the item position. Each checkbox or label click sends an event text
 * through onEventListener and a copy with the flag flipped through onCheckBoxChangeListener. bind
 * must run before any of these, since every handler reads viewObject.
 */
package app.policy.driver

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import app.model.driver.DriverFirstNameArgument
import app.model.driver.DriverLastNameArgument
import app.model.driver.DriverNameArgument
import app.model.driver.DriverOldLastNameArgument
import app.model.driver.DriverPatronymicArgument
import app.model.driver.NameType
import app.textwatch.setAllCaps
import app.textwatch.setErrorText
import app.util.setOnTextChanged
import app.textwatch.setTextOrClear
import app.util.setInputMask
import com.google.android.material.textfield.TextInputLayout
import dialogs.ExemptionReason
import ru.rosinsurances.android.R

import ui.multitype.LayoutItemBinder

/**
 * A row binder: it fills the fields from the item in bind, and every handler reports a copy of the
 * last bound item rather than changing it.
 */
class DriverForm(
    parent: ViewGroup,
    val onItemChanged: (DriverViewObject) -> Unit,
    private val onTooltipClickListener: (ExemptionReason) -> Unit,
    private val onDeleteDriverClickListener: (Int) -> Unit,
    private val onChooseNameClickListener: (DriverNameArgument) -> Unit,
    private val onCheckBoxChangeListener: (DriverViewObject) -> Unit,
    private val onEventListener: (String) -> Unit,
) : LayoutItemBinder<DriverViewObject>(parent) {

    override val layoutRes = R.layout.item_policy_form_driver

    private val header = findView<TextView>(R.id.tvHeader)

    private val deleteButton = findView<ImageView>(R.id.ivDelete).apply {
        setOnClickListener { onDeleteClick(it) }
    }

    private val lastNameLayout = findView<TextInputLayout>(R.id.tilLastName).apply {
        // The name fields have no text watcher; a new name comes back only through the chooser
        // opened here.
        editText?.setOnClickListener { onLastNameInputClick(this, it) }
    }

    private val firstNameLayout = findView<TextInputLayout>(R.id.tilFirstName).apply {
        editText?.setOnClickListener { onFirstNameInputClick(this, it) }
    }

    private val patronymicLayout = findView<TextInputLayout>(R.id.tilPatronymic).apply {
        editText?.setOnClickListener { onPatronymicInputClick(this, it) }
    }

    private val birthDateLayout = findView<TextInputLayout>(R.id.tilBirthDate).apply {
        // The mask shapes input such as 01.02.2003; the same date mask is used for the experience
        // start and old licence dates.
        setInputMask("[00].[00].[0000]")
        // The copy sets birthDateError to null, so once the owner stores it and rebinds,
        // bindFields removes the field's stale message.
        setOnTextChanged { if (!isBinding) onItemChanged(viewObject.copy(birthDate = it, birthDateError = null)) }
        editText?.setOnClickListener { onBirthDateInputClick(this, it) }
    }

    private val experienceStartDateLayout = findView<TextInputLayout>(R.id.tilExperienceStartDate).apply {
        setInputMask("[00].[00].[0000]")
        setOnTextChanged {
            if (!isBinding) onItemChanged(viewObject.copy(experienceStartDate = it, experienceStartDateError = null))
        }
        editText?.setOnClickListener { onExperienceStartDateInputClick(this, it) }
    }

    private val experienceStartYearLayout = findView<TextInputLayout>(R.id.tilExperienceStartYear).apply {
        setInputMask("[0000]")
        setOnTextChanged {
            // toIntOrNull makes an empty or non-numeric entry null, while a partly typed "20" is
            // reported as the year 20.
            if (!isBinding) onItemChanged(viewObject.copy(experienceStartYear = it.toIntOrNull(), experienceStartYearError = null))
        }
        editText?.setOnClickListener { onExperienceStartYearInputClick(this, it) }
    }

    private val dlNumberLayout = findView<TextInputLayout>(R.id.tilDlNumber).apply {
        setAllCaps()
        // The old licence number below uses the same caps setting and mask.
        setInputMask("[00] [__] [000000]")
        setOnTextChanged { if (!isBinding) onItemChanged(viewObject.copy(dlNumber = it, dlNumberError = null)) }
        setEndIconOnClickListener { onDlNumberIconClick(it) }
        editText?.setOnClickListener { onDlNumberInputClick(this, it) }
    }

    private val exactDateView = findView<TextView>(R.id.tvExactDate).apply {
        setOnClickListener { onExactDateTextClick(this, it) }
    }

    private val exactDateCheckBox = findView<CheckBox>(R.id.cbExperienceExactDate).apply {
        setOnClickListener { onExactDateCheckChanged(this, it) }
    }

    private val changedDlView = findView<TextView>(R.id.tvChangedDl).apply {
        setOnClickListener { onChangedDlTextClick(this, it) }
    }
    private val changedDlCheckBox = findView<CheckBox>(R.id.cbDlChanged).apply {
        setOnClickListener { onChangedDlCheckChanged(this, it) }
    }

    private val oldDlGroup = findView<Group>(R.id.groupOldDl)

    private val oldDlLastNameLayout = findView<TextInputLayout>(R.id.tilOldDlLastName).apply {
        editText?.setOnClickListener { onOldDlLastNameInputClick(this, it) }
    }

    private val oldDlNumberLayout = findView<TextInputLayout>(R.id.tilOldDlNumber).apply {
        setAllCaps()
        setInputMask("[00] [__] [000000]")
        setOnTextChanged { if (!isBinding) onItemChanged(viewObject.copy(oldDlNumber = it, oldDlNumberError = null)) }
        setEndIconOnClickListener { onOldDlNumberIconClick(it) }
        editText?.setOnClickListener { onOldDlNumberInputClick(this, it) }
    }

    private val oldDlDateLayout = findView<TextInputLayout>(R.id.tilOldDlDate).apply {
        setInputMask("[00].[00].[0000]")
        setOnTextChanged { if (!isBinding) onItemChanged(viewObject.copy(oldDlDate = it, oldDlDateError = null)) }
        editText?.setOnClickListener { onOldDlDateInputClick(this, it) }
    }

    private val exactDateIcon = findView<ImageView>(R.id.ivExactDate).apply {
        setOnClickListener { onExactDateIconClick(it) }
    }

    private val changedDlIcon = findView<ImageView>(R.id.ivChangedDl).apply {
        setOnClickListener { onChangedDlIconClick(it) }
    }

    /**
     * Set only in bind; any handler that runs before the first bind fails on this uninitialized
     * lateinit property.
     */
    private lateinit var viewObject: DriverViewObject

    /**
     * True while bind fills the fields: the text it sets is the item's own, not an edit, so it is
     * not reported (a new view bound with an earlier item would report that item over newer data).
     */
    private var isBinding = false

    private fun onDeleteClick(view: View) {
        // Passes the bound item's position, not a view index, so the owner must keep position in
        // step with the list.
        onDeleteDriverClickListener(viewObject.position)
    }

    private fun onChangedDlCheckChanged(checkBox: CheckBox, view: View) {
        val eventTextId = if (checkBox.isChecked) {
            R.string.event_drivers_changed_dl_enabled
        } else {
            R.string.event_drivers_changed_dl_disabled
        }
        // The event texts number drivers from one: position 0 is formatted as 1.
        val eventText = checkBox.context.getString(eventTextId, viewObject.position + 1)
        onEventListener(eventText)
        // The click has already toggled the box, so isChecked is the new state and is reported as
        // it is.
        onCheckBoxChangeListener(viewObject.copy(isDlChanged = checkBox.isChecked))
    }

    private fun onExactDateCheckChanged(checkBox: CheckBox, view: View) {
        val eventTextId = if (checkBox.isChecked) {
            R.string.event_drivers_only_start_year_enabled
        } else {
            R.string.event_drivers_only_start_year_disabled
        }
        val eventText = checkBox.context.getString(eventTextId, viewObject.position + 1)
        onEventListener(eventText)
        // The box is inverted against the flag: checked means an exact start date, so
        // isOnlyExperienceStartYear is its negation.
        onCheckBoxChangeListener(viewObject.copy(isOnlyExperienceStartYear = !checkBox.isChecked))
    }

    private fun onExactDateIconClick(view: View) {
        // This and the other icon handlers show only a tooltip for a fixed ExemptionReason; they
        // report no event and no item change. The current and old licence number icons share
        // DRIVING_LICENSE_NUMBER.
        onTooltipClickListener(ExemptionReason.EXPERIENCE_EXACT_DATE)
    }

    private fun onChangedDlIconClick(view: View) {
        onTooltipClickListener(ExemptionReason.CHANGE_DRIVING_LICENSE)
    }

    private fun onOldDlNumberIconClick(view: View) {
        onTooltipClickListener(ExemptionReason.DRIVING_LICENSE_NUMBER)
    }

    private fun onFirstNameInputClick(layout: TextInputLayout, view: View) {
        // The argument's subtype tells the chooser's receiver which field of the driver at this
        // position the chosen name belongs to.
        onChooseNameClickListener(
            DriverFirstNameArgument(
                NameType.NAME,
                viewObject.firstName,
                viewObject.position
            )
        )
        onEventListener(layout.context.getString(R.string.event_drivers_name_input_click))
    }

    private fun onLastNameInputClick(layout: TextInputLayout, view: View) {
        onChooseNameClickListener(
            DriverLastNameArgument(
                NameType.SURNAME,
                viewObject.lastName,
                viewObject.position
            )
        )
        onEventListener(layout.context.getString(R.string.event_drivers_lastname_input_click))
    }

    private fun onPatronymicInputClick(layout: TextInputLayout, view: View) {
        onChooseNameClickListener(
            DriverPatronymicArgument(
                NameType.PATRONYMIC,
                viewObject.patronymic,
                viewObject.position
            )
        )
        onEventListener(layout.context.getString(R.string.event_drivers_patronymic_input_click))
    }

    private fun onDlNumberIconClick(view: View) {
        onTooltipClickListener(ExemptionReason.DRIVING_LICENSE_NUMBER)
    }

    private fun onOldDlLastNameInputClick(layout: TextInputLayout, view: View) {
        // Unlike the other name fields, this one sends its event before opening the chooser.
        onEventListener(layout.context.getString(R.string.event_drivers_old_dl_lastname_input_click))
        // Uses SURNAME, the same NameType as the current last name; DriverOldLastNameArgument is
        // what sets the two apart.
        onChooseNameClickListener(
            DriverOldLastNameArgument(
                NameType.SURNAME,
                viewObject.oldDlLastName,
                viewObject.position
            )
        )
    }

    private fun onBirthDateInputClick(layout: TextInputLayout, view: View) {
        onEventListener(layout.context.getString(R.string.event_drivers_birth_date_input_click))
    }

    private fun onExperienceStartDateInputClick(layout: TextInputLayout, view: View) {
        onEventListener(layout.context.getString(R.string.event_drivers_exp_start_date_input_click))
    }

    // The label reports the state the checkbox would switch to.
    private fun onChangedDlTextClick(textView: TextView, view: View) {
        // A label click does not toggle the box; it reports the opposite of the current state, and
        // the box changes only when the owner binds the updated item.
        val eventTextId = if (!changedDlCheckBox.isChecked) {
            R.string.event_drivers_changed_dl_enabled
        } else {
            R.string.event_drivers_changed_dl_disabled
        }
        val eventText = textView.context.getString(eventTextId, viewObject.position + 1)
        onEventListener(eventText)
        onCheckBoxChangeListener(viewObject.copy(isDlChanged = !changedDlCheckBox.isChecked))
    }

    // The label reports the state the checkbox would switch to.
    private fun onExactDateTextClick(textView: TextView, view: View) {
        val eventTextId = if (!exactDateCheckBox.isChecked) {
            R.string.event_drivers_only_start_year_enabled
        } else {
            R.string.event_drivers_only_start_year_disabled
        }
        val eventText = textView.context.getString(eventTextId, viewObject.position + 1)
        onEventListener(eventText)
        // With the box checked, exact dates are in use and the click asks for year only, so the
        // flag gets the current isChecked value: true here, false when the box is unchecked.
        onCheckBoxChangeListener(viewObject.copy(isOnlyExperienceStartYear = exactDateCheckBox.isChecked))
    }

    private fun onExperienceStartYearInputClick(layout: TextInputLayout, view: View) {
        onEventListener(layout.context.getString(R.string.event_drivers_exp_start_year_input_click))
    }

    private fun onDlNumberInputClick(layout: TextInputLayout, view: View) {
        onEventListener(layout.context.getString(R.string.event_drivers_dl_number_input_click))
    }

    private fun onOldDlNumberInputClick(layout: TextInputLayout, view: View) {
        onEventListener(layout.context.getString(R.string.event_drivers_old_dl_number_input_click))
    }

    private fun onOldDlDateInputClick(layout: TextInputLayout, view: View) {
        onEventListener(layout.context.getString(R.string.event_drivers_old_dl_date_input_click))
    }

    /**
     * Only error texts are set here, and only after isBinding is cleared. The three old licence
     * errors are set only when the licence is marked changed, while their group is visible;
     * otherwise their layouts keep whatever error they showed before.
     */
    private fun bindFields(item: DriverViewObject) {
        lastNameLayout.setErrorText(item.lastNameError)
        firstNameLayout.setErrorText(item.firstNameError)
        patronymicLayout.setErrorText(item.patronymicError)
        birthDateLayout.setErrorText(item.birthDateError)
        experienceStartDateLayout.setErrorText(item.experienceStartDateError)
        experienceStartYearLayout.setErrorText(item.experienceStartYearError)
        dlNumberLayout.setErrorText(item.dlNumberError)
        if (item.isDlChanged) {
            oldDlLastNameLayout.setErrorText(item.oldDlLastNameError)
            oldDlNumberLayout.setErrorText(item.oldDlNumberError)
            oldDlDateLayout.setErrorText(item.oldDlDateError)
        }
    }

    override fun bind(item: DriverViewObject) {
        // Only deletable drivers show the delete button.
        deleteButton.isVisible = item.isDeletable
        // The text-change callbacks that the setTextOrClear calls below fire report nothing;
        // later edits build their update from this viewObject.
        viewObject = item
        isBinding = true
        header.text = item.header
        lastNameLayout.setTextOrClear(item.lastName)
        firstNameLayout.setTextOrClear(item.firstName)
        patronymicLayout.setTextOrClear(item.patronymic)
        birthDateLayout.setTextOrClear(item.birthDate)
        dlNumberLayout.setTextOrClear(item.dlNumber)
        oldDlLastNameLayout.setTextOrClear(item.oldDlLastName)
        oldDlNumberLayout.setTextOrClear(item.oldDlNumber)
        oldDlDateLayout.setTextOrClear(item.oldDlDate)
        // The box is inverted against the flag: an item with isOnlyExperienceStartYear false shows
        // it checked.
        exactDateCheckBox.isChecked = !item.isOnlyExperienceStartYear
        changedDlCheckBox.isChecked = item.isDlChanged
        // The old licence fields are shown as a group only while the licence is marked changed;
        // their text is still set above either way.
        oldDlGroup.isVisible = item.isDlChanged
        // Exactly one of the two experience fields is shown, chosen by the flag; both are still
        // filled below, so switching between them keeps each value.
        experienceStartDateLayout.isVisible = !item.isOnlyExperienceStartYear
        experienceStartYearLayout.isVisible = item.isOnlyExperienceStartYear
        experienceStartDateLayout.setTextOrClear(item.experienceStartDate)
        // A null year clears the field instead of showing the text "null".
        experienceStartYearLayout.setTextOrClear(item.experienceStartYear?.toString())
        // Cleared before bindFields, which sets only error texts and so triggers no text-change
        // reports.
        isBinding = false
        bindFields(item)
    }
}
