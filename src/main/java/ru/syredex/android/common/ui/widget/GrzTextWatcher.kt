package ru.syredex.android.common.ui.widget

import android.widget.EditText
import java.util.Locale

internal class GrzTextWatcher(private val grzEditText: GrzEditText) : (EditText, String, String, String, String) -> Unit {
    override fun invoke(textView: EditText, before: String, onTextChanged: String, s: String, after: String) {
        // The text as it was before this edit, restored if the edit fits no mask.
        val old = before + onTextChanged + after

        var all = (before + s + after).uppercase(Locale.getDefault())

        // при удалении пробела удаляется и предшествующий ему символ
        if (s.isEmpty() && onTextChanged == " ") {
            all = all.dropLast(1)
        }

        // Input is reduced to a pattern, with digits → '0' and А–Я → 'А'. Only masks that start with
        // the pattern are kept. Ё is outside [А-Я].
        val matchingMasks = grzEditText.getNumberMasks().mapNotNull { mask ->
            val digitsAsZero = all.replace("[0-9]".toRegex(), "0")
            val pattern = digitsAsZero.replace("[А-Я]".toRegex(), "А")
            if (mask.startsWith(pattern)) mask else null
        }
        if (matchingMasks.isEmpty()) {
            textView.setText(old)
            return
        }
        // Clear is enabled once a single mask remains and the input is at most one character short
        // of it.
        grzEditText.clearEnabled = matchingMasks.size == 1 && all.length >= matchingMasks[0].length - 1
        val nextChars = matchingMasks.mapNotNull {
            it.getOrNull(all.length)
        }.toMutableSet()
        // When the next mask character is a space, it is typed automatically. '0' is added so
        // digits are still offered after it.
        if (nextChars.contains(' ')) {
            nextChars.add('0')
            all += " "
        }
        if (all.isEmpty() && old.isNotEmpty()) {
            grzEditText.clearTextListener?.invoke()
        }
        textView.setText(all)
        // The hint is the typed text followed by the rest of the first matching mask.
        val hint = all + matchingMasks[0].subSequence(all.length, matchingMasks[0].length)
        textView.hint = hint
        // nextChars — значение следующего символа, которое можно будет ввести
        grzEditText.charListener?.invoke(nextChars)
    }
}
