/*
 * Binds one form for either the owner or the insured person: bind stores the item in viewObject
 * and pushes its texts, header and error messages into the layouts. Name and address fields are
 * not edited inline; their clicks report an event string through onEventListener and pass an
 * argument built from viewObject to the chooser callbacks. Birth date and passport fields are
 * masked, and on a text change they send onItemChanged a copy of viewObject with the new value and
 * its error cleared. Every callback reads the lateinit viewObject, so bind must run before any
 * click or edit reaches them.
 */
package app.model.owner

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.address.AddressArgument
import app.model.driver.DriverNameArgument
import app.model.driver.NameType
import app.model.driver.OwnerFirstNameArgument
import app.model.driver.OwnerLastNameArgument
import app.model.driver.OwnerPatronymicArgument
import app.textwatch.onFocusedTextChanged
import app.textwatch.setErrorText
import app.textwatch.setTextOrClear
import app.util.setInputMask
import com.google.android.material.textfield.TextInputLayout
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Базовая анкета страхователя и собственника
 */
class OwnerViewHolder(parent: ViewGroup,
                      val onItemChanged: (OwnerViewObject) -> Unit,
                      private val onChooseAddressClickListener: (AddressArgument) -> Unit,
                      private val onChooseNameClickListener: (DriverNameArgument) -> Unit,
                      private val onEventListener: (String) -> Unit
) : LayoutItemBinder<OwnerViewObject>(parent) {

    /**
     * One layout serves both the owner and the insured person; only the header text set in bind
     * differs between them.
     */
    override val layoutRes: Int = R.layout.item_policy_form_owner_base

    private val headerView: TextView = findView<TextView>(R.id.tvHeader)

    // Click handlers take the layout so that event strings are resolved from its context
    private val lastNameLayout: TextInputLayout = findView<TextInputLayout>(R.id.tilLastName).apply {
        // Clicking the edit text starts the surname flow in onSurnameClick.
        editText?.setOnClickListener { onSurnameClick(this) }
    }

    private val firstNameLayout: TextInputLayout = findView<TextInputLayout>(R.id.tilFirstName).apply {
        editText?.setOnClickListener { onNameClick(this) }
    }

    private val patronymicLayout: TextInputLayout = findView<TextInputLayout>(R.id.tilPatronymic).apply {
        editText?.setOnClickListener { onPatronymicClick(this) }
    }

    private val birthDateLayout: TextInputLayout = findView<TextInputLayout>(R.id.tilBirthDate).apply {
        // The mask groups two, two and four digits with dots.
        setInputMask("[00].[00].[0000]")
        setOnClickListener { onBirthDateClick(this) }
        // The copy is sent up but not kept, because viewObject changes only in bind, so an earlier
        // edit survives only once a rebind has brought it back in.
        onFocusedTextChanged { birthDate ->
            onItemChanged(viewObject.copy(
                birthDate = birthDate,
                birthDateError = null))
        }
    }

    private val passportNumberLayout: TextInputLayout = findView<TextInputLayout>(R.id.tilPassportNumber).apply {
        // The mask takes four digits, a space, then six digits.
        setInputMask("[0000] [000000]")
        setOnClickListener { onPassportNumberClick(this) }
        onFocusedTextChanged { passportNumber ->
            onItemChanged(viewObject.copy(
                passportNumber = passportNumber,
                passportNumberError = null))
        }
    }

    private val passportDateLayout: TextInputLayout = findView<TextInputLayout>(R.id.tilPassportDate).apply {
        setInputMask("[00].[00].[0000]")
        setOnClickListener { onPassportDateClick(this) }
        // Same pattern as birth date, but the value goes into passportIssueDate and clears
        // passportIssueDateError.
        onFocusedTextChanged {passportDate ->
            onItemChanged(viewObject.copy(
                passportIssueDate = passportDate,
                passportIssueDateError = null))
        }
    }

    private val registrationAddressLayout: TextInputLayout = findView<TextInputLayout>(R.id.tilRegistrationAddress).apply {
        editText?.setOnClickListener { onRegistrationAddressClick(it) }
    }

    /**
     * Holds the last item passed to bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewObject: OwnerViewObject

    private fun onPassportDateClick(view: View) {
        onEventListener.invoke(view.context.getString(R.string.event_owner_passport_date_input_click))
    }

    private fun onPassportNumberClick(view: View) {
        onEventListener.invoke(view.context.getString(R.string.event_owner_passport_number_input_click))
    }

    private fun onPatronymicClick(view: View) {
        onEventListener.invoke(view.context.getString(R.string.event_owner_patronymic_input_click))
        // isOwner goes with the argument so the chooser knows which of the two persons is being
        // edited.
        onChooseNameClickListener.invoke(OwnerPatronymicArgument(NameType.PATRONYMIC, viewObject.patronymic, viewObject.isOwner))
    }

    private fun onRegistrationAddressClick(view: View) {
        // The chooser gets isOwner and the current address so its result can be tied to the right
        // person.
        onChooseAddressClickListener.invoke(AddressArgument(viewObject.isOwner, viewObject.registrationAddress))
    }

    /**
     * Runs after the texts are set in bind, so each layout shows the error stored on the item; the
     * edit callbacks clear only their own error in the copy they send.
     */
    private fun showErrors(item: OwnerViewObject) {
        lastNameLayout.setErrorText(item.lastNameError)
        firstNameLayout.setErrorText(item.firstNameError)
        patronymicLayout.setErrorText(item.patronymicError)
        birthDateLayout.setErrorText(item.birthDateError)
        passportNumberLayout.setErrorText(item.passportNumberError)
        passportDateLayout.setErrorText(item.passportIssueDateError)
        registrationAddressLayout.setErrorText(item.registrationAddressError)
    }

    private fun onBirthDateClick(view: View) {
        onEventListener.invoke(view.context.getString(R.string.event_owner_birth_date_input_click))
    }

    private fun onNameClick(view: View) {
        onEventListener.invoke(view.context.getString(R.string.event_owner_name_input_click))
        // Same order as the surname and patronymic clicks: event first, then the chooser, here
        // with NameType.NAME and the current first name.
        onChooseNameClickListener.invoke(OwnerFirstNameArgument(NameType.NAME, viewObject.firstName, viewObject.isOwner))
    }

    private fun onSurnameClick(view: View) {
        onEventListener.invoke(view.context.getString(R.string.event_owner_lastname_input_click))
        onChooseNameClickListener.invoke(OwnerLastNameArgument(NameType.SURNAME, viewObject.lastName, viewObject.isOwner))
    }

    override fun bind(item: OwnerViewObject) {
        // Stored first so that any callback fired while the texts below are filled already sees
        // this item.
        viewObject = item
        with(item) {
            // For example, isOwner true shows policy_form_owner_header and false shows
            // policy_form_insured_header.
            headerView.setText(
                if (isOwner) R.string.policy_form_owner_header
                else R.string.policy_form_insured_header
            )
            lastNameLayout.setTextOrClear(lastName)
            firstNameLayout.setTextOrClear(firstName)
            patronymicLayout.setTextOrClear(patronymic)
            birthDateLayout.setTextOrClear(birthDate)
            passportNumberLayout.setTextOrClear(passportNumber)
            passportDateLayout.setTextOrClear(passportIssueDate)
            // The address is shown by its name; the other fields may be null and are passed to
            // setTextOrClear as they are.
            registrationAddressLayout.setTextOrClear(registrationAddress.name)
        }
        showErrors(item)
    }
}
