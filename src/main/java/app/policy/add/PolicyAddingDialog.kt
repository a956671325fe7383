/*
 * A bottom-sheet dialog collects a policy series and number plus a transport choice, forwards
 * every user action to a presenter, and draws whatever state the presenter pushes back. The
 * presenter is built lazily through moxyPresenter and receives the fragment arguments that the
 * factory fills with a transport id, series and number. One layout holds an input panel and a
 * result panel: showNotFoundMessage shows the input panel and wires the main button to save, while
 * showPolicy shows the result panel and rewires that button and the toolbar navigation by policy
 * status. exit reports RESULT_OK to any target fragment before dismissing.
 */
package app.policy.add

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import app.util.DateUtils
import app.util.addTextChangedListener
import app.util.getColorCompat
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.openUrl
import app.util.setBackgroundTintRes
import app.util.setErrorState
import app.util.setImageTintRes
import app.util.setTextColorRes
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import app.util.tintWithColorRes
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Policy.Status
import ru.syredex.android.profile.AboutDialog
import ru.rosinsurances.android.R

class PolicyAddingDialog : MvpBottomSheetDialogFragment(), AddInnViewState {

    /**
     * These lateinit views are assigned only in onViewCreated, so any view-state method that reads
     * one before then throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var clInput: View
    private lateinit var clResult: View
    private lateinit var tilTs: TextInputLayout
    private lateinit var tilSeries: TextInputLayout
    private lateinit var tilNumber: TextInputLayout
    private lateinit var btnNext: Button
    private lateinit var pdLoading: ProgressBar

    /**
     * The presenter is created on first access; when the dialog was built without arguments it
     * gets Bundle.EMPTY, so it never sees a null bundle.
     */
    private val presenter by moxyPresenter {
        App.appComponent.policyAddingPresenter().also {
            it.arguments = arguments ?: Bundle.EMPTY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, back presses and taps outside the sheet do not dismiss it; the only
        // dismiss call in this class is in exit.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_profile_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(view) {
            toolbar = findViewById(R.id.app_toolbar)
            clInput = findViewById(R.id.clInput)
            clResult = findViewById(R.id.clResult)

            tilSeries = findViewById<TextInputLayout>(R.id.tilSeries).apply {
                editText?.setOnClickListener { presenter.onRetryClicked() }
            }
            tilTs = findViewById<TextInputLayout>(R.id.tilTs).apply {
                editText?.setOnClickListener { presenter.showTransportList() }
            }
            tilNumber = findViewById<TextInputLayout>(R.id.tilNumber).apply {
                // Only IME_ACTION_DONE is handled; returning false for other actions leaves them
                // to the default handling, and true consumes Done after saving both fields as they
                // read at that moment.
                editText?.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
                    presenter.savePolicy(tilSeries.getTextOrEmpty(), tilNumber.getTextOrEmpty())
                    return@setOnEditorActionListener true
                }
                // Assigning filters replaces any filters set in the layout. DigitFilter runs
                // first, so pasting "12a4" inserts nothing, while LengthFilter caps the field at
                // 10 digits.
                editText?.filters = arrayOf(DigitFilter(), InputFilter.LengthFilter(10))
                // The presenter receives the first, third and fourth listener arguments joined
                // together; the second is skipped.
                addTextChangedListener { before, _, new, after ->
                    presenter.onNumberChanged(before + new + after)
                }
            }

            btnNext = findViewById(R.id.btnNext)
            pdLoading = findViewById(R.id.pdLoading)
            // The info icon beside the number field forwards to presenter.onNextClicked rather
            // than opening anything itself.
            findViewById<View>(R.id.ivNumberAbout).setOnClickListener { presenter.onNextClicked() }
        }
    }

    override fun hideKeyboard() {
        // When the fragment has no view there is no window token to hide the keyboard from, so the
        // call returns early.
        val v = view ?: return
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun showNumber(url: String) {
        // If the fragment is detached, context is null and the URL is not opened.
        openUrl(context ?: return, url)
    }

    override fun showRegistrationOffer() {
        val context = context ?: return
        val anchor = tilSeries.editText ?: return
        // The popup is anchored to the series field and uses a fixed menu resource. Picking an
        // item writes its title into that field, with a null title becoming an empty string, and
        // returning true marks the click as handled.
        val popup = PopupMenu(context, anchor).apply {
            inflate(R.menu.menu_galmelor_series)
            setOnMenuItemClickListener {
                tilSeries.setTextWithoutHintAnimation(it.title ?: "")
                true
            }
        }
        popup.show()
    }

    override fun showHints(items: List<String>) {
        val context = context ?: return
        val anchor = tilTs.editText ?: return
        val popup = PopupMenu(context, anchor).apply {
            // Each item id is its index in items, so onTransportSelected gets a position: for
            // ["A", "B"], tapping B passes 1. All items share group 0 and order 0, so they keep
            // list order.
            items.forEachIndexed { index, title ->
                menu.add(0, index, 0, title)
            }
            setOnMenuItemClickListener {
                presenter.onTransportSelected(it.itemId)
                true
            }
        }
        popup.show()
    }

    override fun showNotFoundMessage() {
        with(toolbar) {
            // In the input state the navigation icon is a close cross and routes to
            // presenter.onLinkClicked.
            setNavigationIcon(R.drawable.ic_app_close)
            navigationIcon?.tintWithColorRes(toolbar.context, R.color.base_black)
            setNavigationOnClickListener { presenter.onLinkClicked() }
        }
        clInput.visibility = View.VISIBLE
        clResult.visibility = View.GONE
        with(btnNext) {
            setText(R.string.policy_adding_next)
            setTextColorRes(R.color.base_white)
            setBackgroundTintRes(R.color.button_main)
            // Each state method replaces this listener, so the button does whatever the most
            // recent of showNotFoundMessage and showPolicy assigned.
            setOnClickListener { presenter.savePolicy(tilSeries.getTextOrEmpty(), tilNumber.getTextOrEmpty()) }
        }
    }

    override fun showPolicy(policy: Policy) {
        // In the result state the navigation icon becomes a back arrow that calls
        // presenter.onCancelClicked.
        toolbar.setNavigationIcon(R.drawable.ic_nav_back)
        toolbar.navigationIcon?.tintWithColorRes(toolbar.context, R.color.base_black)
        toolbar.setNavigationOnClickListener { presenter.onCancelClicked() }
        clInput.visibility = View.GONE
        clResult.visibility = View.VISIBLE
        with(clResult) {
            findViewById<TextView>(R.id.tvPolicyNumber).text = policy.getSeriesAndNumber()
            // A null or empty endDate leaves this text empty instead of formatting it. Otherwise
            // the date is formatted as "dd MMMM yyyy" and inserted into the end-date string.
            findViewById<TextView>(R.id.tvPolicyEndDate).text =
                policy.endDate?.takeIf { it.isNotEmpty() }
                    ?.let {
                        val date = DateUtils.formatIsoDate(it, "dd MMMM yyyy")
                        getString(R.string.profile_sts_galmelor_end_date, date)
                    }.orEmpty()
            // A blank logo URL skips Picasso entirely, so the ImageView keeps whatever it already
            // shows.
            if (policy.companyLogoUrl.isNotBlank()) {
                Picasso.get()
                    .load(policy.companyLogoUrl)
                    .into(findViewById<ImageView>(R.id.ivPolicyLogo))
            }

            val ivStatus = findViewById<ImageView>(R.id.ivStatus)
            val tvTitle = findViewById<TextView>(R.id.tvStatusTitle)
            val tvSubtitle = findViewById<TextView>(R.id.tvStatusSubtitle)
            // The branches are checked in order: pending, then valid, then invalid. A status
            // matching none of them, or a valid or invalid status without its own case, leaves the
            // icon and texts as they were. VALID sets only the subtitle, so its icon and title
            // come from the layout or an earlier call.
            when {
                policy.status.isPending -> {
                    ivStatus.setImageTintRes(R.color.base_black)
                    ivStatus.setImageResource(R.drawable.ic_app_clock)
                    tvTitle.setText(R.string.policy_editing_status_pending_title)
                    tvTitle.setTextColorRes(R.color.base_black)
                    tvSubtitle.setText(R.string.policy_editing_status_pending_subtitle)
                }

                policy.status.isValid -> {
                    when (policy.status) {
                        Status.VALID -> tvSubtitle.setText(R.string.policy_editing_status_valid_subtitle)

                        Status.VALID_SOON -> {
                            ivStatus.setImageTintRes(R.color.base_green)
                            ivStatus.setImageResource(R.drawable.ic_policy_valid)
                            tvTitle.setTextColorRes(R.color.base_green)
                            tvTitle.setText(R.string.policy_editing_status_valid_title)
                            // A null beginDate yields an empty date in the "valid soon" subtitle.
                            val date = policy.beginDate
                                ?.let { DateUtils.formatIsoDate(it, "dd MMMM yyyy") }
                                .orEmpty()
                            tvSubtitle.text =
                                getString(R.string.policy_editing_status_valid_soon_subtitle, date)
                        }

                        Status.VALID_STATUS_UNKNOWN, Status.VALID_DATE_STATUS_UNKNOWN -> {
                            ivStatus.setImageResource(R.drawable.ic_app_help)
                            ivStatus.setImageTintRes(R.color.base_black)
                            tvTitle.setTextColorRes(R.color.base_black)
                            tvTitle.setText(R.string.policy_editing_status_valid_unknown_title)
                            tvSubtitle.setText(R.string.policy_editing_status_valid_unknown_subtitle)
                        }

                        else -> Unit
                    }
                }

                policy.status.isInvalid -> {
                    ivStatus.setImageTintRes(R.color.base_red)
                    ivStatus.setImageResource(R.drawable.ic_policy_invalid)
                    tvTitle.setTextColor(tvTitle.context.getColorCompat(R.color.base_red))
                    // Only this branch sets the three status views to VISIBLE explicitly.
                    ivStatus.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE
                    tvSubtitle.visibility = View.VISIBLE
                    when (policy.status) {
                        Status.INVALID_EXPIRED -> {
                            tvTitle.setText(R.string.policy_editing_status_invalid_expired_title)
                            // The expired subtitle uses endDate, and a null endDate gives an empty
                            // date.
                            val date = policy.endDate
                                ?.let { DateUtils.formatIsoDate(it, "dd MMMM yyyy") }
                                .orEmpty()
                            tvSubtitle.text =
                                getString(R.string.policy_editing_status_invalid_expired_subtitle, date)
                        }
                        Status.INVALID_REPEALED -> {
                            tvTitle.setText(R.string.policy_editing_status_invalid_repealed_title)
                            tvSubtitle.setText(R.string.policy_editing_status_invalid_repealed_subtitle)
                        }
                        Status.INVALID_NOT_EXIST -> {
                            tvTitle.setText(R.string.policy_editing_status_invalid_not_exist_title)
                            tvSubtitle.setText(R.string.policy_editing_status_invalid_not_exist_subtitle)
                        }
                        else -> Unit
                    }
                }
            }
        }

        // Invalid policies get a secondary-styled button that asks the presenter for an insurance
        // link. Every other status gets the main-styled OK button, which closes through the
        // presenter.
        if (policy.status.isInvalid) {
            btnNext.setText(R.string.policy_adding_buy_policy)
            btnNext.setBackgroundTintRes(R.color.button_secondary)
            btnNext.setTextColorRes(R.color.base_black)
            btnNext.setOnClickListener { presenter.loadInsuranceLink() }
        } else {
            btnNext.setText(R.string.policy_adding_ok)
            btnNext.setBackgroundTintRes(R.color.button_main)
            btnNext.setTextColorRes(R.color.base_white)
            btnNext.setOnClickListener { presenter.onCloseClicked() }
        }
    }

    override fun showInnError(grz: String) {
        // The given text is placed in the transport field without the hint animation.
        tilTs.setTextWithoutHintAnimation(grz)
    }

    override fun showFieldStates(isSeriesError: Boolean, isNumberError: Boolean) {
        // Each field's error look is set on its own, so the series and number can be flagged
        // independently.
        tilSeries.setErrorState(isSeriesError)
        tilNumber.setErrorState(isNumberError)
    }

    override fun showDocumentResult(series: String, number: String) {
        // Both fields are filled without hint animation, and the number text still passes through
        // the digit and length filters.
        tilSeries.setTextWithoutHintAnimation(series)
        tilNumber.setTextWithoutHintAnimation(number)
    }

    override fun openAbout() {
        // Without a fragment manager nothing is shown. The about dialog is shown with a null tag.
        fragmentManager?.let {
            AboutDialog
                .newInstance(AboutDialog.AboutType.GALMELOR)
                .show(it, null)
        }
    }

    override fun showLoading() {
        // While progress is visible the button is gone, so no save, buy or close click can be made
        // until showContent runs.
        pdLoading.visibility = View.VISIBLE
        btnNext.visibility = View.GONE
    }

    /**
     * This reverses showLoading and brings the button back.
     */
    override fun showContent() {
        pdLoading.visibility = View.GONE
        btnNext.visibility = View.VISIBLE
    }

    override fun showError(payload: Bundle) {
        val context = context ?: return
        // The message text comes from the payload through getErrorMessage and is shown as a toast;
        // nothing happens when detached.
        showToastMessage(context, payload.getErrorMessage(context))
    }

    override fun setTitle(resId: Int) {
        // The resource id is resolved to a string here, so it must be a valid string resource.
        toolbar.title = getString(resId)
    }

    override fun showDone() {
        // Only the transport field is hidden; the series and number fields stay as they are.
        tilTs.visibility = View.GONE
    }

    override fun exit() {
        // The target fragment, if one is set, gets RESULT_OK with no data Intent before the dialog
        // dismisses itself; without a target the dialog only dismisses.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }

    /** Rejects input that contains anything other than digits. */
    private class DigitFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            // Returning null accepts the insertion unchanged, and "" drops all of it. "12" passes
            // and "1-2" is dropped entirely. A deletion has an empty start-to-end range, where
            // all() is true, so deletions always pass.
            return if ((start until end).all { source[it].isDigit() }) null else ""
        }
    }

    companion object Factory {
        /**
         * The defaults, transport id -1 and empty series and number, are stored under three
         * argument keys, and the presenter delegate passes them to the presenter.
         */
        fun create(transportId: Long = -1, series: String = "", number: String = "") =
            PolicyAddingDialog().apply {
                arguments = bundleOf(
                    "argument_transport_id" to transportId,
                    "argument_series" to series,
                    "argument_number" to number
                )
            }
    }
}
