/*
 * Base for app dialogs that opens them without a title in the app theme, then, once the view
 * exists, sets the dialog window's animation and paints its status bar with the primary dark
 * colour.
 */
package dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import app.util.getColorCompat
import ru.rosinsurances.android.R

abstract class BaseAppThemeDialogFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Base_AppTheme)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Dialog
        // statusBarColor only takes effect while the window draws system bar backgrounds.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The colour is set only while a context is attached.
        context?.apply {
            dialog?.window?.statusBarColor = getColorCompat(R.color.colorPrimaryDark)
        }
    }

}
