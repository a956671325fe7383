package app.inns

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2
import androidx.viewpager.widget.PagerAdapter
import app.models.NumberedDocument
import ru.syredex.android.taxes.list.TaxesListFragment

class TaxesPagerAdapter(manager: FragmentManager) : g0_2(manager) {

    var items: List<NumberedDocument> = emptyList()
        private set

    // Fragments currently instantiated, keyed by page position
    private val fragments = SparseArray<TaxesListFragment?>()

    override fun q(position: Int): TaxesListFragment {
        // The second argument is true only when the list holds exactly one document.
        return TaxesListFragment.newInstance(items[position], items.size == 1)
    }

    override fun e(position: Int): String {
        val item = items[position]
        // The tab title is the series, falling back to the number when series is null.
        return item.series ?: item.number
    }

    // Pages are always recreated when the data set changes
    override fun d(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun c(): Int {
        return items.size
    }

    override fun g(container: ViewGroup, position: Int): Any {
        // Recorded per position so getFragmentAt can reach the live page. a() drops the entry
        // before the base class destroys the page.
        val fragment = super.g(container, position) as TaxesListFragment
        fragments?.put(position, fragment)
        return fragment
    }

    override fun a(container: ViewGroup, position: Int, `object`: Any) {
        fragments?.remove(position)
        super.a(container, position, `object`)
    }

    fun updateItems(items: List<NumberedDocument>) {
        this.items = items
        i()
    }

    fun getFragmentAt(position: Int): TaxesListFragment? = fragments?.get(position)

}
