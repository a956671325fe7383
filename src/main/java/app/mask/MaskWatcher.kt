package app.mask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Keeps an EditText's text in the shape of a mask such as "+7 ([000]) [000] [00] [00]": text in
 * brackets is slots (0 and 9 take a digit, A and a a letter, anything else a letter or digit),
 * text outside them is written as it is. Characters a slot doesn't take are dropped.
 */
class MaskWatcher(
    private val mask: String,
    private val editText: EditText
) : TextWatcher, View.OnFocusChangeListener {

    private val tokens: List<Token> = parse(mask)
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val formatted = format(s.toString())
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }

    /**
     * An empty field shows the mask's fixed start once focused, so typing goes after it.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && editText.text.isEmpty()) {
            val prefix = tokens.takeWhile { it is Token.Fixed }.joinToString("") { (it as Token.Fixed).char.toString() }
            if (prefix.isNotEmpty()) {
                editText.setText(prefix)
                editText.setSelection(prefix.length)
            }
        }
    }

    fun format(text: String): String {
        val out = StringBuilder()
        var filled = 0
        var index = 0
        for (token in tokens) {
            if (index >= text.length) break
            when (token) {
                is Token.Fixed -> {
                    out.append(token.char)
                    if (text[index] == token.char) index++
                }
                is Token.Slot -> {
                    while (index < text.length && !token.accepts(text[index])) index++
                    if (index == text.length) break
                    out.append(text[index++])
                    filled = out.length
                }
            }
        }
        // Fixed characters after the last filled slot are left out, so they can be deleted.
        return if (filled == 0) out.toString() else out.substring(0, filled)
    }

    private sealed class Token {
        class Fixed(val char: Char) : Token()
        class Slot(private val kind: Char) : Token() {
            fun accepts(c: Char): Boolean = when (kind) {
                '0', '9' -> c.isDigit()
                'A', 'a' -> c.isLetter()
                else -> c.isLetterOrDigit()
            }
        }
    }

    private companion object {
        fun parse(mask: String): List<Token> {
            val tokens = mutableListOf<Token>()
            var inSlots = false
            for (c in mask) {
                when {
                    c == '[' -> inSlots = true
                    c == ']' -> inSlots = false
                    inSlots -> tokens.add(Token.Slot(c))
                    else -> tokens.add(Token.Fixed(c))
                }
            }
            return tokens
        }
    }
}
