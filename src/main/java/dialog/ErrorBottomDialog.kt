/*
 * Bottom sheet that shows an error message with a retry action and a configurable second action,
 * reporting the user's choice through listener. Retry passes no extras and closes the sheet; the
 * second action and cancellation pass the message in a bundle under MESSAGE_EXTRA.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.rosinsurances.android.R

class ErrorBottomDialog(
        context: Context,
        errorMessage: String,
        secondActionText: Int = R.string.error_bottom_dialog_support,
        secondActionType: ErrorAction = ErrorAction.SUPPORT,
        listener: (ErrorAction, Bundle?) -> Unit
) : BottomSheetDialog(context) {
    init {
        setContentView(R.layout.dialog_bottom_error)
        // Back presses and outside taps don't close the sheet, so the user has to pick an action.
        setCancelable(false)

        // findViewById may return null; a missing view is skipped rather than failing.
        findViewById<TextView>(R.id.tvError)?.text = errorMessage
        findViewById<View>(R.id.tvRetry)?.setOnClickListener {
            listener.invoke(ErrorAction.RETRY, null)
            dismiss()
        }
        findViewById<TextView>(R.id.tvSecondAction)?.setText(secondActionText)
        // With cancelling turned off, this runs only when cancel() is called on the dialog.
        setOnCancelListener {
            listener.invoke(secondActionType, bundleOf(MESSAGE_EXTRA to errorMessage))
        }
        // Unlike retry, this does not dismiss the sheet; closing it is left to the listener.
        findViewById<View>(R.id.tvSecondAction)?.setOnClickListener {
            listener.invoke(secondActionType, bundleOf(MESSAGE_EXTRA to errorMessage))
        }
    }

    enum class ErrorAction {
        SUPPORT,
        RETRY,
        SETTINGS
    }

    companion object {
        const val MESSAGE_EXTRA = "message_extra"
    }
}
