/*
 * Hosts one TaxDetailsFragment and routes screen-level events to it. Callers build the launch
 * intent with createIntent, whose extras come from createArguments. onCreate reads the tax id and
 * flags back under the same keys and adds the fragment under the tag "TaxDetailsFragment", and
 * onActivityResult later finds it by that tag. The isFromUin flag, read in onCreate, decides in
 * onBackPressed whether back returns to the previous screen or opens the main screen's taxes tab.
 */
package ru.syredex.android.taxes.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.rosinsurances.android.R
import app.payment4.TaxDetailsFragment
import app.util.handleNotificationIntent

class TaxDetailsActivity : AppCompatActivity(R.layout.activity_tax_details) {

    /**
     * Set from the intent on every onCreate, including recreation, so the back behaviour survives
     * configuration changes.
     */
    private var isFromUin = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Uses the same tag onCreate used when adding the fragment; if none was added, for example
        // when the intent had no extras, the result is dropped.
        val fragment = supportFragmentManager.findFragmentByTag("TaxDetailsFragment") as TaxDetailsFragment?
        fragment?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Opened by UIN: go to the taxes tab instead of the previous screen
        if (isFromUin) {
            startActivity(MainActivity.createIntent(this, "tag_taxes"))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole extras bundle, possibly null, is handed to the notification handler together
        // with the push logger and tracker.
        intent?.extras.handleNotificationIntent(App.appComponent.pushEventLogger(), App.appComponent.notificationTracker())
        // Bundle.getLong returns 0 for a missing key, so taxId is null only when there are no
        // extras at all.
        val taxId = intent?.extras?.getLong(EXTRA_TAX_ID)
        val fromPrepay = intent?.extras?.getBoolean(EXTRA_FROM_PREPAY)
        isFromUin = intent?.extras?.getBoolean(EXTRA_FROM_UIN) ?: false
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            val isOpenPartialPayment = intent?.extras?.getBoolean(EXTRA_IS_OPEN_PARTIAL_PAYMENT) ?: false
            if (taxId != null) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.flContainer, TaxDetailsFragment.newInstance(taxId, isOpenPartialPayment, fromPrepay), "TaxDetailsFragment")
                        .commit()
            }
        }
    }

    companion object {

        private const val EXTRA_IS_OPEN_PARTIAL_PAYMENT = "EXTRA_IS_OPEN_PARTIAL_PAYMENT"
        private const val EXTRA_TAX_ID = "EXTRA_TAX_ID"
        private const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
        private const val EXTRA_NOTIFICATION_TRACKING_ID = "EXTRA_NOTIFICATION_TRACKING_ID"
        private const val EXTRA_FROM_PREPAY = "extra_from_prepay"
        private const val EXTRA_FROM_UIN = "extra_from_uin"

        /**
         * The defaults describe a plain launch: notification id -1, an empty tracking id and every
         * flag false.
         */
        fun createArguments(
                taxId: Long,
                notificationId: Int = -1,
                trackingId: String = "",
                isOpenPartialPayment: Boolean = false,
                isFromPrepay: Boolean = false,
                isFromUin: Boolean = false
        ) = bundleOf(
                EXTRA_TAX_ID to taxId,
                EXTRA_NOTIFICATION_ID to notificationId,
                EXTRA_NOTIFICATION_TRACKING_ID to trackingId,
                EXTRA_IS_OPEN_PARTIAL_PAYMENT to isOpenPartialPayment,
                EXTRA_FROM_PREPAY to isFromPrepay,
                EXTRA_FROM_UIN to isFromUin
        )

        fun createIntent(
            context: Context,
            taxId: Long,
            notificationId: Int = -1,
            trackingId: String = "",
            isOpenPartialPayment: Boolean = false,
            isFromPrepay: Boolean = false,
            isFromUin: Boolean = false
        ) = Intent(context, TaxDetailsActivity::class.java).apply {
            // Extras come from createArguments, so the keys always match the ones onCreate reads.
            putExtras(
                    createArguments(
                            taxId = taxId,
                            notificationId = notificationId,
                            trackingId = trackingId,
                            isOpenPartialPayment = isOpenPartialPayment,
                            isFromPrepay = isFromPrepay,
                            isFromUin = isFromUin
                    )
            )
        }
    }
}
