/*
 * Adapts ShareItem entries to list rows, each with an icon and a title. addItems appends to a
 * backing list that getCount and getItem read. getView reuses recycled row views by keeping a
 * ResolveInfoHolder in each view's tag, so findViewById runs only when a row is first inflated.
 */
package share.apps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.rosinsurances.android.R

class ShareAdapter(private val context: Context) : BaseAdapter() {

    private val items = mutableListOf<ShareItem>()

    fun addItems(list: List<ShareItem>) {
        this.items += list
    }

    override fun getItem(position: Int): ShareItem = items[position]

    /**
     * The position itself is the id, so an id follows the slot, not the item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = items.size

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val holder: ResolveInfoHolder
        var view = view

        // A null view means there is no recycled row: inflate one and attach a new holder;
        // otherwise take the holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false)

            holder = ResolveInfoHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ResolveInfoHolder
        }
        holder.bind(item)
        return view
    }

    abstract class BaseHolder

    class ResolveInfoHolder(view: View) : BaseHolder() {
        private val icon: ImageView = view.findViewById(R.id.app_icon)
        private val title: TextView = view.findViewById(R.id.app_title)

        fun bind(wrapper: ShareItem) {
            icon.setImageDrawable(wrapper.icon)
            title.text = wrapper.title
        }
    }

}
