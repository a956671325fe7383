package app.inns

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.models.NumberedDocument
import ru.syredex.android.taxes.list.TaxesListFragment

class TaxesPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    var items: List<NumberedDocument> = emptyList()
        private set

    // Fragments currently instantiated, keyed by page position
    private val fragments = SparseArray<TaxesListFragment?>()

    override fun getItem(position: Int): TaxesListFragment {
        // The second argument is true only when the list holds exactly one document.
        return TaxesListFragment.newInstance(items[position], items.size == 1)
    }

    override fun getPageTitle(position: Int): String {
        val item = items[position]
        // The tab title is the series, falling back to the number when series is null.
        return item.series ?: item.number
    }

    // Pages are always recreated when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Recorded per position so getFragmentAt can reach the live page. destroyItem drops the entry
        // before the base class destroys the page.
        val fragment = super.instantiateItem(container, position) as TaxesListFragment
        fragments?.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments?.remove(position)
        super.destroyItem(container, position, `object`)
    }

    fun updateItems(items: List<NumberedDocument>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun getFragmentAt(position: Int): TaxesListFragment? = fragments?.get(position)

}
