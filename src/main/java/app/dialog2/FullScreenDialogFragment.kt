/*
 * Base for dialogs shown full screen: onCreate picks the no-title full-screen theme before the
 * dialog is built, and onViewCreated, once the dialog window exists, sets its animation and
 * colours its status bar.
 */
package app.dialog2

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.util.getColorCompat
import moxy.MvpAppCompatDialogFragment
import ru.rosinsurances.android.R

abstract class FullScreenDialogFragment : MvpAppCompatDialogFragment() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Dialog
        // Without this flag the status bar colour set below is not drawn.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        context?.let { context ->
            dialog?.window?.statusBarColor = context.getColorCompat(R.color.colorPrimaryDark)
        }
    }
}
