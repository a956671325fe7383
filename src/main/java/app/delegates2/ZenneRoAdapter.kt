/*
 * Multi-type recycler adapter that maps fifteen view object types to their holders and applies new
 * lists through a reactive pipeline. submitItems pushes a list into a subject. The subscription
 * started in init diffs that list against the current items with ZenneRoDiffUtil. On the main
 * thread it then dispatches the updates and stores the list. The subscriber asks for one result at
 * a time and asks again only after the previous one is applied.
 */
package app.delegates2

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subscribers.DisposableSubscriber
import zennero.AddressOption
import zennero.AddressViewHolder
import zennero.DateAndUinViewObject
import zennero.DateAndUinViewHolder
import zennero.DescriptionViewObject
import zennero.DescriptionViewHolder
import zennero.DescriptionWithActionViewHolder
import zennero.DocumentsViewObject
import zennero.ErrorViewHolder
import zennero.ErrorViewObject
import zennero.HeaderLoadingViewHolder
import zennero.HeaderLoadingViewObject
import zennero.HeaderViewHolder
import zennero.HeaderViewObject
import zennero.HorizontalListViewHolder
import zennero.InsuranceOfferViewHolder
import zennero.InsuranceOfferViewObject
import zennero.KeyValueViewObject
import zennero.LoadingViewHolder
import zennero.LoadingViewObject
import zennero.MapAndPhotosViewObject
import zennero.MapViewHolder
import zennero.MapViewObject
import zennero.MoveToPaidViewHolder
import zennero.MoveToPaidViewObject
import zennero.TitleViewHolder
import zennero.TitleViewObject
import zennero.UpdatingListViewHolder
import ui.items.EdgeLegacyHolder
import ui.items.SpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter
import app.util.ignoreThrowable

class ZenneRoAdapter(listener: (id: Int, payload: Bundle?) -> Unit) : MultiTypeAdapter(listener) {
    /**
     * PublishSubject does not replay, so only lists sent after subscribe() has run in init reach
     * the pipeline.
     */
    private var itemsSubject: PublishSubject<List<Any>> = PublishSubject.create()
    /**
     * Assigned once, by subscribe() during init.
     */
    private lateinit var subscription: Disposable

    init {
        registerTypes(
            HeaderViewObject::class to ::HeaderViewHolder,
            DateAndUinViewObject::class to ::DateAndUinViewHolder,
            TitleViewObject::class to ::TitleViewHolder,
            DescriptionViewObject::class to ::DescriptionViewHolder,
            KeyValueViewObject::class to ::DescriptionWithActionViewHolder,
            MoveToPaidViewObject::class to ::MoveToPaidViewHolder,
            MapAndPhotosViewObject::class to ::UpdatingListViewHolder,
            MapViewObject::class to ::MapViewHolder,
            SpaceViewObject::class to ::EdgeLegacyHolder,
            AddressOption::class to ::AddressViewHolder,
            DocumentsViewObject::class to ::HorizontalListViewHolder,
            InsuranceOfferViewObject::class to ::InsuranceOfferViewHolder,
            HeaderLoadingViewObject::class to ::HeaderLoadingViewHolder,
            LoadingViewObject::class to ::LoadingViewHolder,
            ErrorViewObject::class to ::ErrorViewHolder
        )

        // Runs last in init, so the subject already has a subscriber before any caller can reach
        // submitItems.
        subscribe()
    }

    /**
     * Pairs a diff with the exact list it was computed for, so the main thread stores the list
     * that matches the dispatched updates.
     */
    class DiffResultHolder(val result: DiffUtil.DiffResult, val list: List<Any>)

    companion object

    private fun subscribe() {
        // Diffs are computed off the main thread and applied one list at a time
        subscription = itemsSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .map { list ->
                val diffResult = DiffUtil.calculateDiff(ZenneRoDiffUtil(items, list))
                DiffResultHolder(diffResult, list)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSubscriber<DiffResultHolder>() {
                override fun onStart() {
                    // Opens with demand for a single result instead of an unbounded request.
                    request(1)
                }

                override fun onNext(result: DiffResultHolder) {
                    // The updates are dispatched first and items is replaced right after, both in
                    // the same main-thread callback.
                    dispatchUpdates(result.result)
                    items = result.list
                    // ask for the next list only after this one is applied
                    request(1)
                }

                override fun onError(error: Throwable) {
                    // An exception thrown while diffing ends the subscription here. After that,
                    // later submitItems calls no longer change the displayed list.
                    ignoreThrowable(error)
                }

                override fun onComplete() {
                }
            })
    }

    private fun dispatchUpdates(diffResult: DiffUtil.DiffResult) {
        diffResult.dispatchUpdatesTo(this)
    }

    fun submitItems(newList: List<Any>) {
        // Only emits the list. The adapter's items change later, when the subscriber applies the
        // matching diff on the main thread.
        itemsSubject.onNext(newList)
    }
}
