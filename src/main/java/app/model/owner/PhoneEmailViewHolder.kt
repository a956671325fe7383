/*
 * Binds a phone/email form item to two text inputs and a "same as owner" checkbox, and reports
 * each user edit as a new copy of the bound item through onItemChanged. It never changes the item
 * itself: the caller is expected to rebind with the result. Text edits also clear the matching
 * error message in the copy. Clicks on the fields, the checkbox and its label send a resource
 * string to onEventListener. bind has to run before any listener fires, because every listener
 * copies the item that bind stores.
 */
package app.model.owner

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import app.textwatch.onFocusedTextChanged
import app.textwatch.setErrorText
import app.textwatch.setTextOrClear
import app.util.setInputMask
import com.google.android.material.textfield.TextInputLayout
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PhoneEmailViewHolder(
    parent: ViewGroup,
    val onItemChanged: (PhoneEmailViewObject) -> Unit,
    private val onEventListener: (event: String) -> Unit,
) :
    LayoutItemBinder<PhoneEmailViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_policy_form_phone_email

    private val tilPhone: TextInputLayout = findView(R.id.tilPhone)
    private val tilEmail: TextInputLayout = findView(R.id.tilEmail)
    private val tvIsOwnerPolicyholder: TextView =
        findView(R.id.tvInsuredAndOwnerTheSame)
    private val cbIsOwnerPolicyholder: CheckBox =
        findView(R.id.cbInsuredAndOwnerTheSame)
    private val tvDescription: TextView = findView(R.id.tvDescription)

    /**
     * Set only in bind. A callback firing before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewObject: PhoneEmailViewObject

    init {
        // Clearing emailError in the copy makes the old message go away once the caller rebinds
        // with it.
        tilEmail.onFocusedTextChanged { newValue ->
            onItemChanged(viewObject.copy(email = newValue, emailError = null))
        }
        tilEmail.setOnClickListener { onEmailClick(tilEmail, it) }

        // Restricts the phone input to this mask, so phone values come from masked text.
        tilPhone.setInputMask("+7 (9[00]) [000] [00] [00]")
        tilPhone.onFocusedTextChanged {
            onItemChanged(viewObject.copy(phone = it, phoneError = null))
        }
        tilPhone.setOnClickListener { onPhoneClick(tilPhone, it) }
        tvIsOwnerPolicyholder.setOnClickListener { onSameAsOwnerTextClick(tvIsOwnerPolicyholder, it) }
        cbIsOwnerPolicyholder.setOnClickListener { onSameAsOwnerCheckBoxClick(cbIsOwnerPolicyholder, it) }
    }

    /**
     * Sets texts, checkbox and errors from the item every time, so a reused holder shows no state
     * left from an earlier item.
     */
    override fun bind(item: PhoneEmailViewObject) {
        viewObject = item
        with(item) {
            tilPhone.setTextOrClear(phone)
            tilEmail.setTextOrClear(email)
            cbIsOwnerPolicyholder.isChecked = isOwnerPolicyholder
            // The description is shown only while the owner is not marked as the policyholder.
            tvDescription.isVisible = !item.isOwnerPolicyholder

            bindErrors(this)
        }
    }

    /**
     * Touches only the error messages and leaves the texts as they are.
     */
    fun bindErrors(item: PhoneEmailViewObject) = with(item) {
        tilPhone.setErrorText(phoneError)
        tilEmail.setErrorText(emailError)
    }

    /**
     * A CheckBox toggles itself before calling its click listener, so isChecked already holds the
     * new value. The event and the copy both use that value.
     */
    private fun onSameAsOwnerCheckBoxClick(checkBox: CheckBox, view: View) {
        val event = if (checkBox.isChecked) {
            R.string.event_owner_is_owner_policyholder_enabled
        } else {
            R.string.event_owner_is_owner_policyholder_disabled
        }
        onEventListener(checkBox.context.getString(event))

        onItemChanged(viewObject.copy(isOwnerPolicyholder = checkBox.isChecked))
    }

    private fun onEmailClick(tilEmail: TextInputLayout, view: View) {
        onEventListener(tilEmail.context.getString(R.string.event_owner_email_input_click))
    }

    private fun onPhoneClick(tilPhone: TextInputLayout, view: View) {
        onEventListener(tilPhone.context.getString(R.string.event_owner_phone_input_click))
    }

    // The text label toggles the checkbox state, so the new value is the inverse of the current one
    private fun onSameAsOwnerTextClick(tv: TextView, view: View) {
        // Example: with the box unchecked (false), this sends the "enabled" event and a copy with
        // isOwnerPolicyholder = true. The box itself changes only when the new item is bound.
        val event = if (!cbIsOwnerPolicyholder.isChecked) {
            R.string.event_owner_is_owner_policyholder_enabled
        } else {
            R.string.event_owner_is_owner_policyholder_disabled
        }
        onEventListener(tv.context.getString(event))

        onItemChanged(viewObject.copy(isOwnerPolicyholder = !cbIsOwnerPolicyholder.isChecked))
    }
}
