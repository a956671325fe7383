/*
 * Shows a toolbar screen driven by a Moxy presenter, which gets the fragment arguments (an empty
 * Bundle if there are none). Through the view interface, the presenter sets the title, swaps a
 * child fragment into the container and asks to go back. The toolbar's navigation button reports
 * to the presenter instead of closing the screen itself.
 */
package app.toolbar.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.InfoFragmentBinding
import basefragment.BaseViewBindingFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rosinsurances.android.R.id as ViewIds

class InfoFragment : BaseViewBindingFragment<InfoFragmentBinding>(), InfoView {

    private val presenter: InfoPresenter by moxyPresenter {
        App.appComponent.infoPresenter.apply {
            setArguments(arguments ?: bundleOf())
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): InfoFragmentBinding {
        return InfoFragmentBinding.inflate(inflater, container, false)
    }

    override fun showTitle(titleRes: Int) {
        binding.toolbar.setTitle(titleRes)

        // The navigation listener is attached each time a title is shown, so it is set again on
        // every call.
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)
    }

    override fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(ViewIds.flContainer, fragment)
            .commit()
    }

    override fun goBack() {
        requireActivity().onBackPressed()
    }

    private fun onNavigationClick(view: View) {
        presenter.onCloseClicked()
    }

    companion object
}
