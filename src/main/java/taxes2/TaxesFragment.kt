/*
 * Hosts the taxes pager as a child fragment: the presenter calls showTaxesPager, which puts a
 * TaxesPagerFragment under a fixed tag, and refresh calls find it by that tag. The pager is given
 * this fragment's arguments, whose deeplink number key is removed when the view is rebuilt from
 * saved state.
 */
package taxes2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.inns.TaxesPagerFragment
import app.menu.Refreshable
import basefragment.BaseBackFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.taxes.root.TaxesPresenter
import ru.rosinsurances.android.R

/**
 * Корневой фрагмент для TaxesPresenter
 * Хранит фрагмент пейджера
 */
class TaxesFragment : BaseBackFragment(R.layout.layout_fragment_container), Refreshable, TaxesView {
	
	companion object {
		
		/**
		 * Создание экрана
		 */
		fun newInstance(): TaxesFragment =
			TaxesFragment().apply {
				arguments = bundleOf()
			}
	}
	
	/**
	 * The App component creates the presenter, and Moxy keeps it under a key built from the
	 * presenter class name.
	 */
	private val presenter by MoxyKtxDelegate(mvpDelegate, TaxesPresenter::class.java.name + ".presenter") {
		App.component.taxesPresenter()
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		if (savedInstanceState != null) {
			clearDeeplinkExtra()
		}
		return super.onCreateView(inflater, container, savedInstanceState)
	}
	
	override fun refresh() {
		(childFragmentManager.findFragmentByTag("tag_taxes_pager") as? TaxesPagerFragment)?.refresh()
	}
	
	private fun clearDeeplinkExtra() {
		arguments?.remove("extra_deeplink_doc_number")
	}
	
	/**
	 * Unlike refresh, this asks the pager to show its retry button, and does nothing if no pager
	 * is attached yet.
	 */
	fun refreshPager() {
		(childFragmentManager.findFragmentByTag("tag_taxes_pager") as? TaxesPagerFragment)?.showRetryButton()
	}
	
	override fun showTaxesPager() {
		childFragmentManager.beginTransaction().also { transaction ->
			val taxesPagerFragment = TaxesPagerFragment()
			taxesPagerFragment.arguments = arguments
			transaction.replace(R.id.flContainer, taxesPagerFragment, "tag_taxes_pager")
			transaction.commit()
		}
	}
}
