/*
 * Loads the feed widget list either from a one-row local cache or from the network, and publishes
 * progress through one state stream. On the network path it also stores and logs the list and
 * fetches popups. Callers start work with refreshWidgets or its wrappers and watch WidgetsState
 * through observeWidgets. The BehaviorSubject is shared state: it both blocks overlapping loads
 * and reports results. The network path rewrites the cache row, and that row's timestamp later
 * decides whether the cache path reloads.
 */
package app.di.presenters

import analytics2.EventTracker
import android.content.res.Resources
import androidx.room.EmptyResultSetException
import api.ApiService
import app.banner.BannerBlockViewObject
import app.banner.BannerItem
import app.cache.WidgetEntity
import app.counters.InsertPopupsUseCase
import app.util.InsuranceFeatureFlags
import app.util.ListType
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.abs
import ru.syredex.android.common.database.Database
import ru.syredex.android.feed.widget.banner.BannerBlockWidget
import ru.syredex.android.feed.widget.banner.BannerItemWidget
import ru.rosinsurances.android.R
import validation.ModelConvertible
import validation.Validatable

class WidgetRepository(
        private val api: ApiService,
        private val moshi: Moshi,
        private val analyticsManager: EventTracker,
        private val getPopupsUseCase: InsertPopupsUseCase,
        private val resources: Resources,
        database: Database,
        private val flavorProvider: InsuranceFeatureFlags
) {

    private val cache = database.widgetDao()
    /**
     * Starts at Complete, so an observer that subscribes before any load sees Complete;
     * refreshWidgets also reads it as its guard.
     */
    private val widgetsStateSubject = BehaviorSubject.createDefault<WidgetsState>(WidgetsState.Complete)

    /**
     * Holds the running load; it starts already disposed, so the first refreshWidgets call can
     * dispose it without a null check.
     */
    private var disposable = Disposables.disposed()

    fun refreshWidgets(force: Boolean = true) {
        // A running network load blocks every request, while a cache check blocks only non-forced
        // ones; a forced call during LoadingCache disposes the cache check and goes to the
        // network.
        if (widgetsStateSubject.value == WidgetsState.LoadingNetwork) return
        if (force.not() && widgetsStateSubject.value == WidgetsState.LoadingCache) return

        disposable.dispose()
        disposable = getWidgetsCompletable(force)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { widgetsStateSubject.onNext(WidgetsState.Complete) },
                        { widgetsStateSubject.onNext(WidgetsState.Error(it)) }
                )
    }

    /**
     * This and the next two wrappers all pass force = true, so each goes straight to the network
     * unless a network load is already running.
     */
    fun refreshIfNotLoading() = refreshWidgets()

    fun syncWidgets() = refreshWidgets()

    fun loadWidgets() = refreshWidgets()

    fun observeSync(): Flowable<WidgetsState> = observeWidgets()

    /**
     * The refresh starts before the stream is returned, and the subject replays only its latest
     * value, so an observer of a fast load may see only its final state.
     */
    fun observeWidgets(refreshMode: RefreshMode = RefreshMode.NO_REFRESH): Flowable<WidgetsState> {
        when (refreshMode) {
            RefreshMode.OUTDATED -> refreshWidgets(FORCE_WIDGET_NO)
            RefreshMode.FORCED -> refreshWidgets(FORCE_WIDGET)
            RefreshMode.NO_REFRESH -> Unit
        }

        return widgetsStateSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Each event name is sent as its own event, with the resource string under the key event;
     * other item types and null events add nothing. For a block whose items carry the events a,
     * null and b, two events are sent.
     */
    fun logWidgetsShown(widgets: List<Any>, eventResId: Int) {
        val events = mutableListOf<String>()
        val rawEvent = resources.getString(eventResId)

        widgets.forEach { item -> when(item) {
            is BannerBlockWidget -> events.addAll(item.items.collectTitles())
            is BannerItemWidget -> item.event?.also { events += it }
            is BannerBlockViewObject -> events.addAll(item.items.collectTitles())
            is BannerItem -> item.event?.also { events += it }
        } }

        events.forEach { analyticsManager.emitNamedEvent(it, mapOf("event" to rawEvent)) }
    }

    private fun getWidgetsCompletable(isForce: Boolean): Completable = when(isForce) {
        true -> loadFromNetwork()
        false -> loadCachedWidgets()
    }

    // The cached list is used while it is no older than an hour, otherwise it is reloaded.
    private fun loadCachedWidgets(): Completable = cache.getWidgetByUrl(WIDGET_ID)
            .flatMapCompletable { when {
                // The wall clock carries on across reboots, and abs keeps the age positive if the
                // clock was set back. For example, saved at 5_000_000 with now at 1_000_000 gives 4_000_000
                // > HOUR, so it reloads. A missing row (EmptyResultSetException) also loads from
                // the network, and other errors pass through.
                abs(System.currentTimeMillis() - it.timestamp) > HOUR -> loadFromNetwork()
                else -> Completable.complete()
            } }
            .onErrorResumeNext { error -> when (error) {
                is EmptyResultSetException -> loadFromNetwork()
                else -> Completable.error(error)
            } }
            .doOnSubscribe { widgetsStateSubject.onNext(WidgetsState.LoadingCache) }

    /**
     * Validation runs before the cache is cleared, so an invalid response leaves the old row in
     * place; popups are fetched only after storing and logging succeed.
     */
    private fun loadFromNetwork(): Completable = when(flavorProvider.isInsurances) {
        true -> api.mainWidgets
        false -> api.widgetList
    }
            .validateWidgets().flatMap { cache.clearWidgets().andThen(Single.just(it)) }
            .flatMap { storeWidgets(it).andThen(Single.just(it)) }
            .flatMap { trackWidgets(it).andThen(Single.just(it)) }
            .flatMap { loadPopups().andThen(Single.just(it)) }
            .ignoreElement()
            .doOnSubscribe { widgetsStateSubject.onNext(WidgetsState.LoadingNetwork) }

    /**
     * fromCallable runs the logging when this step is subscribed in the chain, not when the
     * Completable is built.
     */
    private fun trackWidgets(widgets: List<ModelConvertible>): Completable = Single
            .fromCallable { logWidgetsShown(widgets, R.string.event_feed_widget_loaded) }
            .ignoreElement()

    private fun Single<List<ModelConvertible>>.validateWidgets(): Single<List<ModelConvertible>> = this.flatMap {
        if (it.allWidgetsValid()) {
            Single.just(it)
        } else {
            // This surfaces in refreshWidgets as WidgetsState.Error.
            Single.error<List<ModelConvertible>>(NoWidgetsException())
        }
    }

    /**
     * Only Validatable elements are checked, so a list with none of them counts as valid; one
     * plain widget plus one Validatable whose isValid is false gives false.
     */
    private fun List<ModelConvertible>.allWidgetsValid(): Boolean = this
            .filterIsInstance<Validatable>()
            .run { this.isEmpty() || this.all { it.isValid() } }

    private fun loadPopups(): Completable = getPopupsUseCase.fetchAndStore(ListType.WIDGET_LIST)

    private fun storeWidgets(widgets: List<ModelConvertible>): Completable {
        val type = Types.newParameterizedType(List::class.java, ModelConvertible::class.java)
        val adapter = moshi.adapter<List<ModelConvertible>>(type)
        val json = adapter.toJson(widgets)
        // The save time recorded here is what loadCachedWidgets compares with HOUR.
        val entity = WidgetEntity(WIDGET_ID, json, System.currentTimeMillis())

        return cache.saveWidget(entity)
    }

    /**
     * Only direct banner items contribute; nested blocks are not searched.
     */
    private fun List<Any>.collectTitles(): List<String> = this
            .mapNotNull { item -> when(item) {
                is BannerItemWidget -> item.event
                is BannerItem -> item.event
                else -> null
            } }

    sealed class WidgetsState {

        object LoadingCache : WidgetsState()

        object LoadingNetwork : WidgetsState()

        object Complete : WidgetsState()

        data class Error(val throwable: Throwable) : WidgetsState()
    }

    /**
     * OUTDATED takes the cache path, which reloads only when the row is missing or older than
     * HOUR; FORCED always goes to the network.
     */
    enum class RefreshMode {

        NO_REFRESH,

        OUTDATED,

        FORCED,
    }

    private class NoWidgetsException : Exception()

    companion object {

        private const val FORCE_WIDGET = true

        private const val FORCE_WIDGET_NO = false

        private const val WIDGET_ID = "widgetList"

        /**
         * One hour in milliseconds: 60 × 60 × 1000.
         */
        private const val HOUR = 3_600_000L
    }
}
