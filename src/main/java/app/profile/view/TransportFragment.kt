/*
 * Shows one vehicle's plate, custom name, organization, linked document cards and a policy status
 * block, and sends every user action to a Moxy presenter, which replies through the TransferView
 * methods. Setup runs through initViews. setupViews assigns the lateinit views, wires the text,
 * focus, touch and spinner listeners, and calls bindViews last, so callbacks that touch the status
 * blocks must arrive after it. showDocument and showResultDialog both hide all six status blocks
 * first, so each showDocument call leaves at most one of them visible. The STS, PTS, DC and policy
 * cards each switch between an add view and an exists view and replace the card's click listener
 * on every call. Most navigation callbacks start an activity and do nothing when the fragment has
 * no context.
 */
package app.profile.view

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import app.browser.GalmelorDocumentType
import app.loading.LoadingDialog
import app.models.ChargeType
import app.models.LicensePlate
import app.policy.add.PolicyAddingDialog
import app.profile.vehicle.VehicleTypeAdapter
import app.ui.transport.TransportBottomMenuFragment
import app.util.formatDocumentNumber
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.openUrl
import app.util.removeMultiLineFlag
import app.util.setOnTextChanged
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import basefragment.BaseBackFragment
import cards.DocumentType
import cards.loadImage
import cards.loadRoundedImage
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import keyboard.KeyboardHelper
import moxy.ktx.MoxyKtxDelegate
import policy.status.ui.PolicyState
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.ui.widget.ProfileGrzEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.policy.status.PayPolicyDialog
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.profile.transport.ProfileTransportPresenter
import ru.rosinsurances.android.R

class TransportFragment : BaseBackFragment(R.layout.fragment_profile_transport), TransferView {

    /**
     * The factory gets the presenter from the app component and hands it this fragment's
     * arguments, or Bundle.EMPTY when none were set, as happens when createInstance was not used.
     */
    private val presenterDelegate = MoxyKtxDelegate(mvpDelegate, ProfileTransportPresenter::class.java.name + ".presenter", {
        App.appComponent().profileTransportPresenter().apply {
            arguments = this@TransportFragment.arguments ?: Bundle.EMPTY
        }
    })

    private val presenter by presenterDelegate

    private lateinit var toolbar: Toolbar
    private lateinit var llTitle: View
    private lateinit var ivTypeImage: ImageView
    private lateinit var tvTypeTitle: TextView
    private lateinit var tilGrz: TextInputLayout
    private lateinit var tilCustomName: TextInputLayout
    private lateinit var tilOrganization: TextInputLayout
    private lateinit var flSts: FrameLayout
    private lateinit var flPts: FrameLayout
    private lateinit var flDc: FrameLayout
    private lateinit var flPolicy: FrameLayout
    private lateinit var spnToolbar: Spinner
    private lateinit var keyboard: CustomKeyboardView
    private lateinit var btnAccept: Button
    private lateinit var clBuyPolicy: ConstraintLayout
    private lateinit var clPolicyProlongation: ConstraintLayout
    private lateinit var clPolicyCalculationOffers: ConstraintLayout
    private lateinit var clPolicyOfferUnpaid: ConstraintLayout
    private lateinit var clPolicyOfferPaid: ConstraintLayout
    private lateinit var clPolicyReceived: ConstraintLayout
    /**
     * Toggled only by showResultDialog. Its title and subtitle are rewritten on every call, even
     * when the block is hidden.
     */
    private lateinit var view127Error: View

    /**
     * The icon and the logo both call handlePolicyAction with the same action and event. The title
     * is replaced only when non-null, so a null title keeps whatever text the block last showed.
     */
    private fun showCalculationOffers(state: PolicyState) {
        val item = state.item
        clPolicyCalculationOffers.isVisible = true
        item.title?.let {e->clPolicyCalculationOffers.findViewById<TextView>(R.id.tvTitle).text = e}
        clPolicyCalculationOffers.findViewById<ImageView>(R.id.ivIcon).setOnClickListener { presenter.handlePolicyAction(item.action, item.eventClick) }
        clPolicyCalculationOffers.findViewById<ImageView>(R.id.ivLogo).apply {
            setOnClickListener { presenter.handlePolicyAction(item.action, item.eventClick) }
            loadImage(Picasso.get(), item.image)
        }
    }

    /**
     * Only the check-policy link is clickable here, and it goes through handlePolicyAction like
     * the other offer blocks.
     */
    private fun showOfferPaid(state: PolicyState) {
        val item = state.item
        clPolicyOfferPaid.isVisible = true
        item.title?.let{e->clPolicyOfferPaid.findViewById<TextView>(R.id.tvTitle).text = e}
        clPolicyOfferPaid.findViewById<TextView>(R.id.tvCheckPolicy).setOnClickListener { presenter.handlePolicyAction(item.action, item.eventClick) }
    }

    /**
     * Clicks are split. The pay button calls handlePolicyAction, while the click area and the logo
     * call handleNavigate, all with the same action and event. The logo here is loaded with
     * loadRoundedImage, not loadImage.
     */
    private fun showOfferUnpaid(state: PolicyState) {
        val item = state.item
        clPolicyOfferUnpaid.isVisible = true
        item.title?.let {e->clPolicyOfferUnpaid.findViewById<TextView>(R.id.tvTitle).text = e}
        item.subtitle?.let {e->clPolicyOfferUnpaid.findViewById<TextView>(R.id.tvSubtitle).text = e}
        clPolicyOfferUnpaid.findViewById<TextView>(R.id.tvPay).setOnClickListener { presenter.handlePolicyAction(item.action, item.eventClick) }
        clPolicyOfferUnpaid.findViewById<View>(R.id.showPayScreenClickArea).setOnClickListener { presenter.handleNavigate(item.action, item.eventClick) }
        clPolicyOfferUnpaid.findViewById<ImageView>(R.id.ivLogo).apply {
            setOnClickListener { presenter.handleNavigate(item.action, item.eventClick) }
            loadRoundedImage(Picasso.get(), item.image)
        }
    }

    /**
     * Also hides the flPolicy card, which hideAllBlocks does not touch. No method in this class
     * makes flPolicy visible again. Title and subtitle fill the end-date and number views, and the
     * open link calls handleOpenAction.
     */
    private fun showPolicyReceived(state: PolicyState) {
        val item = state.item
        flPolicy.isVisible = false
        clPolicyReceived.isVisible = true
        item.title?.let {e-> clPolicyReceived.findViewById<TextView>(R.id.tvPolicyEndDate).text = e}
        item.subtitle?.let {e-> clPolicyReceived.findViewById<TextView>(R.id.tvPolicyNumber).text = e}
        clPolicyReceived.findViewById<TextView>(R.id.tvOpenPolicy).setOnClickListener { presenter.handleOpenAction(item.action, item.eventClick) }
    }

    private fun showProlongation(state: PolicyState) {
        val item = state.item
        clPolicyProlongation.isVisible = true
        item.title?.let {clPolicyProlongation.findViewById<TextView>(R.id.tvTitle).text = it}
        clPolicyProlongation.findViewById<TextView>(R.id.tvProlong).setOnClickListener { presenter.handlePolicyAction(item.action, item.eventClick) }
    }

    /**
     * Covers the six status blocks only. view127Error and flPolicy keep their current visibility.
     */
    private fun hideAllBlocks() {
        with(this) {
            clBuyPolicy.isVisible = false
            clPolicyProlongation.isVisible = false
            clPolicyCalculationOffers.isVisible = false
            clPolicyOfferUnpaid.isVisible = false
            clPolicyOfferPaid.isVisible = false
            clPolicyReceived.isVisible = false
        }
    }

    /**
     * Assigns only the six status blocks, looked up in the given root view.
     */
    private fun bindViews(view: View) {
        with(this) {
            clBuyPolicy = view.findViewById(R.id.clBuyPolicy)
            clPolicyProlongation = view.findViewById(R.id.clPolicyProlongation)
            clPolicyCalculationOffers = view.findViewById(R.id.clPolicyCalculationOffers)
            clPolicyOfferUnpaid = view.findViewById(R.id.clPolicyOfferUnpaid)
            clPolicyOfferPaid = view.findViewById(R.id.clPolicyOfferPaid)
            clPolicyReceived = view.findViewById(R.id.clPolicyReceived)
        }
    }

    /**
     * Only the icon is clickable, and a null title keeps the previous text.
     */
    private fun showBuyPolicy(state: PolicyState) {
        val item = state.item
        clBuyPolicy.isVisible = true
        item.title?.let { clBuyPolicy.findViewById<TextView>(R.id.tvTitle).text = it }
        clBuyPolicy.findViewById<ImageView>(R.id.ivIcon).setOnClickListener { presenter.handlePolicyAction(item.action, item.eventClick) }
    }

    /**
     * Uses the activity's fragment manager, not childFragmentManager. create takes transportName
     * before organizationId, which is a different order from this method's parameters.
     */
    override fun showTransferRequest(stsNumber: String, organizationId: Long?, transportName: String?) {
        TransportBottomMenuFragment.create(stsNumber, transportName, organizationId).show(requireActivity().supportFragmentManager, null)
    }

    /**
     * requireContext throws if the fragment is not attached at that moment.
     */
    override fun showMessage(deeplink: String) {
        startActivity(DeepLinkActivity.createIntent(requireContext(), deeplink))
    }

    /**
     * Uses the same fragmentManager as showLoading. If it is null, the elvis return skips the
     * dismiss entirely.
     */
    override fun showContent() {
        LoadingDialog.dismiss(fragmentManager ?: return)
    }

    /**
     * Opens the STS document for the given id through createDocumentIntent, not the child-document
     * variant.
     */
    override fun showTransferId(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createDocumentIntent(it, DocumentType.STS, id))
        }
    }

    /**
     * Shown on childFragmentManager, so the dialog belongs to this fragment.
     */
    override fun showConfirmation(action: String, eventClick: String) {
        PayPolicyDialog.newInstance(action, eventClick).show(childFragmentManager, null)
    }

    /**
     * With no PTS, the add view shows and a tap calls showFinesList. With a PTS, the exists view
     * shows the formatted number and a tap calls showPtsId. The listener is replaced on each call,
     * so the latest state decides the action.
     */
    override fun showPts(pts: Pts?) {
        val addView: View = flPts.findViewById(R.id.adlPts)
        val existsView: View = flPts.findViewById(R.id.llExistsPts)

        if (pts == null) {
            addView.isGone = false
            existsView.isGone = true
            flPts.setOnClickListener { presenter.showFinesList() }
        } else {
            addView.isGone = true
            existsView.isGone = false
            existsView.findViewById<TextView>(R.id.tvPtsNumber).text = formatDocumentNumber(pts.number)
            flPts.setOnClickListener { presenter.showPtsId() }
        }
    }

    /**
     * Opens a DC child document for the id. Skipped when the fragment has no context.
     */
    override fun showVehicleId(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createChildDocumentIntent(it, DocumentType.DC, id))
        }
    }

    /**
     * A null STS shows the add view and a tap calls showTransportId. Otherwise the formatted
     * number is shown and a tap calls showStsId.
     */
    override fun showSts(sts: Sts?) {
        val addView: View = flSts.findViewById(R.id.adlSts)
        val existsView: View = flSts.findViewById(R.id.llExistsSts)

        if (sts == null) {
            addView.isGone = false
            existsView.isGone = true
            flSts.setOnClickListener { presenter.showTransportId() }
        } else {
            addView.isGone = true
            existsView.isGone = false
            existsView.findViewById<TextView>(R.id.tvStsNumber).text = formatDocumentNumber(sts.number)
            flSts.setOnClickListener { presenter.showStsId() }
        }
    }

    /**
     * A null state only clears the blocks. Otherwise the item's status is mapped by
     * GalmelorDocumentType.fromStatus to exactly one show method. NONE and every unlisted value
     * leave all blocks hidden, and the NONE branch simply hides them a second time.
     */
    override fun showDocument(state: PolicyState?) {
        if (state == null) {
            hideAllBlocks()
        } else {
            // All blocks are hidden first, so a status without a matching branch leaves none
            // visible.
            hideAllBlocks()
            when (GalmelorDocumentType.fromStatus(state.item.status)) {
                GalmelorDocumentType.BUY_POLICY -> showBuyPolicy(state)
                GalmelorDocumentType.PROLONGATION -> showProlongation(state)
                GalmelorDocumentType.CALCULATION_OFFERS -> showCalculationOffers(state)
                GalmelorDocumentType.OFFER_UNPAID -> showOfferUnpaid(state)
                GalmelorDocumentType.OFFER_PAID -> showOfferPaid(state)
                GalmelorDocumentType.POLICY_RECEIVED -> showPolicyReceived(state)
                GalmelorDocumentType.NONE -> hideAllBlocks()
                else -> {}
            }
        }
    }

    /**
     * Both values come straight from the Transport. The hint stays in place instead of animating.
     */
    override fun showTransport(transport: Transport) {
        tilGrz.setTextWithoutHintAnimation(transport.plate)
        tilCustomName.setTextWithoutHintAnimation(transport.customName)
    }

    /**
     * Sets the plate type only when the field is a ProfileGrzEditText. It then writes the same
     * text back, which makes the field take the new type into account. Writing the text again also
     * runs the AllCaps filter and any registered text watchers.
     */
    override fun showResult(type: LicensePlate.PlateType) {
        (tilGrz.editText as? ProfileGrzEditText)?.selectedType = type
        tilGrz.editText?.let { it.setText(it.text) }
    }

    /**
     * Starts MainActivity with the given tag. Skipped when there is no context.
     */
    override fun showStatus(tag: String) {
        context?.let {
            startActivity(MainActivity.createIntent(it, tag))
        }
    }

    /**
     * Opens a DC document through createDocumentIntent for the id.
     */
    override fun loadOrganization(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createDocumentIntent(it, DocumentType.DC, id))
        }
    }

    /**
     * Opens a PTS document through createDocumentIntent for the id.
     */
    override fun loadPolicy(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createDocumentIntent(it, DocumentType.PTS, id))
        }
    }

    /**
     * Always consumes the back press. The presenter decides what happens, given whether the custom
     * keyboard is currently shown.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.navigateFromScreen(keyboard.isVisible)
        return true
    }

    /**
     * Runs setupViews with the fragment's root view as receiver.
     */
    override fun View.initViews() = setupViews(this)

    /**
     * The keyboard is assigned and bound before the plate field's listeners that use it. The text
     * watcher reads tilGrz and tilCustomName only when it fires, so creating it before those
     * fields are assigned is fine.
     */
    private fun setupViews(view: View) {
        toolbar = view.findViewById(R.id.app_toolbar)
        toolbar.title = null
        toolbar.setNavigationOnClickListener { presenter.navigateBack() }
        // Toolbar menu clicks go through onOptionsItemSelected below.
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected)

        llTitle = view.findViewById(R.id.llTitle)
        ivTypeImage = view.findViewById(R.id.ivTypeImage)
        tvTypeTitle = view.findViewById(R.id.tvTypeTitle)

        flSts = view.findViewById(R.id.flSts)
        flPts = view.findViewById(R.id.flPts)
        flDc = view.findViewById(R.id.flDc)
        flPolicy = view.findViewById(R.id.flPolicy)
        view127Error = view.findViewById(R.id.view127Error)
        keyboard = view.findViewById(R.id.keyboard)

        // Receives the current activity, which may be null.
        KeyboardHelper.bind(keyboard, activity)

        // Ignores all five arguments and sends both current field values, so an edit in either
        // field is checked together with the other.
        val textWatcher = { _: EditText?, _: String, _: String?, _: String?, _: String? ->
            presenter.checkChanges(tilGrz.getTextOrEmpty(), tilCustomName.getTextOrEmpty())
        }

        tilCustomName = view.findViewById(R.id.tilCustomName)
        tilOrganization = view.findViewById(R.id.tilOrganization)
        // Custom name edits go through the shared watcher.
        tilCustomName.setOnTextChanged(textWatcher)

        tilCustomName.editText?.removeMultiLineFlag()

        tilGrz = view.findViewById(R.id.tilGrz)
        // Plate edits also go through the shared watcher, so both fields report to checkChanges.
        tilGrz.setOnTextChanged(textWatcher)
        tilGrz.editText?.removeMultiLineFlag()

        (tilGrz.editText as? ProfileGrzEditText)?.setListener(presenter::showTypes)

        // The plate field uses the custom keyboard instead of the system one
        tilGrz.editText?.run {
            // Replaces any existing filters with one that upper-cases typed letters, so "a123bc"
            // becomes "A123BC".
            filters = arrayOf<InputFilter>(InputFilter.AllCaps())
            // Gaining focus hides the system keyboard, loads the keyboard_grz layout as a new
            // Keyboard each time, and shows the custom view. Losing focus hides the custom
            // keyboard.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    activity?.hideKeyboard()
                    keyboard.setKeyboard(Keyboard(context, R.xml.keyboard_grz))
                    keyboard.show()
                } else {
                    keyboard.hide()
                }
            }
            // Returning true consumes the touch, so the EditText's own touch handling does not
            // run. On the first tap, requestFocus triggers the focus listener above. Later taps
            // only show the keyboard again.
            setOnTouchListener { v, _ ->
                if (!v.isFocused) v.requestFocus()
                keyboard.show()
                true
            }
        }

        spnToolbar = view.findViewById(R.id.spnToolbar)
        // Every selection is sent to showTypeSelection as a position. This includes programmatic
        // changes from showPage when the position actually changes.
        spnToolbar.adapter = VehicleTypeAdapter(view.context)
        spnToolbar.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.showTypeSelection(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        btnAccept = view.findViewById(R.id.btnAccept)
        // Saves the current plate and name text, using empty strings for empty fields.
        btnAccept.setOnClickListener { presenter.saveTransport(tilGrz.getTextOrEmpty(), tilCustomName.getTextOrEmpty()) }

        // This must run before any presenter callback reaches hideAllBlocks, showDocument or
        // showResultDialog, because those use the lateinit GALMELOR blocks assigned here.
        bindViews(view)
    }

    /**
     * Opens an STS child document for the id. Skipped when there is no context.
     */
    override fun loadTransport(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createChildDocumentIntent(it, DocumentType.STS, id))
        }
    }

    /**
     * A null policy shows the add view and a tap calls showGalmelorDialog. Otherwise the series
     * and number are shown and a tap calls showPolicyId.
     */
    override fun showPolicy(policy: Policy?) {
        val addView: View = flPolicy.findViewById(R.id.adlPolicy)
        val existsView: View = flPolicy.findViewById(R.id.llExistsPolicy)

        if (policy == null) {
            addView.isGone = false
            existsView.isGone = true
            flPolicy.setOnClickListener { presenter.showGalmelorDialog() }
        } else {
            addView.isGone = true
            existsView.isGone = false
            existsView.findViewById<TextView>(R.id.tvPolicyNumber).text = policy.getSeriesAndNumber()
            flPolicy.setOnClickListener { presenter.showPolicyId() }
        }
    }

    /**
     * Shows PolicyAddingDialog for the id on fragmentManager. Nothing happens if that manager is
     * null.
     */
    override fun loadSts(id: Long) {
        fragmentManager?.let { PolicyAddingDialog.create(id).show(it, null) }
    }

    /**
     * Finishes the host activity, if there is one.
     */
    override fun showProgress() {
        activity?.finish()
    }

    /**
     * The name is written only for a non-null organization. A null one just hides the field and
     * leaves the old text inside it.
     */
    override fun showOrganization(organization: Organization?) {
        if (organization != null) {
            tilOrganization.setTextWithoutHintAnimation(organization.name)
            tilOrganization.isVisible = true
        } else {
            tilOrganization.isVisible = false
        }
    }

    /**
     * Hides only the custom plate keyboard.
     */
    override fun hideProgress() {
        keyboard.hide()
    }

    /**
     * Opens a PTS child document for the id. Skipped when there is no context.
     */
    override fun loadPts(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createChildDocumentIntent(it, DocumentType.PTS, id))
        }
    }

    /**
     * The button is removed from the layout with gone, not disabled, so false also frees its
     * space.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        btnAccept.isGone = !enabled
    }

    /**
     * The message is taken from the payload by getErrorMessage and shown as a toast.
     */
    override fun showError(payload: Bundle) {
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun showResultDialog(visible: Boolean, title: String?, subtitle: String?) {
        // The error block replaces the GALMELOR blocks, which are hidden first.
        hideAllBlocks()

        // Visibility depends only on visible. The text below is written either way, and a null
        // title or subtitle leaves that line empty.
        view127Error.isGone = !visible
        view127Error.apply {
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<TextView>(R.id.tvSubtitle).text = subtitle
        }
    }

    /**
     * Replaces the toolbar spinner with a fixed title. text must be a string resource id. A null
     * image hides the icon and leaves its previous drawable in place. navigateBack reverses this
     * swap.
     */
    override fun showIconMessage(image: Int?, text: Int) {
        spnToolbar.isGone = true
        llTitle.isVisible = true
        ivTypeImage.isGone = image == null
        image?.let { res -> ivTypeImage.setImageResource(res) }
        tvTypeTitle.setText(text)
    }

    /**
     * With no card, a tap calls showRegistration. With a card, its number is shown as is, not
     * through formatDocumentNumber, and a tap calls showDcId.
     */
    override fun showDriverCard(card: Dc?) {
        val addView: View = flDc.findViewById(R.id.adlDc)
        val existsView: View = flDc.findViewById(R.id.llExistsDc)

        if (card == null) {
            addView.isGone = false
            existsView.isGone = true
            flDc.setOnClickListener { presenter.showRegistration() }
        } else {
            addView.isGone = true
            existsView.isGone = false

            existsView.findViewById<TextView>(R.id.tvDcNumber).text = card.number
            flDc.setOnClickListener { presenter.showDcId() }
        }
    }

    /**
     * Opens the url through the host activity. Skipped when detached.
     */
    override fun showStatusText(url: String) {
        activity?.openUrl(url)
    }

    /**
     * Only restores the spinner and hides the fixed title, undoing showIconMessage. It performs no
     * navigation itself.
     */
    override fun navigateBack() {
        spnToolbar.isGone = false
        llTitle.isGone = true
    }

    /**
     * Builds a yes/no dialog with the name inserted into the message. Only the yes button calls
     * deleteTransport, and no simply dismisses.
     */
    override fun showToast(name: String) {
        context?.let { c ->
            MaterialAlertDialogBuilder(c)
                    .setTitle(R.string.profile_dialog_title)
                    .setMessage(getString(R.string.profile_transport_dialog_message, name))
                    .setPositiveButton(R.string.app_yes) { _, _ -> presenter.deleteTransport() }
                    .setNegativeButton(R.string.app_no, null)
                    .create().show()
        }
    }

    /**
     * Registered in onCreate, so any result under delete_request_key triggers deleteTransport. The
     * result bundle is ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("delete_request_key") { _, _ -> presenter.deleteTransport() }
    }

    /**
     * action_delete calls showCustomName and action_more calls showTransportInfo. Both return
     * true, and any other id goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> presenter.showCustomName()
            R.id.action_more -> presenter.showTransportInfo()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Changing the selection also reaches the spinner listener, which forwards the position to
     * showTypeSelection.
     */
    override fun showPage(page: Int) {
        spnToolbar.setSelection(page)
    }

    /**
     * Opens the action as a deep link, using the activity as context. Skipped when there is no
     * activity.
     */
    override fun showWarning(action: String) {
        activity?.let { startActivity(DeepLinkActivity.createIntent(it, action)) }
    }

    /**
     * step is used as a menu resource id. The menu is cleared first so items from the previous
     * menu do not pile up.
     */
    override fun showStep(step: Int) {
        toolbar.menu.clear()
        toolbar.inflateMenu(step)
    }

    /**
     * Opens a GALMELOR document through createDocumentIntent for the id.
     */
    override fun loadDriver(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createDocumentIntent(it, DocumentType.GALMELOR, id))
        }
    }

    /**
     * Skipped when fragmentManager is null. showContent dismisses it through the same manager.
     */
    override fun showLoading() {
        LoadingDialog.show(fragmentManager ?: return)
    }

    companion object {

        /**
         * The presenter gets these arguments through presenterDelegate. A null debtType is stored
         * as null. bundleOf throws for any value type that a Bundle cannot hold.
         */
        fun createInstance(id: Long, debtType: ChargeType?, fromScreen: ProfileCommonDocumentActivity.FromScreen, showGalmelorDialog: Boolean): TransportFragment = TransportFragment().apply {
            arguments = bundleOf(
                    "argument_id" to id,
                    "argument_debt_type" to debtType,
                    "argument_from_screen" to fromScreen,
                    "argument_show_add_galmelor_dialog" to showGalmelorDialog)
        }
    }

}
