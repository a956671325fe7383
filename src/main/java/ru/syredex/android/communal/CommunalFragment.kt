/*
 * Collects a street, building and flat entry and passes them to the presenter for checking. The
 * presenter answers through two view callbacks: one opens the thanks dialog, the other flags the
 * blank fields. The binding is created in onCreateView and read by every later callback, so
 * onCreateView must run before onViewCreated and before any presenter reply. Typing in a field
 * clears that field's error mark. The keyboard's done action on the flat field submits in the same
 * way as the accept button.
 */
package ru.syredex.android.communal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import app.binding.CommunalBinding
import app.util.addTextChangedListener
import app.util.getTextOrEmpty
import app.util.setErrorState
import basefragment.BaseBackFragment
import consent.ConsentView
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class CommunalFragment : BaseBackFragment(R.layout.fragment_communal), ConsentView {

    private var binding: CommunalBinding? = null

    /**
     * Created lazily by moxyPresenter, using the factory method that App.from() exposes.
     */
    private val presenter by moxyPresenter { App.from().communalPresenter() }

    private fun navigateBackToMain(view: View) {
        findNavController().navigate(R.id.action_communalFragment_to_mainActivity)
    }

    /**
     * Reads each field's text, or an empty string when there is none, and leaves every judgement
     * to presenter.validateAddress.
     */
    private fun submitAddress() {
        binding!!.apply {
            presenter.validateAddress(
                streetLayout.getTextOrEmpty(),
                buildingLayout.getTextOrEmpty(),
                flatLayout.getTextOrEmpty()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            toolbar.run {
                title = resources.getString(R.string.communal_toolbar_title)
                setNavigationOnClickListener { navigateBackToMain(it) }
            }

            acceptButton.setOnClickListener { submitAddress() }

            // Editing a field clears its error
            streetLayout.addTextChangedListener { _, _, _, _ -> streetLayout.setErrorState(false) }

            buildingLayout.addTextChangedListener { _, _, _, _ -> buildingLayout.setErrorState(false) }

            flatLayout.addTextChangedListener { _, _, _, _ -> flatLayout.setErrorState(false) }
            // Only the done action is consumed by returning true; any other action returns false,
            // so the default editor handling still applies.
            flatLayout.editText?.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitAddress()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = CommunalBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Called once the address is valid: opens the thanks dialog
    override fun showLoading() {
        findNavController().navigate(R.id.action_communalFragment_to_communalThanksDialog)
    }

    // Marks the address fields that were left blank
    override fun setActionsEnabled(
        isStreetError: Boolean,
        isBuildingError: Boolean,
        isFlatError: Boolean
    ) {
        binding!!.apply {
            streetLayout.setErrorState(isStreetError)
            buildingLayout.setErrorState(isBuildingError)
            flatLayout.setErrorState(isFlatError)
        }
    }
}
