/*
 * Hosts the manual organization form and forwards each user action to a Moxy presenter, which
 * answers through the AddManualOrganizationView callbacks. Every change in the name, INN or KPP
 * field pushes that field's whole current text to the presenter. A tap on the type field asks the
 * presenter for the type menu, and the chosen item's id and title go back to it. The presenter in
 * turn drives the loading dialog, the save button state, KPP visibility and navigation.
 */
package app.organization2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import app.binding.AddOrganizationBinding
import app.loading.LoadingDialog
import app.util.getErrorMessage
import app.util.setBackgroundTintRes
import app.util.setOnTextChanged
import app.util.setTextColorRes
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.registration.inner.organization.manual.AddManualOrganizationPresenter
import ru.rosinsurances.android.R

class AddManualOrganizationFragment: BaseViewBindingFragment<AddOrganizationBinding>(),
                                    AddManualOrganizationView {

    /**
     * Moxy creates the presenter through the app component factory and keeps it while the view is
     * recreated.
     */
    private val presenter by moxyPresenter<AddManualOrganizationPresenter> {
        App.componentHolder().addManualOrganizationPresenter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddOrganizationBinding {
        return AddOrganizationBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        with(binding) {

            toolbar.title = getString(R.string.organization_toolbar_name)
            toolbar.setNavigationOnClickListener { presenter.onCloseClick() }

            // A click does not open the menu here; it asks the presenter, and the menu appears
            // only when showOrganizationTypePopup is called.
            typeLayout.editText?.setOnClickListener { presenter.showOrganizationTypes() }
            // A missing edit text or null text is sent as an empty string, so each setter always
            // receives a non-null value.
            nameLayout.setOnTextChanged { _, _, _, _, _ ->
                presenter.setOrganizationName(nameLayout.editText?.text?.toString().orEmpty())
            }

            innLayout.setOnTextChanged { _, _, _, _, _ ->
                presenter.setInn(innLayout.editText?.text?.toString().orEmpty())
            }

            kppLayout.setOnTextChanged { _, _, _, _, _ ->
                presenter.setKpp(kppLayout.editText?.text?.toString().orEmpty())
            }

            saveButton.setOnClickListener {
                presenter.onAddClick()
            }

        }
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    /**
     * A toast is shown only while a context is attached; its message is read from the payload
     * bundle.
     */
    override fun showError(payload: Bundle) {
        context?.let { it ->
            showToastMessage(it, payload.getErrorMessage(it))
        }
    }

    override fun setTypeName(name: String) {
        binding.typeLayout.editText?.setText(name)
    }

    override fun updateSaveButton(enabled: Boolean) {
        with (binding.saveButton) {
            isEnabled = enabled
            setBackgroundTintRes(if (enabled) R.color.button_main else R.color.button_secondary)
            setTextColorRes(if (enabled) R.color.base_white else R.color.base_gray)
        }
    }

    /**
     * Hiding the KPP field also clears its text, so a value typed earlier is not left behind in
     * the hidden input.
     */
    override fun updateKppField(visible: Boolean) {
        binding.kppLayout.isVisible = visible
        if (!visible) {
            binding.kppLayout.editText?.text?.clear()
        }
    }

    /**
     * A new popup is built on each call and anchored to the type edit text; nothing is shown when
     * the context or the edit text is absent.
     */
    override fun showOrganizationTypePopup() {
        context?.let { it ->
            binding.typeLayout.editText?.let { editText ->
                PopupMenu(it, editText).apply {
                    inflate(R.menu.menu_orgatization_types)
                    // Both the menu item id and its title go to the presenter, and returning true
                    // marks the click as handled.
                    setOnMenuItemClickListener { item ->
                        presenter.setOrganizationType(item.itemId, item.title.toString())
                        true
                    }
                }.show()
            }
        }
    }

    override fun back() {
        activity?.onBackPressed()
    }

    override fun exit() {
        // The host activity must be an AddingActivity, or the cast throws.
        activity?.let { (it as AddingActivity).openNextScreen() }
    }

}
