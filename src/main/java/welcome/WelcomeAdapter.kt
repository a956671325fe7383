/*
 * Backs the welcome pager with one full-size ImageView page per item. onCreateViewHolder builds a
 * bare ImageView from the fragment's context with no layout inflation, and onBindViewHolder paints
 * the item's colour behind the item's picture. The list is read by position on each bind, so the
 * page count and each page's content come straight from it.
 */
package welcome

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.syredex.android.registration.welcome.WelcomeFragment

/** The welcome pager's pages: each shows its item's picture on the item's colour. */
class WelcomeAdapter(
    private val fragment: Fragment,
    private val items: List<WelcomeFragment.Item>,
) : RecyclerView.Adapter<WelcomeAdapter.PageHolder>() {

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(ImageView(fragment.requireContext()).apply {
            /**
             * MATCH_PARENT on both axes makes each page fill the whole pager, so the background
             * colour covers the page.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            /**
             * CENTER_INSIDE shrinks a larger picture to fit but never enlarges a smaller one, so
             * the colour stays visible around it.
             */
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        holder.imageView.setBackgroundColor(item.color)
        holder.imageView.setImageResource(item.imageResId)
    }

    override fun getItemCount() = items.size
}
