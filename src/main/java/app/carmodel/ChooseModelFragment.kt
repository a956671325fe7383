/*
 * Runs a car-model search screen. It forwards typing, item clicks and close taps to
 * ChooseModelPresenter and draws whatever the presenter sends back through the ChooseModelView
 * callbacks. The view fields are lateinit and set in initViews, so any callback that arrives
 * before it runs would throw. The chosen brand and model go back to the target fragment as Intent
 * extras under EXTRA_BRAND and EXTRA_MODEL.
 */
package app.carmodel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ChangeTrackingTextWatcher
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.hideKeyboard
import app.util.showKeyboard
import app.util.showToastMessage
import basefragment.BaseBackFragment
import choose.vehicle.VehicleChooserAdapter
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.transport.sts.model.ChooseModelPresenter
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import ru.rosinsurances.android.R

class ChooseModelFragment : BaseBackFragment(R.layout.fragment_choose_model), ChooseModelView {

    /**
     * The presenter is built by the app component through the moxyPresenter delegate, which
     * manages its lifetime.
     */
    private val presenter: ChooseModelPresenter by moxyPresenter { App.appComponent.chooseModelPresenter() }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: VehicleChooserAdapter
    private lateinit var etSearch: EditText

    private lateinit var loadingView: View

    override fun setSearchText(text: String) {
        etSearch.setText(text)
        // Moves the cursor to the end so that further typing appends to the restored query.
        etSearch.setSelection(etSearch.text.length)
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun showContent() {
        loadingView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun View.initViews() {

        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        val context = toolbar.context
        toolbar.navigationIcon = context.getDrawableCompat(R.drawable.ic_app_close)
        toolbar.setNavigationOnClickListener {
            presenter.onCancel()
        }

        adapter = VehicleChooserAdapter(presenter::onItemClick)

        // The list starts empty until the presenter calls showItems.
        adapter.items = emptyList()
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        etSearch = findViewById(R.id.etSearch)
        etSearch.requestFocus()
        activity?.showKeyboard(etSearch)

        ChangeTrackingTextWatcher.addTextChangedListener(etSearch) { before, _, new, after ->
            val text = before + new + after
            presenter.onQueryChanged(text)
        }

        // Looked up last, so showLoading or showContent must not run before initViews finishes.
        loadingView = findViewById(R.id.loadingView)
    }

    override fun closeScreen() {
        activity?.onBackPressed()
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    override fun showError(payload: Bundle) {
        // When the fragment is detached there is no context, and the error is dropped without a
        // toast.
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    override fun showItems(items: List<Any>) {
        adapter.items = items
        // Rebinds the whole list with no item animations, unlike a diff-based update.
        adapter.notifyDataSetChanged()
    }

    override fun returnSelection(brand: CarBrand, model: CarModel) {
        // The screen is popped first. The result is then sent straight to the target fragment's
        // onActivityResult with the stored request code. Without a target, the selection is
        // discarded.
        activity?.onBackPressed()

        val targetFragment = targetFragment
        if (targetFragment != null) {
            val requestCode = targetRequestCode
            val requestData = Intent()
            requestData.putExtra(EXTRA_BRAND, brand)
            requestData.putExtra(EXTRA_MODEL, model)
            targetFragment.onActivityResult(requestCode, Activity.RESULT_OK, requestData)
        }
    }

    companion object {
        /**
         * Keys under which the target fragment reads the chosen brand and model from the Intent.
         */
        const val EXTRA_BRAND = "extra_brand"
        const val EXTRA_MODEL = "extra_model"
    }
}
