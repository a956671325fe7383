/*
 * Bottom sheet dialog that lists phone numbers; tapping one passes its number to the caller's
 * listener, and the close icon dismisses the sheet.
 */
package app.phone2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates2.SingleDelegateAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import zennero.PhoneNumberViewObject
import ru.rosinsurances.android.R

class PhoneNumbersDialog(
    context: Context,
    phoneNumbers: List<String>,
    listener: (String) -> Unit
) : BottomSheetDialog(context) {

    init {
        setContentView(R.layout.dialog_bottom_phone_numbers)

        val adapter = SingleDelegateAdapter { _, bundle ->
            listener(bundle.getString("number", ""))
        }

        adapter.items = phoneNumbers.map {
            PhoneNumberViewObject(it)
        }

        findViewById<View>(R.id.ivClose)
            ?.setOnClickListener {
                dismiss()
            }

        // Safe calls skip this wiring without error if the layout lacks the view.
        findViewById<RecyclerView>(R.id.rvList)
            ?.let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            }
    }

}
