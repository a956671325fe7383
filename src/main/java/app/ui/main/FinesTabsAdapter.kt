/*
 * Pager adapter that shows one FinesListFragment page per FineTabItem, titled by its pageName.
 * instantiateItem and destroyItem keep a position-keyed map of the pages that currently exist, so
 * getFragmentAt can reach a live page. setItems swaps the list and notifies the pager.
 */
package app.ui.main

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.syredex.android.fines.list.FinesListFragment

class FinesTabsAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private var items: List<FineTabItem> = emptyList()
    private var fragments: SparseArray<FinesListFragment>? = SparseArray()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): FinesListFragment {
        // Each page is also given the total number of tabs.
        return FinesListFragment.create(items[position], items.size)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super either returns a fragment restored from saved state or calls getItem. Both cases
        // are recorded here.
        val fragment = super.instantiateItem(container, position) as FinesListFragment
        fragments?.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, fragment: Any) {
        fragments?.remove(position)
        super.destroyItem(container, position, fragment)
    }

    // -2 marks every page as changed, so the pages are rebuilt when the items are replaced
    override fun getItemPosition(fragmentObject: Any): Int {
        return -2
    }

    override fun getPageTitle(position: Int): String {
        return items[position].pageName
    }

    fun findPositionById(itemId: Long): Int {
        // Returns -1 when no tab has that id.
        return items.indexOfFirst { it.id == itemId }
    }

    fun getFragmentAt(position: Int): FinesListFragment? {
        // Null for a position whose page has not been created yet or was already destroyed.
        return fragments?.get(position)
    }

    fun getItemIdAt(position: Int): Long = items[position].id

    fun setItems(tabItems: List<FineTabItem>) {
        items = tabItems
        notifyDataSetChanged()
    }
}
