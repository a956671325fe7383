/*
 * Debounces text edits. Every afterTextChanged drops the pending message and posts a new one delay
 * milliseconds later, so doAfterTextChanged runs once on the main thread after typing pauses. With
 * a delay of 300, edits at 0 and 200 ms give one call near 500 ms.
 */
package app.textwatch

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class DebouncedTextWatcher(
    private val delay: Long = 300,
    private val doAfterTextChanged: () -> Unit
) : TextWatcher {

    private val handler = Handler(Looper.getMainLooper()) { message ->
        handleDelayedMessage(doAfterTextChanged, message)
    }

    companion object {
        private const val MSG_DELAY_SEARCH = 1

        private fun handleDelayedMessage(doAfterTextChanged: () -> Unit, message: Message): Boolean {

            if (message.what == MSG_DELAY_SEARCH) {
                doAfterTextChanged()
            }

            // Every message counts as handled, including ones with other what values.
            return true
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        handler.removeMessages(MSG_DELAY_SEARCH)
        handler.sendEmptyMessageDelayed(MSG_DELAY_SEARCH, delay)
    }
}
