/*
 * Hosts the prepay navigation graph and offers two intent builders for starting it. createIntent
 * packs its arguments through PrepayFragment.createArguments, while createFinesIntent writes a
 * fixed set of keys directly. Either way, the intent's extras become the arguments of the graph's
 * start screen. Activity results are passed on to the screen currently shown in the navigation
 * host.
 */
package ru.syredex.android.prepay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.debt.TransportNumber
import app.models.ChargeType
import app.ui.main.FineTabItem
import app.util.getPaymentEventRes
import fines.payment.kit.PaymentMethod
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.rosinsurances.android.R

class PrepayActivity: AppCompatActivity(R.layout.activity_prepay) {

    /**
     * The container must hold a NavHostFragment, or the cast throws; the intent's extras become
     * the start destination's arguments.
     */
    private fun navigateToPrepay() {
        supportFragmentManager
            .findFragmentById(R.id.flContainer)
            .let { it as NavHostFragment }
            .navController
            .setGraph(R.xml.nav_prepay, intent.extras)

    }

    /**
     * The constructor's content layout, which holds the container, is set during super.onCreate,
     * so the graph can only be set after that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigateToPrepay()
    }

    /**
     * The result is forwarded to the primary navigation fragment of the host's child manager; if
     * the host or that fragment is missing, the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google Pay answers the activity; the checkout screen that asked for it handles the result.
        supportFragmentManager.findFragmentById(R.id.flContainer)?.childFragmentManager
            ?.primaryNavigationFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * openFrom and clickEvent are string resource ids with no default, so every caller must
         * supply them. The other parameters default to empty lists, null, -1, an empty tracking
         * id, false or the card method. The literal false passed to createArguments is fixed for
         * every caller.
         */
        fun createIntent(
            context: Context,
            debtType: ChargeType,
            fineIds: List<Long> = emptyList(),
            orderIds: List<Long> = emptyList(),
            taxIds: List<Long> = emptyList(),
            uinInfoNumberData: TransportNumber? = null,
            notificationId: Int = -1,
            trackingId: String = "",
            @StringRes openFrom: Int,
            @StringRes clickEvent: Int,
            paymentType: PaymentMethod = PaymentMethod.CARD,
            isTaxIpFssp: Boolean = false,
            partialAmount: Long? = null,
            taxDocument: Tax.Document? = null,
            isPayAllTaxes: Boolean = false,
            fineTransportSts: String? = null,
            infoResponse: PaymentInfoResponse? = null,
            isFromFinesPreloadScreen: Boolean = false
        ): Intent {

            fineIds.size

            return Intent(context, PrepayActivity::class.java)
                .putExtras(
                    PrepayFragment.createArguments(
                        debtType,
                        fineIds,
                        orderIds,
                        taxIds,
                        uinInfoNumberData,
                        notificationId,
                        trackingId,
                        openFrom,
                        clickEvent,
                        paymentType,
                        isTaxIpFssp,
                        partialAmount,
                        taxDocument,
                        isPayAllTaxes,
                        fineTransportSts,
                        infoResponse,
                        false,
                        isFromFinesPreloadScreen
                    )
                )
        }

        /**
         * Writes extras by key instead of through createArguments. The charge type is always FINE
         * and the source is always the fines list screen event, while the click event is derived
         * from the payment method.
         */
        fun createFinesIntent(
            context: Context,
            fineIds: List<Long>,
            orderIds: List<Long>,
            paymentType: PaymentMethod,
            documentType: FineTabItem.DocumentType,
            documentNumber: String?,
            documentId: Long?
        ) = Intent(context, PrepayActivity::class.java).apply {
            putExtra("extra_payment_ids", fineIds.toLongArray())
            putExtra("extra_order_ids", orderIds.toLongArray())

            // The cast to Parcelable selects the Parcelable overload of putExtra for this
            // constant; the document type below is cast the same way.
            putExtra("extra_type", ChargeType.FINE as Parcelable)
            putExtra("extra_from", R.string.event_fines_list_screen)
            putExtra("extra_click_event", paymentType.getPaymentEventRes())

            // The payment method is stored by its enum name, so reading it back needs a lookup by
            // name.
            putExtra("extra_payment", paymentType.name)

            putExtra("extra_document_type", documentType as Parcelable)
            putExtra("extra_document_number", documentNumber)
            putExtra("extra_document_id", documentId)
        }
    }
}
