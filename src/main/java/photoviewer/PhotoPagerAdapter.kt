/*
 * Pages through photo URLs and creates one PhotoFragment per position. setUrls replaces the whole
 * list and notifies the pager, and getUrl reads the URL at a position.
 */
package photoviewer

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// behavior 1: only the current fragment is resumed
class PhotoPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {

    private val urls = mutableListOf<String>()

    override fun getCount(): Int {
        return urls.size
    }

    fun getUrl(position: Int): String {
        return urls[position]
    }

    override fun getItem(position: Int): PhotoFragment {
        return PhotoFragment.newInstance(urls[position])
    }

    fun setUrls(urls: List<String>) {
        this.urls.clear()
        this.urls.addAll(urls)
        notifyDataSetChanged()
    }
}
