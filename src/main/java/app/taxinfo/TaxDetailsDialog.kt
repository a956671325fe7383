/*
 * Dialog that shows one tax and asks whether to mark it paid. The presenter comes from the app
 * component and is given this fragment's arguments, which hold the tax under "argument_tax". The
 * confirm button hands the work to the presenter, and the presenter reports back through setData,
 * showLoading, showError and finishAction.
 */
package app.taxinfo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.loading.LoadingDialog
import app.util.ErrorHelper
import app.util.formatPaymentAmount
import movetopaidtaxview.MoveToPaidTaxView
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax

/**
 * Asks to mark a tax as paid. On success the target fragment gets RESULT_OK with its request code
 * and reloads the tax.
 */
class TaxDetailsDialog : MvpAppCompatDialogFragment(), MoveToPaidTaxView {

    /**
     * The arguments are copied in when the presenter is created. If none were set, it gets
     * Bundle.EMPTY instead.
     */
    private val presenter by moxyPresenter {
        App.appComponent.moveToPaidTaxPresenter.apply {
            arguments = this@TaxDetailsDialog.arguments ?: Bundle.EMPTY
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tax_move_to_paid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnMoveToPaid).setOnClickListener { presenter.moveToPaid() }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
    }

    /**
     * Uses view?, so a call that comes before the view exists sets nothing.
     */
    override fun setData(amount: Long, typeText: String) {
        view?.findViewById<TextView>(R.id.tvType)?.text = typeText
        view?.findViewById<TextView>(R.id.tvAmount)?.text = amount.formatPaymentAmount(requireContext())
    }

    /**
     * The order matters: the loading dialog is closed first, then the target fragment, if any,
     * gets RESULT_OK with no data, and only then does this dialog close.
     */
    override fun finishAction() {
        LoadingDialog.dismiss(childFragmentManager)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    /**
     * The loading dialog is closed so the error is not left behind it. When the dialog is detached
     * there is no context, so no message is shown.
     */
    override fun showError(error: Error) {
        LoadingDialog.dismiss(childFragmentManager)
        context?.let { ErrorHelper.showError(it, error) }
    }

    companion object {
        /**
         * The tax must go under "argument_tax", because the presenter reads it from the arguments.
         */
        fun newInstance(tax: Tax) = TaxDetailsDialog().apply {
            arguments = bundleOf("argument_tax" to tax)
        }
    }
}
