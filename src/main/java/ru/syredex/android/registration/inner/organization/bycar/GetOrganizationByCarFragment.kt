package ru.syredex.android.registration.inner.organization.bycar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.binding.OrganizationByCarBinding
import app.textwatch.setStatusBarColorFor
import app.util.getErrorMessage
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import cards.loadImage
import moxy.ktx.moxyPresenter
import organizationbycar.GetOrganizationByCarView
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.rosinsurances.android.R

/**
 * Offers the organization found by the car's STS number. The outcome is handed to whichever host
 * activity is showing it.
 */
class GetOrganizationByCarFragment :
    BaseViewBindingFragment<OrganizationByCarBinding>(), GetOrganizationByCarView {

    companion object {
        fun newInstance(
            stsNumber: String,
            isAddOrganization: Boolean,
            carId: Long?,
            isOpenNotificationSettings: Boolean
        ) = GetOrganizationByCarFragment().apply {
            arguments = createArguments(stsNumber, isAddOrganization, carId, isOpenNotificationSettings)
        }

        /**
         * These keys must match the ones read in GetOrganizationByCarPresenter.readArguments. A
         * null carId arrives there as 0.
         */
        fun createArguments(
            stsNumber: String,
            isAddOrganization: Boolean,
            carId: Long?,
            isOpenNotificationSettings: Boolean
        ) = bundleOf(
            "argument_sts_number" to stsNumber,
            "argument_is_add_organization" to isAddOrganization,
            "argument_car_id" to carId,
            "argument_open_notification_settings" to isOpenNotificationSettings
        )
    }

    /**
     * The presenter reads the arguments once, when it is created, so they must already be set, as
     * newInstance does.
     */
    private val presenter by moxyPresenter {
        App.component
            .provideGetOrganizationByCarPresenter()
            .apply { readArguments(arguments) }
    }

    override fun shouldInterceptBack(): Boolean = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OrganizationByCarBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        binding.addOrganizationButton.setOnClickListener { presenter.onAddClick() }
        setStatusBarColorFor(R.color.base_black)
    }

    override fun showHeader(title: String, subtitle: String, imageUrl: String?) {
        binding.title.text = title
        binding.subtitle.text = subtitle
        // With no image URL the background is left unchanged.
        imageUrl?.let {
            binding.ivBackground.loadImage(App.component.picasso, imageUrl)
        }
    }

    override fun showProgress() {
        binding.clProgress.isVisible = true
    }

    override fun hideProgress() {
        binding.clProgress.isVisible = false
    }

    override fun enableAddButton() {
        binding.addOrganizationButton.isEnabled = true
    }

    override fun onOrganizationAdded(
        carId: Long,
        isOpenNotificationSettings: Boolean,
        isAddOrganization: Boolean,
        stsNumber: String
    ) {
        // Undoes the black status bar set in onViewReady before leaving the screen.
        setStatusBarColorFor(android.R.color.transparent)
        activity?.let {
            // Other host activities, or a detached fragment, get no result.
            when (it) {
                is AddingActivity -> it.showDebtDialog(carId, isOpenNotificationSettings)
                is RegistrationActivity -> it.openAddDlScreen(isAddOrganization, stsNumber)
            }
        }
    }

    override fun showError(bundle: Bundle) {
        // No toast is shown once the fragment has no context.
        context?.let { it.showToastMessage(bundle.getErrorMessage(it)) }
    }
}
