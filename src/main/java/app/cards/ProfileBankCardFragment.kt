/*
 * Shows one saved bank card (its card-system icon and last four digits) and lets the user delete
 * it after a confirmation dialog. The presenter comes from the app component and is given this
 * fragment's arguments, which newInstance fills under the "bank_card" key. Toolbar clicks and
 * dialog buttons call the presenter, and the presenter drives the screen through the
 * ProfileBankCardView methods below. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package app.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.binding.ProfileBankCardBinding
import app.loading.LoadingDialog
import basefragment.BaseBackFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.bankcard.ProfileBankCardPresenter
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util.getErrorMessage
import app.util.showToast

class ProfileBankCardFragment : BaseBackFragment(), ProfileBankCardView {

    private var _binding: ProfileBankCardBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView, so view code
     * must run only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * The factory runs only when Moxy first creates the presenter; an empty bundle stands in when
     * the fragment has no arguments.
     */
    private val presenter by moxyPresenter {
        val presenter = App.component().profileBankCardPresenter()
        presenter.readBankCardFromBundle(arguments ?: Bundle.EMPTY)
        presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProfileBankCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed stops the fragment from holding the old
        // view hierarchy.
        _binding = null
    }

    override fun View.initViews() {
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar.toolbar
        toolbar.title = getString(R.string.profile_bank_card_title)
        toolbar.setNavigationOnClickListener {
            presenter.closeScreen()
        }
        toolbar.inflateMenu(R.menu.menu_profile_edit)
        // Returns true for every item, so any item in menu_profile_edit goes to the delete
        // confirmation and the click is consumed.
        toolbar.setOnMenuItemClickListener {
            presenter.showDeleteConfirmation()
            true
        }
    }

    /**
     * The loading dialog lives in childFragmentManager, so show and dismiss must use the same
     * manager.
     */
    override fun showContent() = LoadingDialog.dismiss(childFragmentManager)

    override fun showLoading() = LoadingDialog.show(childFragmentManager)

    override fun showMessage(@StringRes resId: Int) {
        requireContext().showToast(resId)
    }

    /**
     * OK only closes the dialog, while the support button passes the same resolved error text to
     * the presenter for an email.
     */
    override fun showError(payload: Bundle) {
        val errorText = payload.getErrorMessage(requireContext())
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(errorText)
            .setPositiveButton(R.string.app_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(R.string.report_to_support) { _, _ ->
                presenter.showSendEmailDialog(errorText)
            }
            .setOnDismissListener { dialog ->
                dialog.dismiss()
            }
            .create().show()
    }

    override fun showCard(number: String, @DrawableRes cardSystemDrawableId: Int) {
        with(binding) {
            ivCard.setImageResource(cardSystemDrawableId)
            // Only the last four characters are shown: "4111111111111111" becomes "1111", and a
            // shorter string is shown whole.
            tvNumber.text = number.takeLast(4)
        }
    }

    /**
     * Only OK calls deleteCard; Cancel has no listener and just closes the dialog.
     */
    override fun showDeleteConfirmation() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.prepay_delete_card_title)
            .setMessage(getString(R.string.prepay_delete_card_text))
            .setPositiveButton(R.string.app_ok) { _, _ ->
                presenter.deleteCard()
            }
            .setNegativeButton(R.string.app_cancel, null)
            .create()
            .show()
    }

    override fun showSendEmailDialog(message: String) {
        SupportDialogFragment.newInstance(message)
            .show(childFragmentManager, "SendEmailDialogFragment")
    }

    override fun goBack() = requireActivity().onBackPressed()

    companion object Factory {
        // bundleOf stores the card under "bank_card", the bundle the presenter factory later
        // reads; bundleOf throws if the card type cannot go in a Bundle.
        fun newInstance(bankCard: PaymentRecurringInfoResponse.BankCard): ProfileBankCardFragment {
            return ProfileBankCardFragment().apply {
                arguments = bundleOf("bank_card" to bankCard)
            }
        }
    }
}
