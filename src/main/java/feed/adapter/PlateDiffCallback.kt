/*
 * Compares two FeedItem lists for DiffUtil. Items are treated as the same when their content
 * strings are equal, and a matched item counts as unchanged when its value strings are also equal.
 * The result goes to DelegateFeedAdapter.submitList.
 */
package feed.adapter

import androidx.recyclerview.widget.DiffUtil

class PlateDiffCallback(

    private val oldList: List<FeedItem>,

    private val newList: List<FeedItem>

) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].content == newList[newItemPosition].content
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].value == newList[newItemPosition].value
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

}
