/*
 * Builds the launch intent for a screen and hosts a ZenneRoFragment that gets all of the intent's
 * extras as its arguments. createIntent packs its values through buildArgs, and onCreate hands the
 * resulting bundle to the fragment unchanged.
 */
package ru.syredex.android.fines.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.fines.info2.ZenneRoFragment
import app.fines2.SortType
import ru.rosinsurances.android.R

/**
 * Hosts a ZenneRoFragment; everything the screen needs arrives as intent extras built by
 * buildArgs.
 */
class ZenneRoActivity : AppCompatActivity(R.layout.activity_container) {

    companion object {

        /**
         * Callers may pass only id and type; the other values fall back to the defaults below and
         * are stored in the bundle either way.
         */
        fun createIntent(
            context: Context,
            id: Long,
            type: SortType,
            notificationId: Int = -1,
            trackingId: String = "",
            fromPayment: Boolean = false,
            isFromPrepay: Boolean = false
        ): Intent {
            return Intent(context, ZenneRoActivity::class.java).apply {
                putExtras(
                    buildArgs(
                        id,
                        type,
                        notificationId,
                        trackingId,
                        fromPayment,
                        isFromPrepay
                    )
                )
            }
        }

        /**
         * The keys mix lowercase and uppercase names, and anything reading this bundle must use
         * exactly these strings. The sort type is stored as its value property, not as the enum
         * itself.
         */
        fun buildArgs(
            id: Long,
            type: SortType,
            notificationId: Int,
            trackingId: String,
            fromPayment: Boolean,
            isFromPrepay: Boolean
        ): Bundle {
            return bundleOf(
                "extra_id" to id,
                "extra_type" to type.value,
                "extra_from_payment" to fromPayment,
                "EXTRA_NOTIFICATION_ID" to notificationId,
                "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
                "extra_from_prepay" to isFromPrepay
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing ZenneRoFragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<ZenneRoFragment>(R.id.flContainer, args = intent.extras)
            }
        }
    }

}
