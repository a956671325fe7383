/*
 * Hosts the pay-by-UIN flow in a screen made of a toolbar and a container. onCreate first checks
 * the device for a back-facing camera and reads the help feature flag. Toolbar setup and the
 * choice of fragment both read those two fields. With both present, the help fragment is shown and
 * no menu is added. Otherwise the plain UIN fragment is shown, with a help menu that opens the
 * about screen. Extras in the launching intent are handed to the shared notification handling.
 */
package ru.syredex.android.uin

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.uin.PayByUinFragment
import app.uinhelp.PayByUinHelpFragment
import app.util.handleNotificationExtras as processExtras
import ru.syredex.android.common.app.App
import ru.syredex.android.uin.about.PayByUinAboutActivity
import ru.rosinsurances.android.R

class PayByUinActivity : AppCompatActivity(R.layout.activity_container_with_toolbar) {

    /**
     * Both flags are filled at the start of onCreate, and setupToolbar and the fragment choice
     * read them, so they must be set before either runs.
     */
    private var hasBackCamera = false
    private var hasHelpFeature = false

    private fun setupToolbar() {
        val toolbar = requireViewById<Toolbar>(R.id.app_toolbar)
        toolbar.setTitle(R.string.pay_by_order_title)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The help menu is added only when the help fragment is not shown. With the help fragment,
        // no menu is added and the toolbar shadow is removed.
        if (!(hasBackCamera && hasHelpFeature)) {
            toolbar.inflateMenu(R.menu.menu_pay_by_order)
            toolbar.setOnMenuItemClickListener { onMenuItemSelected(it) }
        } else {
            toolbar.elevation = 0f
        }
    }

    /**
     * True when any camera reports a back-facing lens. Every camera id is queried, not just until
     * the first match. A device with no cameras, or no LENS_FACING values, yields false.
     */
    private fun hasBackCamera(): Boolean {
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager

        return manager.cameraIdList
                .map {
                    val lens = manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING)
                    lens != null && lens == CameraMetadata.LENS_FACING_BACK
                }
                .contains(true)
    }

    private fun isHelpFeatureEnabled() = App.appComponent.featureManager().isEnabled(342)

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_help) {
            Intent(this, PayByUinAboutActivity::class.java)
                .let { startActivity(it) }
            true
        } else false
    }

    companion object Launcher {
        /**
         * Builds the launch intent. The notification id and tracking id are always put as extras,
         * using the defaults when the caller passes none, and handleIntentExtras later hands the
         * whole extras bundle on.
         */
        fun createIntent(
                context: Context,
                notificationId: Int = -1,
                trackingId: String = ""
        ) =
                Intent(context, PayByUinActivity::class.java).apply {
                    putExtra("EXTRA_NOTIFICATION_ID", notificationId)
                    putExtra("EXTRA_NOTIFICATION_TRACKING_ID", trackingId)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasBackCamera = hasBackCamera()
        hasHelpFeature = isHelpFeatureEnabled()
        setupToolbar()
        handleIntentExtras()

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it here would swap in a new instance.
        if (savedInstanceState == null) {
            val fragment = if (hasBackCamera && hasHelpFeature) PayByUinHelpFragment() else PayByUinFragment()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .commit()
        }
    }

    private fun handleIntentExtras() {
        // Does nothing when there is no intent or it carries no extras. Otherwise the bundle goes
        // to processExtras along with the app's notification manager and tracker.
        intent?.extras?.let {
            with(App) {
                it.processExtras(
                        appComponent.notificationManager(),
                        appComponent.notificationTracker()
                )
            }
        }
    }
}
