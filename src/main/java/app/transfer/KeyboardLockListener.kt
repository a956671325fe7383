/*
 * Adapts the code field's next-character callback to the custom keyboard: true disables both the
 * letter and number keys, and false enables them.
 */
package app.transfer

import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView

class KeyboardLockListener(
    private val keyboard: CustomKeyboardView
) : (Boolean) -> Unit {

    override fun invoke(disabled: Boolean) {
        setKeyboardsDisabled(disabled)
    }

    private fun setKeyboardsDisabled(disabled: Boolean) {
        keyboard.lettersDisable = disabled
        keyboard.numbersDisable = disabled
    }
}
