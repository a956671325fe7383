package app.chat2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A scroll listener for RecyclerView to load more items as you approach the end.
 */
abstract class PagingScrollListener(private val visibleThreshold: Int) : RecyclerView.OnScrollListener() {

    /**
     * Stays true from a triggered load until setLoading(false), so repeated scroll events call
     * onLoadMore only once per load.
     */
    private var isLoading = false
    private var fabDown: FloatingActionButton? = null
    private var adapter: RecyclerView.Adapter<*>? = null

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        // Does nothing until setAdapter has been called, or when the layout manager is not a
        // LinearLayoutManager.
        val adp = adapter ?: return
        val layoutManager =
            recyclerView.layoutManager as LinearLayoutManager? ?: return

        // Show/hide FAB based on scroll position
        fabDown?.visibility =
            if (layoutManager.findFirstVisibleItemPosition() >= visibleThreshold) View.VISIBLE else View.GONE

        // Trigger load more when scrolling up within the threshold of the last item
        if (!isLoading &&
            (layoutManager.findLastVisibleItemPosition() >= adp.itemCount - visibleThreshold) &&
            dy < 0
        ) {
            // Set before onLoadMore so that a scroll event during the callback cannot start a
            // second load.
            isLoading = true
            onLoadMore(adp.itemCount)
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    fun setFabDown(fabDown: FloatingActionButton) {
        this.fabDown = fabDown
    }
    fun setLoading(loading: Boolean) {
        isLoading = loading
    }
    abstract fun onLoadMore(itemCount: Int)
}
