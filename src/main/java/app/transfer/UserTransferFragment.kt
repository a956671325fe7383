/*
 * Shows the progress of a user transfer and routes its outcome. The presenter switches the screen
 * between a waiting state, an error state, closing the screen and submitting the registration. The
 * presenter is given this fragment's arguments, so create() is the way to supply the code. The
 * single action button always calls cancelTransfer, and only its label changes between cancel and
 * back.
 */
package app.transfer

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import basefragment.BaseBackFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.UserTransferPresenter
import ru.rosinsurances.android.R

class UserTransferFragment : BaseBackFragment(R.layout.fragment_user_transfer_process), AddGrzView {

    /**
     * The factory receives this fragment's arguments, or Bundle.EMPTY when none were set, so the
     * presenter never gets a null bundle.
     */
    private val presenter: UserTransferPresenter by moxyPresenter {
        App.appComponent().userTransferPresenter().apply { arguments = this@UserTransferFragment.arguments ?: Bundle.EMPTY }
    }

    /**
     * These views are bound in onViewCreated, and any view command that reaches them before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var errorIcon: AppCompatImageView
    private lateinit var statusDescription: AppCompatTextView
    private lateinit var actionButton: AppCompatButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.pbLoading)
        errorIcon = view.findViewById(R.id.ivError)
        statusDescription = view.findViewById(R.id.tvStatusDescription)
        actionButton = view.findViewById(R.id.btnAction)

        actionButton.setOnClickListener {
            presenter.cancelTransfer()
        }

    }

    // Shows the in-progress state with the given status text or a default one
    override fun showError(message: String?) {
        progressBar.visibility = View.VISIBLE
        errorIcon.visibility = View.GONE
        statusDescription.text = message ?: getString(R.string.registration_user_transfer_def_status)
        actionButton.text = getString(R.string.app_cancel)
    }

    /**
     * Closes the screen through the host activity, and does nothing when the fragment is detached.
     */
    override fun hideProgress() {
        activity?.onBackPressed()
    }

    override fun showRegion(errorText: String) {
        progressBar.visibility = View.GONE
        errorIcon.visibility = View.VISIBLE
        statusDescription.text = errorText
        actionButton.text = getString(R.string.app_back)
    }

    /**
     * Disabling the button first blocks a further cancel tap. If the host is not a
     * RegistrationActivity, nothing is submitted but the button stays disabled.
     */
    override fun showContent() {
        actionButton.isEnabled = false
        (activity as? RegistrationActivity)?.submitRegistrationWithDefaults(withTransfer = true)
    }

    companion object {
        fun create(code: String): UserTransferFragment = UserTransferFragment().apply {
            arguments = bundleOf(
                "argument_code" to code
            )
        }
    }
}
