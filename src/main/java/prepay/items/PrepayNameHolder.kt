/*
 * Edits the surname, first name and patronymic of a payment's person and highlights fields that
 * fail a check. Each field is filled from the person and tinted by its validator; a watcher then
 * writes the trimmed text back to the person and retints the field on every change. The surname
 * reuses the first-name validator, and every validator flags text only while the item is selected.
 * The caution line appears only for non-tax payments that have non-blank caution text.
 */
package prepay.items

import android.content.res.ColorStateList
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.models.ChargeType
import app.payment5.SelectablePayment
import app.util.ChangeTrackingTextWatcher
import app.util.getColorCompat
import app.util.removeMultiLineFlag
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PrepayNameHolder(parent: ViewGroup) : LayoutItemBinder<SelectablePayment>(parent) {
    override val layoutRes = R.layout.item_prepay_name

    private val surnameField: EditText = itemView.requireViewById(R.id.etSurname)
    private val nameField: EditText = itemView.requireViewById(R.id.etName)
    private val patronymicField: EditText = itemView.requireViewById(R.id.etPatronymic)
    private val cautionView: TextView = itemView.requireViewById(R.id.tvCaution)

    private val grayColor = context.getColorCompat(R.color.base_gray)
    private val redColor = context.getColorCompat(R.color.base_red)
    private val blueColor = context.getColorCompat(R.color.base_blue)

    override fun bind(item: SelectablePayment) {
        resetFieldStyles()
        bindCaution(item)
        bindPatronymicField(item)

        // The name validator is built first so the surname can share it. Both fields therefore
        // require at least two characters that are not hyphens.
        val nameInputValidator = bindNameField(item)
        bindSurnameField(item, nameInputValidator)
    }

    private fun resetFieldStyles() {
        surnameField.removeMultiLineFlag()
        nameField.removeMultiLineFlag()
        patronymicField.removeMultiLineFlag()
    }

    private fun bindCaution(item: SelectablePayment) {
        cautionView.text = item.cautionText
        // Hidden for tax payments even when caution text exists, and also for null or blank text.
        cautionView.visibility = if (item.paymentType != ChargeType.TAX && !item.cautionText.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    private fun bindPatronymicField(item: SelectablePayment) {
        // Returns true, meaning invalid, for an empty patronymic on a selected item. An unselected
        // item never turns red.
        val patronymicInputValidator = { text: Editable -> item.isSelected && text.isEmpty() }
        patronymicField.setText(item.person.patronymic)
        applyTint(patronymicField, patronymicInputValidator)
        // Registered after setText, so filling the field from the item does not trigger the
        // write-back.
        ChangeTrackingTextWatcher.addTextChangedListener(patronymicField) { _, _, _, _ ->
            item.person.patronymic = patronymicField.text.toString().trim()
            applyTint(patronymicField, patronymicInputValidator)
        }
    }

    private fun bindNameField(item: SelectablePayment): (Editable) -> Boolean {
        // Flags a selected item whose text has fewer than two characters once hyphens are removed.
        // For example, "A-" counts as 1 and is flagged, while "Al" counts as 2 and passes.
        val inputValidator = { text: Editable -> item.isSelected && text.replace("-".toRegex(), "").length < 2 }
        nameField.setText(item.person.name)
        applyTint(nameField, inputValidator)
        ChangeTrackingTextWatcher.addTextChangedListener(nameField) { _, _, _, _ ->
            item.person.name = nameField.text.toString().trim()
            applyTint(nameField, inputValidator)
        }
        return inputValidator
    }

    /**
     * Reuses the name rule, so a one-letter surname on a selected item is shown in red.
     */
    private fun bindSurnameField(item: SelectablePayment, inputValidator: (Editable) -> Boolean) {
        surnameField.setText(item.person.surname)
        applyTint(surnameField, inputValidator)
        ChangeTrackingTextWatcher.addTextChangedListener(surnameField) { _, _, _, _ ->
            item.person.surname = surnameField.text.toString().trim()
            applyTint(surnameField, inputValidator)
        }
    }

    /**
     * Builds a two-state tint. A focused field is red when the validator flags its text and blue
     * otherwise; an unfocused field is red or gray by the same test.
     */
    private fun applyTint(editText: EditText, validator: (Editable) -> Boolean) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(-android.R.attr.state_focused)),
                intArrayOf(
                        if (validator(editText.text)) redColor else blueColor, if (validator(editText.text)) redColor else grayColor
                )
        ))

        // A flagged field also requests focus. Fields are tinted in the order patronymic, name,
        // surname, so when several are flagged during one bind, the last request wins.
        if (validator(editText.text)) editText.requestFocus()
    }
}
