/*
 * Steps through the characters of a CaretString from a starting index, reading one character per
 * next call. hasNext and hasPrevious compare the index with the caret position, and hasPrevious
 * also depends on the caret gravity.
 */
package inputmask.caret

import app.text.caret.CaretString

internal open class CaretIterator(
    private val caretString: CaretString,
    private var currentIndex: Int = 0
) {
    protected fun getCaretString() = caretString

    protected fun getCurrentIndex() = currentIndex

    open fun hasNext(): Boolean {
        return currentIndex < caretString.caretPosition
    }

    open operator fun next(): Char? {
        return if (currentIndex < caretString.string.length) {
            return caretString.string.toCharArray()[currentIndex++]
        } else {
            null
        }
    }

    open fun hasPrevious(): Boolean {
        return when (caretString.caretGravity) {
            is CaretString.CaretGravity.Autocomplete -> {
                // Autocomplete counts the caret position itself (index 2 with caret 2 gives true);
                // Autoskip does not.
                currentIndex <= caretString.caretPosition || currentIndex == 0 && caretString.caretPosition == 0
            }
            is CaretString.CaretGravity.Autoskip -> {
                currentIndex < caretString.caretPosition
            }
        }
    }
}
