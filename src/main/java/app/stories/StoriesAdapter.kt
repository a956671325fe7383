/*
 * Supplies one FullscreenStoryFragment per story to a ViewPager2. Item ids come from each story's
 * hashCode. containsItem uses the same rule, so the adapter can tell which kept fragments still
 * match a story.
 */
package app.stories

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.diff.ItemDiffCallback
import ru.syredex.android.common.entities.FullscreenStory

class StoriesAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    private var stories = mutableListOf<FullscreenStory>()

    override fun createFragment(position: Int): FullscreenStoryFragment {
        return FullscreenStoryFragment.newInstance(stories[position], position)
    }

    fun submitStories(stories: List<FullscreenStory>) {
        // The diff is computed while this.stories still holds the old items. Clearing first would
        // compare an empty list against the new one.
        val diffUtilResult = DiffUtil.calculateDiff(ItemDiffCallback(this.stories, stories))
        this.stories.clear()
        this.stories.addAll(stories)
        diffUtilResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return stories.size
    }

    override fun getItemId(position: Int): Long {
        return stories[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return stories.any { it.hashCode().toLong() == itemId }
    }
}
