/*
 * Abstract screen for searching a list and picking one car entry. Subclasses supply
 * onSearchTextChanged, onBackRequested and onItemSelected. The BaseViewState methods, called by a
 * presenter, switch between the progress bar and the list, show errors and close the screen. A
 * pick is returned through searchDone, which posts a fragment result under the caller's request
 * key and then pops the navigation back stack.
 */
package choosecar

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChooseCarInfoBinding
import app.carselect.CarInfoAdapter
import app.carselect.ItemViewObject
import app.textwatch.setStatusBarColorFor
import app.util.ChangeTrackingTextWatcher
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.hideKeyboard
import app.util.showKeyboard
import basefragment.BaseViewBindingFragment
import ru.rosinsurances.android.R

abstract class BaseFragment :
    BaseViewBindingFragment<ChooseCarInfoBinding>(),
    BaseViewState {

    companion object

    /**
     * Created once with the fragment and given an empty list up front. initViews attaches it to
     * each new view, and taps on items go to onItemSelected.
     */
    private val carInfoAdapter = CarInfoAdapter(this::onItemSelected).also {
        it.submitItems(emptyList())
    }

    override fun View.initViews() {
        setStatusBarColor()
        binding.toolbar.apply {
            navigationIcon = context.getDrawableCompat(R.drawable.ic_app_close)
            setNavigationOnClickListener(::onNavigationClick)
        }

        binding.carsList.layoutManager = LinearLayoutManager(this.context)
        binding.carsList.adapter = carInfoAdapter

        // Focus and keyboard are requested so that typing can start as soon as the screen opens.
        binding.searchEdit.requestFocus()
        activity?.showKeyboard(binding.searchEdit)
        // The listener reports the text around the edit, so the full query is rebuilt from its parts
        ChangeTrackingTextWatcher.addTextChangedListener(binding.searchEdit) { before, _, new, after ->
            onSearchTextChanged(before + new + after)
        }
    }

    abstract fun onSearchTextChanged(text: String)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChooseCarInfoBinding {
        return ChooseCarInfoBinding.inflate(inflater, container, false)
    }

    abstract fun onBackRequested()

    private fun setStatusBarColor() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
    }

    /**
     * The close icon defers to onBackRequested, so each subclass chooses whether to leave.
     */
    private fun onNavigationClick(view: View) {
        onBackRequested()
    }

    /**
     * Confirming the error dialog always leaves the screen.
     */
    private fun onDialogOk(dialog: DialogInterface, id: Int) {
        exit()
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    override fun setItems(items: List<ItemViewObject>) {
        carInfoAdapter.submitItems(items)
    }

    override fun exit() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
    }

    override fun searchDone(carInfo: ItemViewObject, requestKey: String) {
        // Listeners read the ItemViewObject under argument_car_info. bundleOf throws
        // IllegalArgumentException if the value's type cannot be put in a Bundle.
        setFragmentResult(requestKey, bundleOf("argument_car_info" to carInfo))
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.carsList.visibility = View.GONE
    }

    override fun showContent() {
        binding.progressBar.visibility = View.GONE
        binding.carsList.visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be cancelled with back or by touching outside it, so OK, which exits, is
     * the only way out.
     */
    override fun showError(payload: Bundle) {
        val dialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(payload.getErrorMessage(requireContext()))
            .setPositiveButton(R.string.app_ok, ::onDialogOk)
            .setCancelable(false)
            .create()

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    abstract fun onItemSelected(item: Any, payload: Bundle?)
}
