package app.settings3

import android.content.Context
import api.ApiService
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.BehaviorSubject
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.entities.Offer
import java.util.concurrent.TimeUnit

/**
 * The offers the server holds for this user: the start's offers by type (kept in preferences
 * across starts) and the context offers of the fines and taxes screens (fetched at most once per
 * UPDATE_INTERVAL unless the update time is reset).
 */
class OffersManager(
    private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val api: ApiService,
    private val moshi: Moshi,
) {

    enum class OfferType(val value: Int) {
        UNKNOWN(0),
        AFTER_REG(1),
        GALMELOR(2);

        companion object {
            fun fromValue(value: Int): OfferType = values().find { it.value == value } ?: UNKNOWN
        }
    }

    private val offersAdapter = moshi.adapter<List<Offer>>(
        Types.newParameterizedType(List::class.java, Offer::class.java)
    )

    private val finesOffers = BehaviorSubject.createDefault(emptyList<ContextOffer>())
    private val taxesOffers = BehaviorSubject.createDefault(emptyList<ContextOffer>())

    /**
     * Setting the offers stores them, so initialize() finds them on the next start.
     */
    @get:JvmName("offersMap")
    var offers: Map<OfferType, Offer> = emptyMap()
        set(value) {
            field = value
            preferencesManager.putString(PREF_OFFERS, offersAdapter.toJson(value.values.toList()))
        }

    fun initialize() {
        val saved = preferencesManager.getString(PREF_OFFERS)
        if (saved.isNotEmpty()) {
            offers = runCatching { offersAdapter.fromJson(saved) }.getOrNull().orEmpty()
                .associateBy { OfferType.fromValue(it.id) }
        }
    }

    fun offers(): Map<OfferType, Offer> = offers

    fun isOfferAvailable(type: OfferType): Boolean = offers.containsKey(type)

    fun isAvailable(type: OfferType): Boolean = isOfferAvailable(type)

    /**
     * Context offers of the fines screen; the current list first, then each loaded one.
     */
    fun getOffers(): Flowable<List<ContextOffer>> = finesOffers.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Context offers of the taxes screen; the current list first, then each loaded one.
     */
    fun getTaxesCount(): Flowable<List<ContextOffer>> = taxesOffers.toFlowable(BackpressureStrategy.LATEST)

    fun resetLastUpdateTime() {
        preferencesManager.putLong(PREF_OFFERS_UPDATE_TIME, 0L)
    }

    /**
     * Loads both screens' context offers when the last load is older than UPDATE_INTERVAL.
     */
    fun loadOffersSync(): Completable = Completable.defer {
        val elapsed = System.currentTimeMillis() - preferencesManager.getLong(PREF_OFFERS_UPDATE_TIME)
        if (elapsed < UPDATE_INTERVAL) Completable.complete() else loadContextOffers()
    }

    /**
     * Loads both screens' context offers now; a failed load leaves the lists as they were.
     */
    fun update() {
        loadContextOffers().onErrorComplete().blockingAwait()
    }

    private fun loadContextOffers(): Completable =
        api.getContextOffers(SCREEN_FINES).map { it.contextOffers }
            .zipWith(api.getContextOffers(SCREEN_TAXES).map { it.contextOffers }) { fines, taxes -> fines to taxes }
            .doOnSuccess { (fines, taxes) ->
                finesOffers.onNext(fines)
                taxesOffers.onNext(taxes)
                preferencesManager.putLong(PREF_OFFERS_UPDATE_TIME, System.currentTimeMillis())
            }
            .ignoreElement()

    private companion object {
        const val PREF_OFFERS = "pref_offers"
        const val PREF_OFFERS_UPDATE_TIME = "pref_offers_update_time"
        const val SCREEN_FINES = "fines"
        const val SCREEN_TAXES = "taxes"
        val UPDATE_INTERVAL = TimeUnit.HOURS.toMillis(1)
    }
}
