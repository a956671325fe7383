/*
 * Runs an address search screen. Each edit sends the field's full text to the presenter. The
 * presenter answers through the AddressSearchView methods with list items, field text, loading
 * state, errors and the chosen address. Moxy creates the presenter lazily, passing it the
 * fragment's arguments, which newInstance fills with the starting address under "extra_address".
 * setupViews has to run before any view callback, because those callbacks use the lateinit fields
 * it assigns. A returned address goes to the target fragment through onActivityResult with
 * RESULT_OK, under the same "extra_address" key.
 */
package address

import address.options.AddressItem
import address.options.AddressOptionsAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import basefragment.BaseBackFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.profile.transport.sts.address.AddressPresenter
import app.util.ChangeTrackingTextWatcher
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.hideKeyboard
import app.util.removeMultiLineFlag
import app.util.showKeyboard
import app.util.showToastMessage
import ru.rosinsurances.android.R

class AddressSearchFragment : BaseBackFragment(R.layout.fragment_address), AddressSearchView {

    /**
     * args is set before the presenter does any work. A fragment with no arguments passes
     * Bundle.EMPTY, so args is never null.
     */
    private val presenter by moxyPresenter {
        App.appComponent.getAddressPresenter().apply {
            args = this@AddressSearchFragment.arguments ?: Bundle.EMPTY
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AddressOptionsAdapter
    private lateinit var etSearch: EditText
    private lateinit var loadingView: View
    private lateinit var btnAccept: RoundedButton

    override fun View.initViews() = setupViews(this)

    private fun setupViews(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.app_toolbar)
        val context = toolbar.context
        toolbar.navigationIcon = context.getDrawableCompat(R.drawable.ic_app_close)
        toolbar.setNavigationOnClickListener(::onNavigationClick)

        // The adapter starts with an empty list and passes row clicks straight to the presenter.
        // showItems later replaces its items.
        adapter =
            AddressOptionsAdapter(presenter::onItemClick)
                .apply { items = emptyList() }

        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(
                view.context,
                RecyclerView.VERTICAL,
                false
            )
            adapter = this@AddressSearchFragment.adapter
        }

        // Focus is requested and the keyboard opened at once, so the user can type without tapping
        // the field first.
        etSearch = view.findViewById<EditText>(R.id.etSearch).apply {
            requestFocus()
        }.also {
            it.removeMultiLineFlag()
            activity?.let { activity -> activity.showKeyboard(it) }
        }

        // The listener reports the text split around the edited part.
        ChangeTrackingTextWatcher.addTextChangedListener(etSearch) { before, _, new, after ->
            presenter.onQueryChanged(before + new + after)
        }

        loadingView = view.findViewById(R.id.loadingView)
        btnAccept = view.findViewById<RoundedButton>(R.id.btnAccept).apply {
            setOnClickListener(::onAcceptClick)
        }
    }

    private fun onAcceptClick(view: View) {
        // Accept sends whatever text the field holds, which need not match any row in the list.
        presenter.selectAddress(etSearch.text.toString())
    }

    private fun onNavigationClick(view: View) {
        presenter.onCancel()
    }

    override fun setSearchText(text: String) {
        etSearch.setText(text)
        // Setting the selection to the text length puts the cursor after the last character, for
        // example at 12 for a 12-character address.
        etSearch.setSelection(etSearch.text.length)
    }

    override fun showItems(items: List<AddressItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun setAddressText(address: String) {
        etSearch.setText(address)
        etSearch.setSelection(etSearch.text.length)
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showError(payload: Bundle) {
        context?.let { context -> showToastMessage(context, getErrorMessage(payload, context)) }
    }

    /**
     * showLoading and showContent set the two views to opposite visibility, so only one of the
     * spinner and the list shows at a time.
     */
    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun showContent() {
        loadingView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun hideKeyboard() {
        activity?.let { activity -> hideKeyboard(activity) }
    }

    /**
     * Leaves the screen first, then hands the address to the target fragment. If there is no
     * target fragment, nothing is delivered.
     */
    override fun returnAddress(address: String) {
        activity?.onBackPressed()
        targetFragment?.let { fragment ->
            val intent = Intent().apply {
                putExtra("extra_address", address)
            }
            fragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }

    companion object {

        /**
         * The address is stored under "extra_address", the same key that returnAddress uses for
         * the result intent.
         */
        fun newInstance(address: String) = AddressSearchFragment().apply {
            arguments = bundleOf("extra_address" to address)
        }
    }
}
