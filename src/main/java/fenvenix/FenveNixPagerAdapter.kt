/*
 * Feeds ViewPager2 pages: each item's TabType picks which add-document fragment is built, and
 * every fragment gets isFromFenveNix set to true.
 */
package fenvenix

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.add.inn.AddInnFragment
import app.common.AddByUinFragment
import app.inn.search.AddPassportFragment
import fenvenix.TabType
import registration.view2.AddSnilsFragment

class FenveNixPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * A plain var with no notify call, so the caller must tell the adapter after replacing it.
     */
    var items = emptyList<AddFenveNixPagerItem>()

    /**
     * The position must be inside items, or the list lookup throws.
     */
    override fun createFragment(position: Int): Fragment = when (items[position].type) {
        TabType.SNILS -> AddSnilsFragment.newInstance(isFromFenveNix = true)
        TabType.INN -> AddInnFragment.newInstance(isFromFenveNix = true)
        TabType.PASSPORT -> AddPassportFragment.newInstance(isFromFenveNix = true)
        TabType.UIN -> AddByUinFragment.newInstance(isFromFenveNix = true)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
