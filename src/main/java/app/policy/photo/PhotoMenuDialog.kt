/*
 * Shows a bottom sheet with an open row and a delete row for a single image whose id comes from
 * the arguments set in newInstance. Tapping either row sends the matching event code and the image
 * id to the target fragment's onActivityResult with RESULT_OK, then closes the sheet. The caller
 * must set a target fragment and request code before showing it, or no result is delivered.
 */
package app.policy.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.rosinsurances.android.R

class PhotoMenuDialog : BottomSheetDialogFragment() {

    private var imageId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key leave the id at 0.
        imageId = arguments?.getLong(ARGUMENT_IMAGE_ID, 0L) ?: 0L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_policy_edit_photo_menu, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        view.findViewById<View>(R.id.llOpen).setClickAction(EVENT_OPEN)
        view.findViewById<View>(R.id.llDelete).setClickAction(EVENT_DELETE)
    }

    private fun View.setClickAction(event: Int) {
        setOnClickListener { sendResultAndDismiss(event) }
    }

    private fun sendResultAndDismiss(event: Int) {
        // With no target fragment the tap only dismisses the sheet and sends no result.
        targetFragment?.let {
            val requestCode = targetRequestCode
            val intent = Intent().apply {
                putExtra(EXTRA_EVENT, event)
                putExtra(EXTRA_IMAGE_ID, imageId)
            }

            // The target reads the extras under EXTRA_EVENT and EXTRA_IMAGE_ID, so a receiver must
            // use these same keys.
            it.onActivityResult(requestCode, Activity.RESULT_OK, intent)
        }

        dismiss()
    }

    companion object {

        private const val ARGUMENT_IMAGE_ID = "argument_image_id"
        private const val EXTRA_EVENT = "extra_event"
        private const val EXTRA_IMAGE_ID = "extra_image_id"
        /**
         * Tapping llOpen sends 0 under EXTRA_EVENT, and tapping llDelete sends 1.
         */
        private const val EVENT_OPEN = 0
        private const val EVENT_DELETE = 1

        fun newInstance(imageId: Long): PhotoMenuDialog = PhotoMenuDialog().apply {
            arguments = bundleOf(ARGUMENT_IMAGE_ID to imageId)
        }

    }

}
