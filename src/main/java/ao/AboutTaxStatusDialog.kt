/*
 * Full-screen dialog that shows a tax's payment status: a title, an explanation with a clickable
 * support link, a date and, for partial payments, the paid and full amounts, a progress bar and a
 * history list. It is the passive view of AboutTaxStatusPresenter, which gets the fragment's
 * arguments when it is created and drives the screen through the AboutTaxStatusView callbacks.
 * Taps on the support link, on history items and on the pay-part button go back to the presenter.
 * Build it through Factory.create so that the tax and its status are in the arguments before the
 * presenter is created.
 */
package ao

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import payments.partial.PartialPaymentsItemViewObject as PartialPayment
import payments.partial.PartialPaymentsAdapter
import moxy.ktx.MoxyKtxDelegate
import app.util.DateUtils
import app.util.setClickableSpanText
import app.util.showToastMessage
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.syredex.android.taxes.details.status.AboutTaxStatusPresenter
import ru.rosinsurances.android.R
import app.models.ChargeType
import app.dialog2.FullScreenDialogFragment

class AboutTaxStatusDialog : FullScreenDialogFragment(), AboutTaxStatusView {

    /**
     * These fields are bound in onViewCreated, and the show methods that touch them assume it has
     * already run; reading them earlier makes the lateinit access throw.
     */
    private lateinit var tvPaidAmount: TextView
    private lateinit var tvFullAmount: TextView
    private lateinit var clPartialProgress: View
    private lateinit var pbPartialProgress: ProgressBar
    private lateinit var btnPayPart: Button
    private lateinit var llPartialPaymentHistory: View
    private lateinit var rvPartialPaymentHistory: RecyclerView
    private lateinit var partialPaymentAdapter: PartialPaymentsAdapter

    /**
     * The presenter is kept under this tag, and the lambda builds it when it is first needed,
     * handing it the fragment's arguments or an empty Bundle if none were set.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        AboutTaxStatusPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent().aboutTaxStatusPresenter().also {
            it.arguments = arguments ?: Bundle.EMPTY
        }
    }

    private val presenter: AboutTaxStatusPresenter by presenterDelegate

    override fun showExplanation(textResId: Int) {
        // The support email text is passed into the explanation string as a format argument and is
        // also the clickable part, so tapping it asks the presenter for the support text.
        val linkWord = getString(R.string.support_email)
        val explanation = getString(textResId, linkWord)

        // The lookup goes through view, so a call that arrives when no view exists is dropped
        // silently.
        view?.findViewById<TextView>(R.id.tvExplanation)?.let {
            it.setClickableSpanText(explanation, linkWord) { presenter.showSupportText() }
        }
    }

    override fun finishWithResult() {
        // The target fragment gets RESULT_OK with no data before the dialog dismisses; with no
        // target fragment, only the dismissal happens.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }

    override fun showDate(date: String) {
        view?.findViewById<TextView>(R.id.tvDate)?.let {
            // The raw date string is reformatted for display, and the field is then made visible.
            it.text = DateUtils.formatDisplayDateLong(it.resources, date)
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Returns Unit either way; when the fragment has no context, no toast is shown.
     */
    override fun showPartialDocumentError() = context?.run {
        showToastMessage(getString(R.string.tax_details_status_paid_partially_document_error))
    } ?: Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_tax_status_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.app_toolbar).apply {
            setTitle(R.string.tax_details_status_title)
            setNavigationOnClickListener { dismiss() }
            setNavigationIcon(R.drawable.ic_app_close)
        }
        view.findViewById<TextView>(R.id.tvFeatureControl).setText(R.string.tax_details_status_payment_feature_control)
        tvPaidAmount = view.findViewById(R.id.tvPaidAmount)
        tvFullAmount = view.findViewById(R.id.tvFullAmount)
        clPartialProgress = view.findViewById(R.id.clPartialProgress)
        pbPartialProgress = view.findViewById(R.id.pbPartialProgress)
        btnPayPart = view.findViewById(R.id.btnPayPart)
        llPartialPaymentHistory = view.findViewById(R.id.llPartialPaymentHistory)
        rvPartialPaymentHistory = view.findViewById(R.id.rvPartialPaymentHistory)

        val layoutManager = SnappyLinearLayoutManager(view.context, RecyclerView.VERTICAL, false).apply {
            setSnapPosition(1500)
            setSnapInterpolator(DecelerateInterpolator(2.5f))
        }
        rvPartialPaymentHistory.layoutManager = layoutManager
        // Item clicks go to the presenter along with the extra arguments the adapter supplies.
        partialPaymentAdapter = PartialPaymentsAdapter { item, args ->
            presenter.onItemClicked(item, args)
        }.also {
            rvPartialPaymentHistory.adapter = it
        }
    }

    override fun showTitle(@StringRes titleResId: Int) {
        view?.findViewById<TextView>(R.id.tvTitle)?.setText(titleResId)
    }

    override fun showSendEmailDialog(message: String) {
        SupportDialogFragment.newInstance(message).show(childFragmentManager, "SendEmailDialogFragment")
    }

    override fun showPartialPayment(
        paidAmountText: String,
        fullAmountText: String,
        progress: Int,
        historyItems: List<PartialPayment>
    ) {
        tvPaidAmount.text = paidAmountText
        tvFullAmount.text = fullAmountText
        pbPartialProgress.progress = progress
        // The progress block and the history list are revealed together with the new amounts and
        // items.
        clPartialProgress.visibility = View.VISIBLE
        llPartialPaymentHistory.visibility = View.VISIBLE
        partialPaymentAdapter.setItems(historyItems)
    }

    override fun showPaymentFeatures() {
        view?.findViewById<View>(R.id.rlPaymentFeatures)?.visibility = View.VISIBLE
    }

    override fun openReceipt(paymentId: Long, fileUrl: String) {
        // Nothing starts when the fragment has no context, because the intent is built only after
        // the safe call succeeds.
        context?.startActivity(ReceiptActivity.createIntent(context!!, fileUrl, paymentId, ChargeType.TAX))
    }

    override fun showPayPartButton() {
        btnPayPart.visibility = View.VISIBLE
        btnPayPart.setOnClickListener { presenter.onPayInfoClosed() }
    }
    
    companion object Factory {

        /**
         * Packs the tax and its status into the arguments under fixed keys; bundleOf throws if
         * either value is of a type a Bundle cannot hold.
         */
        fun create(tax: Tax, status: Tax.Status): AboutTaxStatusDialog = AboutTaxStatusDialog().apply {
            arguments = bundleOf(
                "argument_tax" to tax,
                "argument_tax_status" to status
            )
        }
    }

}
