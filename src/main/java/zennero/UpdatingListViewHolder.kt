/*
 * Shows a horizontal strip with a map tile and a fine's photos, and keeps it updated. Each bind
 * builds a fresh adapter and list, restores the saved scroll, then subscribes to the app
 * component's map-and-photos stream. Every emission is rebuilt into a list and diffed against
 * items in the map operator, which runs before applyFlowableSchedulers, and applyDiff then hands
 * the result to the adapter. On detach, the scroll position and map selection are written back to
 * the bound MapAndPhotosViewObject. The subscription lives in disposables, which is cleared on
 * every bind and on detach.
 */
package zennero

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates2.MainDelegateAdapter
import ui.recycler.delegate.LayoutItemDelegate
import app.diff.ItemDiffCallback
import ui.items.HorizontalSpaceViewObject
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.util.applyFlowableSchedulers
import app.util.ignoreThrowable

class UpdatingListViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    private var viewObject: MapAndPhotosViewObject? = null
    private var mapViewObject: MapViewObject? = null
    private var adapter: MainDelegateAdapter? = null

    override val layoutRes: Int = R.layout.item_fine_details_horizontal_list

    private val recyclerView = findView(R.id.rvList) as RecyclerView
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    /**
     * Holds only the current stream subscription; clearing it keeps the container usable for the
     * next bind.
     */
    private var disposables = CompositeDisposable()

    /**
     * Mirrors the adapter's list so computeDiff has the old list to diff against.
     */
    private var items: List<Any> = mutableListOf()

    private fun clickItem(event: Int, extra: Bundle) {
        listener?.invoke(event, extra)
    }

    override fun bind(item: Any) {
        // Clearing first keeps a rebound holder from running the previous item's subscription
        // alongside the new one.
        disposables.clear()
        val newItem = item as MapAndPhotosViewObject
        viewObject = newItem
        adapter = MainDelegateAdapter(::clickItem)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val newItems = buildItems(newItem)
        // Set before subscribeUpdates, so the first emission is diffed against what the adapter
        // actually shows.
        items = newItems
        adapter?.items = newItems
        adapter?.notifyDataSetChanged()
        // Restore the scroll state saved on detach
        newItem.pixelPosition?.let { (position, offset) ->
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
        subscribeUpdates()
    }

    override fun onDetached(position: Int) {
        viewObject?.let { newItem ->
            newItem.pixelPosition = layoutManager.findFirstVisibleItemPosition() to
                    (layoutManager.getChildAt(0)?.left ?: 0)
            // isReady carries the map's selection across rebinds; buildItems reads it back into
            // MapViewObject.isSelected.
            newItem.isReady = mapViewObject?.isSelected ?: false
        }
        // Stops stream updates while the view is off screen; the next bind subscribes again.
        disposables.clear()
    }

    /**
     * This also replaces mapViewObject, so onDetached saves the selection of the most recently built
     * map item.
     */
    private fun buildItems(viewObject: MapAndPhotosViewObject): MutableList<Any> {
        val newItems = mutableListOf<Any>()
        // Order: an app_item_height spacer, then the map, then photos, each followed by a size_s
        // spacer. Example: a map and two complete photos give 1 + 2 + 4 = 7 items.
        newItems.add(HorizontalSpaceViewObject(R.dimen.app_item_height))
        viewObject.map?.let {
            // The new map tile's selection is seeded from the item's isReady flag.
            val mapItem = MapViewObject(it.latLng, it.zoom, it.icon).also { mapItem ->
                mapItem.isSelected = viewObject.isReady
            }
            mapViewObject = mapItem
            newItems.add(mapItem)
            newItems.add(HorizontalSpaceViewObject(R.dimen.size_s))
        }
        viewObject.photos?.let {
            // Any state other than COMPLETE shows one loading placeholder for the fine and that
            // state instead of photos. COMPLETE with null photos adds no photo items.
            if (it.state == PhotosViewObject.PhotosState.COMPLETE) {
                it.photos?.forEach { url ->
                    newItems.add(PhotoViewObject(url))
                    newItems.add(HorizontalSpaceViewObject(R.dimen.size_s))
                }
            } else {
                newItems.add(LoadingPhotoViewObject(viewObject.fineId, it.state))
                newItems.add(HorizontalSpaceViewObject(R.dimen.size_s))
            }
        }
        return newItems
    }

    private fun computeDiff(newItem: MapAndPhotosViewObject): Pair<List<Any>, DiffUtil.DiffResult> {
        // buildItems seeds selection from the emitted item's isReady, which could drop a selection
        // made on the current tile. The current selection is therefore read first and reapplied to
        // the new tile.
        val wasSelected = mapViewObject?.isSelected == true
        val newItems = buildItems(newItem)
        if (wasSelected) mapViewObject?.isSelected = true
        // The diff compares against items, the list from the previous diff, which the adapter
        // holds by the time this one is applied.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, newItems))
        items = newItems
        return newItems to diffResult
    }

    private fun applyDiff(result: Pair<List<Any>, DiffUtil.DiffResult>) {
        adapter?.apply {
            // The adapter must hold the new list before dispatchUpdatesTo sends its item
            // notifications.
            items = result.first
            result.second.dispatchUpdatesTo(this)
        }
    }

    private fun handleError(error: Throwable) {
        // Once an error arrives the Flowable is finished, so no further updates arrive until the
        // next bind subscribes again.
        error.ignoreThrowable()
    }

    private fun subscribeUpdates() {
        val disposable = App.appComponent.mapMvpComp
                .getMapAndPhotosStream()
                .map { newItem -> computeDiff(newItem) }
                .applyFlowableSchedulers()
                .subscribe(::applyDiff, ::handleError)
        disposable.addTo(disposables)
    }
}
