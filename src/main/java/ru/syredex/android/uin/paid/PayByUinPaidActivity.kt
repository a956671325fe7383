/*
 * Shows a confirmation that the UIN passed in the intent was paid, and logs that the screen
 * opened. Both the bottom bar and the back button leave through openFindScreen. That method opens
 * the find screen only when a TransportNumber extra is present, and it finishes this activity in
 * either case.
 */
package ru.syredex.android.uin.paid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.debt.TransportNumber

import moxy.MvpAppCompatActivity

import ru.syredex.android.common.app.App
import ru.syredex.android.uin.find.PayByUinFindActivity
import ru.rosinsurances.android.R

class PayByUinPaidActivity : MvpAppCompatActivity(R.layout.activity_pay_by_uin_paid) {

    companion object {
        /**
         * infoData may be null; the find screen is then skipped on exit.
         */
        fun createIntent(context: Context, uin: String, infoData: TransportNumber?): Intent {
            return Intent(context, PayByUinPaidActivity::class.java).apply {
                putExtra("extra_uin", uin)
                putExtra("extra_uin_info", infoData)
            }
        }
    }

    private fun initViews() {
        // If extra_uin is missing, uin is null and is still formatted into the description.
        val uin = intent.getStringExtra("extra_uin")
        requireViewById<TextView>(R.id.tvDescription).text =
            getString(R.string.pay_by_order_paid_description, uin)

        requireViewById<View>(R.id.bottomBar).setOnClickListener { openFindScreen() }
    }

    private fun logScreenOpened() {
        App.component().analyticsManager().reportEvent(R.string.event_pay_by_order_paid_screen)
    }

    private fun openFindScreen() {
        // With no extras or no extra_uin_info, nothing is started and the activity simply
        // finishes.
        intent.extras?.getParcelable<TransportNumber>("extra_uin_info")?.let {
            startActivity(PayByUinFindActivity.createIntent(this, it))
        }
        finish()
    }

    /**
     * Back does not use the default behaviour; it follows the same exit path as the bottom bar.
     */
    override fun onBackPressed() {
        openFindScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        logScreenOpened()
    }
}
