/*
 * Shows a bottom sheet of SBP banks and acts on what its presenter reports back. The presenter is
 * created with the dialog's arguments. Adapter clicks go to presenter.onItemClick, and the
 * presenter answers with the bank list, a payment result or a loading state for a chosen row. A
 * payment result navigates to the payment screen and then tries to open the bank's app with the
 * payment link.
 */
package ru.syredex.android.prepay.paymethod

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.binding.SelectSbpBankBinding
import app.prepay.state.PrepayView
import app.util.RoundedBitmapTransformation
import com.squareup.picasso.Callback
import dialog.BindingBottomSheetDialog
import moxy.ktx.moxyPresenter
import payment.SbpBankAdapter
import payment.SbpBankItem
import profile.model.PelraNoData
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.PaymentFragment
import ru.rosinsurances.android.R

/**
 * Диалог выбора банка для СБП
 */
class SelectSbpBankDialog : BindingBottomSheetDialog<SelectSbpBankBinding>(), PrepayView {

    /**
     * Moxy creates the presenter lazily, and the arguments are read at creation time, with
     * Bundle.EMPTY when the dialog has none.
     */
    private val presenter by moxyPresenter { App.appComponent.sbpBankPresenter().apply { setArguments(arguments ?: Bundle.EMPTY) } }

    /**
     * Assigned in onViewReady, so showCards and showErrorMessage need the view to be ready first.
     */
    private lateinit var adapter: SbpBankAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, to take effect.
        this.setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetTransparentDialogTheme)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            = SelectSbpBankBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        setupAdapter()
        binding.closeIcon.setOnClickListener(::onCloseClicked)
    }

    override fun close() {
        dismiss()
    }

    override fun showCards(cards: List<SbpBankItem>) {
        adapter.setItems(cards)
    }

    override fun showPaymentResult(paymentData: PelraNoData, packageName: String) {
        // Navigation happens first. The bank app is opened only when a payment link exists,
        // otherwise only the payment screen appears.
        findNavController().navigate(R.id.action_selectBankDialog_to_paymentFragment,
            PaymentFragment.createArguments(paymentData.paymentData,
                paymentData.number, PaymentFragment.PaymentType.PAYMENT_TYPE_SBP, paymentData.paymentId, paymentData.transactionId))
        if(paymentData.paymentLink != null) {
            openBankApp(paymentData.paymentLink, packageName)
        }
    }

    override fun showErrorMessage(position: Int) {
        // The position indexes the adapter's items, and rows that are not SbpBankItem are ignored.
        val itemAt = adapter.items[position]
        if(itemAt is SbpBankItem) {
            // name is used as an installed package name. The bank name is shown whether or not the
            // logo loads; if that package is absent, the name itself is shown.
            itemAt.name?.let { name ->
                App.appComponent.picasso().load(itemAt.logoUrl)
                    .transform(RoundedBitmapTransformation(resources.getDimensionPixelSize(R.dimen.size_l), 0))
                    .into(binding.loadingLayout.logo, object : Callback {
                        override fun onSuccess() {
                            showBankAppName(name)
                        }
                        override fun onError(e: Exception?) {
                            showBankAppName(name)
                        }
                    })
            }
        }
    }

    private fun setupAdapter() {
        // Each row click is forwarded straight to the presenter.
        adapter = SbpBankAdapter(presenter::onItemClick)
        binding.banksList.adapter = adapter
    }

    private fun openBankApp(link: String, packageName: String) {
        val openApp = Intent(Intent.ACTION_VIEW)
        openApp.data = Uri.parse(link)
        // The intent is limited to packageName. If that app cannot handle the link, no app is opened.
        openApp.setPackage(packageName)
        try {
            startActivity(openApp)
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun showBankAppName(name: String) {
        // The logo can load after the sheet has gone to the payment screen: then nothing is shown.
        val packageManager = view?.context?.packageManager ?: return
        with(binding) {
            // Swaps the bank list for the loading layout, which shows the logo and the bank name.
            contentGroup.isVisible = false
            loadingLayout.root.isVisible = true
            loadingLayout.bankName.text = try {
                // Looks the name up as an installed package and shows that app's label. If the
                // package is absent, the raw name is shown instead.
                packageManager.getApplicationLabel(packageManager.getApplicationInfo(name, 0))
            } catch (e: PackageManager.NameNotFoundException) {
                name
            }
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        /**
         * When this bundle is set as the dialog's arguments, it is what the presenter receives
         * through setArguments.
         */
        fun createArguments(paymentData: PelraNoData): Bundle
                = bundleOf("banks" to paymentData)
    }
}
