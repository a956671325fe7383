/*
 * Uppercases each edit of the code field and shows the untyped remainder as a zero-filled hint. It
 * then tells the edit text whether the minimum length and the full length have been reached.
 */
package ru.syredex.android.common.ui.widget

import android.widget.EditText
import ru.syredex.android.registration.inner.UserTransferPresenter

internal class UserTransferCodeTextWatcher(
    private val maxLength: Int,
    private val editText: UserTransferCodeEditText
) : (EditText, String, String, String, String) -> Unit {
    override fun invoke(textView: EditText, before: String, onTextChanged: String, s: String, after: String) {
        val all = (before + s + after).uppercase()
        textView.setText(all)
        // The hint is the typed text followed by zeros up to maxLength; e.g. maxLength 6 with "AB"
        // typed gives the hint "AB0000".
        val hint = all + "0000000000".subSequence(all.length, maxLength)
        textView.hint = hint

        val charEntered = all.length >= UserTransferPresenter.MIN_CODE_LENGTH
        UserTransferCodeEditText.setCharEntered(editText, charEntered)
        // True only at exactly maxLength; it is passed to nextCharListener if one is set.
        val nextEntered = all.length == maxLength
        editText.nextCharListener?.invoke(nextEntered)
    }
}
