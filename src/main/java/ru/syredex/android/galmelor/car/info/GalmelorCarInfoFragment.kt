/*
 * Shows one car: its plate, an editable custom name, a section for the attached policy and at most
 * one policy-status card. A Moxy presenter holds the logic and calls the PolicyView methods here
 * to update views, show or dismiss the loading dialog, or navigate to dialogs and other screens.
 * User input goes the other way, as clicks and text edits forwarded to the presenter. Results from
 * the add-policy, delete-policy and delete-car dialogs return through fragment result listeners
 * set in onCreate. Before popping itself, the screen reports changes to its caller under
 * "car_changed_request_code".
 */
package ru.syredex.android.galmelor.car.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.binding.GalmelorCarInfoBinding
import app.browser.GalmelorDocumentType
import app.cars.PolicyStatus
import app.loading.LoadingDialog
import app.galmelor.PolicyView
import app.galmelor.policy.PolicyViewObject
import app.util.addTextChangedListener
import app.util.getErrorMessage
import app.util.openUrl
import app.util.removeMultiLineFlag
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import cards.loadImage
import cards.loadRoundedImage
import com.squareup.picasso.Picasso
import moxy.ktx.moxyPresenter
import policy.status.ui.PolicyState
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyDialog
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfoFragment
import ru.syredex.android.policy.choose.car.CommonDeleteDialog
import ru.syredex.android.policy.status.PayPolicyDialog
import ru.rosinsurances.android.R

/**
 * Each PolicyView method here only changes views, starts navigation or sets a result; decisions
 * about what to show are left to the presenter.
 */
class GalmelorCarInfoFragment : BaseViewBindingFragment<GalmelorCarInfoBinding>(), PolicyView {

    companion object {

        /**
         * The keys must match what the presenter reads in setArguments. PolicyStatus must be a
         * type bundleOf accepts, such as Serializable or Parcelable, or building the bundle
         * throws.
         */
        fun createArguments(
            carId: Int,
            vehiclePlate: String,
            carStatus: PolicyStatus
        ): Bundle {
            return bundleOf(
                "argument_car_id" to carId,
                "argument_vehicle_plate" to vehiclePlate,
                "argument_car_status" to carStatus
            )
        }
    }

    /**
     * moxyPresenter creates the presenter lazily and keeps it across configuration changes, so the
     * arguments are handed over once, at creation. Missing arguments fall back to an empty Bundle,
     * so setArguments never gets null.
     */
    private val presenter by moxyPresenter {
        App.appComponent().galmelorCarInfoPresenter().also { it.setArguments(arguments ?: Bundle.EMPTY) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listeners are registered in onCreate, so results sent while a dialog was on top
        // arrive once this fragment is started again. Each request key must equal the one its
        // dialog sets, and the result bundles are ignored.
        setFragmentResultListener("add_policy_request_code") { _, _ ->
            presenter.onPolicyAdded()
        }
        setFragmentResultListener("deleted_policy_request_code") { _, _ ->
            presenter.onPolicyDeleted()
        }
        // This is the same key passed to CommonDeleteDialog in showPlateAndCarId, so confirming
        // that dialog ends in presenter.onCarDeleted.
        setFragmentResultListener("request_deleted_car_from_galmelor_car_info") { _, _ ->
            presenter.onCarDeleted()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GalmelorCarInfoBinding {
        return GalmelorCarInfoBinding.inflate(inflater, container, false)
    }

    /**
     * Returning true consumes the back press; leaving the screen is up to the presenter, for
     * example through closeScreen or hideLoading.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun View.initViews() {
        setupToolbar()
        with(binding) {
            // Rebuilds the full text from the parts around the edited fragment
            customNameLayout.addTextChangedListener { before, _, new, after ->
                presenter.onCustomNameChanged(before + new + after)
            }
            customNameLayout.editText?.removeMultiLineFlag()

            deleteCarIcon.setOnClickListener { presenter.onDeleteCarClick() }
            saveButton.setOnClickListener { presenter.onSaveClick() }
        }
    }

    /**
     * The flag only controls whether the save button is visible.
     */
    override fun setGooglePayAvailable(available: Boolean) {
        binding.saveButton.isVisible = available
    }

    override fun showVehiclePlate(title: String) {
        binding.toolbarCarName.text = title
    }

    override fun showPhone(customName: String) {
        setTextWithoutHintAnimation(binding.customNameLayout, customName)
    }

    /**
     * Opens the policy info screen for the given plate; nothing on this screen changes.
     */
    override fun showEmail(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_galmelorCarInfoFragment_to_galmelorPolicyInfoFragment,
            GalmelorPolicyInfoFragment.createArguments(vehiclePlate)
        )
    }

    override fun showMessage(vehiclePlate: String) {
        setTextWithoutHintAnimation(binding.vehiclePlateLayout, vehiclePlate)
    }

    /**
     * A null object means no policy is attached: the add-policy prompt shows, and a tap on the
     * section calls onAddPolicyClick. Otherwise the existing-policy row shows the number and a tap
     * calls onPolicyClick. Each call replaces the container's click listener, so only the latest
     * state's action fires.
     */
    override fun showCarDetails(policyObject: PolicyViewObject?) {
        binding.policySection.apply {
            if (policyObject == null) {
                adlPolicy.isVisible = true
                llExistsPolicy.llExistsPolicy.isVisible = false

                container.setOnClickListener { presenter.onAddPolicyClick() }
            } else {
                adlPolicy.isVisible = false
                llExistsPolicy.llExistsPolicy.isVisible = true
                llExistsPolicy.tvPolicyNumber.text = policyObject.number

                container.setOnClickListener { presenter.onPolicyClick() }
            }
        }
    }

    /**
     * Opens the pay dialog, passing the action and eventClick through unchanged.
     */
    override fun showCarInfo(action: String, eventClick: String) {
        findNavController().navigate(
            R.id.action_galmelorCarInfoFragment_to_payPolicyDialog,
            PayPolicyDialog.createArguments(action, eventClick)
        )
    }

    /**
     * This Bundle overload turns the payload into a toast text; if the fragment has no context,
     * the error is dropped.
     */
    override fun showError(payload: Bundle) {
        context?.apply {
            showToastMessage(payload.getErrorMessage(this))
        }
    }

    override fun showPolicyNumber(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_galmelorCarInfoFragment_to_addGalmelorPolicyDialog,
            AddGalmelorPolicyDialog.createArguments(vehiclePlate)
        )
    }

    /**
     * The first argument is the request key watched in onCreate, so the dialog's result comes back
     * to this fragment.
     */
    override fun showPlateAndCarId(title: String, subtitle: String) {
        findNavController().navigate(
            R.id.action_galmelorCarInfoFragment_to_commonDeleteDialog,
            CommonDeleteDialog.createArguments("request_deleted_car_from_galmelor_car_info", title, subtitle)
        )
    }

    /**
     * The loading dialog lives in childFragmentManager, matching showLoading, so both calls must
     * use the same manager.
     */
    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    /**
     * The result is set before popping, so the previous screen receives it when it becomes active.
     * It shares its request key with closeScreen; the two differ only in which boolean key the
     * bundle holds, so the receiver must check both keys.
     */
    override fun navigateBackWithCarDeleted() {
        setFragmentResult(
            "car_changed_request_code",
            bundleOf("result_delete_car" to true)
        )
        hideLoading()
    }

    /**
     * Leaves the screen by popping the navigation back stack. navigateBackWithCarDeleted and
     * closeScreen call it for exactly that.
     */
    override fun hideLoading() {
        findNavController().popBackStack()
    }

    override fun closeScreen() {
        setFragmentResult(
            "car_changed_request_code",
            bundleOf("result_car_name_changed" to true)
        )
        hideLoading()
    }

    /**
     * Skipped when the fragment is not attached to an activity.
     */
    override fun showLink(action: String) {
        activity?.let {
            startActivity(DeepLinkActivity.createIntent(it, action))
        }
    }

    override fun showTitle(url: String) {
        activity?.openUrl(url)
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    /**
     * Unlike showLink, requireContext throws if the fragment is detached when this is called.
     */
    override fun showError(deeplink: String) {
        startActivity(DeepLinkActivity.createIntent(requireContext(), deeplink))
    }

    /**
     * Each call hides all six cards first, so afterwards at most one is visible and a null state
     * leaves none. The card is chosen from the item's status. For example, a status mapped to
     * OFFER_UNPAID shows the unpaid card: its pay text calls onPolicyActionClick, while the click
     * area and logo call onPayClick with the same action and event. Title and subtitle texts are
     * set only when non-null, so a null title keeps whatever text the view last held.
     */
    override fun showPolicyData(data: PolicyState?) {
        hideAllCards()
        if (data != null) {
            when (GalmelorDocumentType.fromStatus(data.item.status)) {
                GalmelorDocumentType.BUY_POLICY -> {
                    binding.buyPolicySection.rootLayout.apply {
                        isVisible = true
                        data.item.title?.let { binding.buyPolicySection.title.text = it }
                        binding.buyPolicySection.icon.setOnClickListener {
                            presenter.onPolicyActionClick(
                                data.item.action,
                                data.item.eventClick
                            )
                        }
                    }
                }
                GalmelorDocumentType.PROLONGATION -> {
                    binding.prolongation.container.apply {
                        isVisible = true
                        data.item.title?.let { binding.prolongation.tvTitle.text = it }
                        binding.prolongation.tvProlong.setOnClickListener {
                            presenter.onPolicyActionClick(
                                data.item.action,
                                data.item.eventClick
                            )
                        }
                    }
                }
                GalmelorDocumentType.CALCULATION_OFFERS -> {
                    binding.policyCalculationOffers.run {
                        container.isVisible = true

                        data.item.title?.let { tvTitle.text = it }
                        btnShowOffers.setOnClickListener {
                            presenter.onPolicyActionClick(data.item.action, data.item.eventClick)
                        }
                        ivLogo.setOnClickListener { presenter.onPolicyActionClick(data.item.action, data.item.eventClick) }
                        // Both the logo click and the button trigger the same presenter action;
                        // the image loads through the shared Picasso instance.
                        ivLogo.loadRoundedImage(Picasso.get(), data.item.image)
                    }
                }
                GalmelorDocumentType.OFFER_UNPAID -> {
                    binding.offerUnpaid.run {
                        container.isVisible = true
                        data.item.title?.let { title.text = it }
                        data.item.subtitle?.let { subtitle.text = it }
                        payText.setOnClickListener {
                            presenter.onPolicyActionClick(data.item.action, data.item.eventClick)
                        }
                        clickArea.setOnClickListener {
                            presenter.onPayClick(data.item.action, data.item.eventClick)
                        }
                        logo.setOnClickListener {
                            presenter.onPayClick(data.item.action, data.item.eventClick)
                        }
                        logo.loadImage(Picasso.get(), data.item.image)
                    }
                }
                GalmelorDocumentType.OFFER_PAID -> {
                    binding.offerPaid.run {
                        container.isVisible = true
                        data.item.title?.let { tvTitle.text = it }
                        container.setOnClickListener {
                            presenter.onPolicyActionClick(data.item.action, data.item.eventClick)
                        }
                    }
                }
                GalmelorDocumentType.POLICY_RECEIVED -> {
                    binding.received.apply {
                        container.isVisible = true
                        data.item.title?.let { tvPolicyEndDate.text = it }
                        data.item.subtitle?.let { tvPolicyNumber.text = it }
                        tvOpenPolicy.setOnClickListener { presenter.onOpenPolicyClick(data.item.action, data.item.eventClick) }
                    }
                }
                // NONE, and any type without a case here, ends with every card hidden.
                GalmelorDocumentType.NONE -> hideAllCards()
                else -> Unit
            }
        }
    }

    /**
     * Must list every card that showPolicyData can show; a card missing here would stay visible
     * after the state changes.
     */
    private fun hideAllCards() {
        binding.buyPolicySection.rootLayout.isVisible = false
        binding.prolongation.container.isVisible = false
        binding.policyCalculationOffers.container.isVisible = false
        binding.offerUnpaid.container.isVisible = false
        binding.offerPaid.container.isVisible = false
        binding.received.container.isVisible = false
    }

    private fun setupToolbar() {
        // The toolbar arrow goes through the activity's back handling instead of popping the back
        // stack directly.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun onBackPressed() {
        // Does nothing when the fragment is detached from its activity.
        activity?.onBackPressed()
    }
}
