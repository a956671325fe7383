/*
 * Fans analytics events out to two groups of trackers. Events passed to emit or emitNamedEvent are
 * queued on a subject and delivered one at a time on an IO thread to the four AnalyticsTracker
 * instances, each with a short history of earlier event names. Base trackers are instead called
 * directly on the caller's thread by trackEvent, trackAndroidEvent and trackRawEvent, and share
 * the Params given to setTrackingParams. Many public methods only build a parameter map from
 * PaymentData, widget fields or resource-string keys and hand it to emit. initTrackers is a
 * separate call, and delivery does not wait for it.
 */
package analytics2

import android.content.Context
import api.ApiService
import app.models.ChargeType
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.util.booleanToInt
import app.util.ignoreThrowable
import fines.payment.kit.PaymentData
import com.squareup.moshi.Moshi
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subscribers.DisposableSubscriber
import ru.syredex.android.payment.PaymentPresenter
import ru.rosinsurances.android.R
import java.math.BigDecimal

class EventTracker(
    private val context: Context,
    private val apiService: ApiService,
    private val moshi: Moshi,
    private val preferencesManager: PreferencesManager,
    private val featureManager: FeatureManager,
) {

    companion object;
    
    enum class PaymentCategory(val value: String) {
        FINES("fines"),
        TAXES("taxes"),
        FSSP("fssp")
    }
    
    /**
     * Each value is sent as the "type" parameter. The entries mix fee kinds, loading results,
     * document kinds and payment methods, so one enum serves several events.
     */
    enum class PaymentType(val value: String) {
        ZERO_FEE("zero_fee"),
        WITH_FEE("with_fee"),
        EMPTY("empty"),
        NOT_EMPTY("not_empty"),
        ERROR("error"),
        STS_NUMBER("sts"),
        DRIVER_NUMBER("dl"),
        INN_NUMBER("inn"),
        CARD("card"),
        GOOGLE_PAY ("google_pay"),
        SBP("sbp"),
        SBP_SBER("sbp_sber")

    }

    enum class InvoiceStatus(val value: String) {
        DISCOUNT("discount"),
        OVERDUE("overdue"),
        IN_PROGRESS("in_progress"),
        PAID("paid"),
        UNPAID("unpaid");
    }

    /**
     * Lets the queue carry either a string resource id or a literal name. Because the interface is
     * sealed, the when in resolveEventName needs no else branch.
     */
    private sealed interface Event {
        val params: Map<String, Any>
    }

    private class ResourceEvent(val event: Int, override val params: Map<String, Any>) :
        Event

    private class StringEvent(val event: String, override val params: Map<String, Any>) :
        Event

    /**
     * These trackers receive queued events, revenue and init(). The list is filled once in init
     * and never changed afterwards.
     */
    private val trackers = ArrayList<AnalyticsTracker>()
    /**
     * These trackers receive name-only events and the shared Params, always on the calling thread.
     */
    private val baseTrackers = ArrayList<BaseTracker>()
    /**
     * Subscribed during construction, so later emits reach the subscriber; a PublishSubject keeps
     * no events for subscribers that arrive late.
     */
    private val eventSubject = PublishSubject.create<Event>()
    /**
     * Only touched inside onNext, which Rx calls serially, so it needs no lock.
     */
    private val recentEvents = ArrayList<String>()

    init {
        trackers.add(ServerAnalyticsTracker(context, apiService, moshi, featureManager))
        trackers.add(MetricaAnalyticsTracker(context))
        trackers.add(FirebaseTracker(context))
        trackers.add(AppsFlyerTracker(context))
        baseTrackers.add(UserStatEventTracker(context, apiService, preferencesManager))
        baseTrackers.add(PolicyTracker(apiService))
        // Runs after both lists are filled, so the first delivered event already reaches every
        // tracker.
        observeEvents()
    }

    private fun observeEvents() {
        eventSubject
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : DisposableSubscriber<Event>() {
                // One event is requested here and one more at the end of each onNext, so events
                // are handled strictly one after another while BUFFER holds any backlog without
                // limit.
                override fun onStart() = request(1)

                // After onError the subscription ends, so later emits are no longer delivered.
                override fun onError(e: Throwable) = ignoreThrowable(e)

                override fun onComplete() {  }

                override fun onNext(event: Event) {
                    // Recent event names are attached as "history", numbered from 1 (newest first)
                    val recentEventsMap =
                        recentEvents.withIndex().associate { (index, event) -> (index + 1).toString() to event }
                    // The current event is not yet in recentEvents, so the history holds only
                    // earlier names: after A, B and C, event D gets {"1":"C","2":"B","3":"A"}. The
                    // very first event gets no history key.
                    val params =
                        if (recentEventsMap.isNotEmpty()) event.params + ("history" to recentEventsMap) else event.params

                    trackers.forEach { it.trackEvent(event.resolveEventName(context), params) }
                    // The name is added after delivery, so it shows up only in the history of the
                    // next event.
                    addRecentEvent(event.resolveEventName(context))
                    request(1)
                }
            })
    }

    /**
     * Resource ids are resolved here, on the IO thread at delivery time.
     */
    private fun Event.resolveEventName(context: Context) = when (this) {
        is ResourceEvent -> context.getString(event)
        is StringEvent -> event
    }

    // Keeps at most five recent event names, newest first
    private fun addRecentEvent(event: String) {
        // Example: with [E,D,C,B,A] full, adding F drops A and gives [F,E,D,C,B].
        if (recentEvents.size >= 5) {
            recentEvents.removeAt(recentEvents.lastIndex)
        }
        recentEvents.add(0, event)
    }

    /**
     * Only the AnalyticsTracker list has an init step, and emit does not wait for this call.
     */
    fun initTrackers() {
        trackers.forEach { it.init() }
    }

    fun initialize() = initTrackers()

    /**
     * Bypasses the queue: the trackers are called synchronously on the caller's thread, with no
     * history attached.
     */
    fun trackPurchase(purchaseAmount: BigDecimal, category: PaymentCategory) {
        trackers.forEach { it.trackRevenue(purchaseAmount, category.value) }
    }

    fun trackEvent(event: Int) {
        // Unlike emit, the name is resolved immediately, and only base trackers see it.
        baseTrackers.forEach { it.trackEvent(context.getString(event)) }
    }

    fun trackAndroidEvent(stringId: Int) {
        baseTrackers.forEach { it.trackAndroidEvent(context.getString(stringId)) }
    }

    fun trackPaymentSbp(event: Int, paymentData: PaymentData, bankName: String?) {
        val params = buildPaymentParams(paymentData)
        // The bank-name key is added only for a non-null bank, so otherwise it is simply absent.
        if (bankName != null) {
            params[context.getString(R.string.event_sbp_bank_name)] = bankName
        }
        emit(event, params)
    }

    fun trackAutoPayment(type: Int, amount: String? = null) {
        emit(R.string.event_auto_payment_action, buildMap {
            // "type" is a literal key whose value is the resolved text of the given resource id;
            // amount stays a string.
            put("type", context.getString(type))
            if (amount != null) {
                put(context.getString(R.string.event_auto_payment_param_amount), amount)
            }
        })
    }

    fun trackTaxEvent(
        event: Int,
        type: PaymentType? = null,
        params: Map<String, Any> = mutableMapOf()
    ) {
        // Copies the input so the caller's map is not changed. "category" always overwrites any
        // value the caller gave, while "type" is replaced only when type is passed.
        val mParams = params.toMutableMap()

        mParams["category"] = PaymentCategory.TAXES.value
        if (type != null) {
            mParams["type"] = type.value
        }
        emit(event, mParams)
    }

    fun trackFeedWidgetClick(
        title: String?,
        action: String?,
        caption: String?,
        amount: Long? = null,
    ) {
        // Each argument is optional and its key is left out when null; amount stays a Long rather
        // than a string.
        emit(
            R.string.event_feed_widget_button_click,
            buildMap {
                if (title != null) put(context.getString(R.string.event_feed_widget_title), title)
                if (action != null) put(context.getString(R.string.event_feed_widget_button_action), action)
                if (caption != null) put(context.getString(R.string.event_feed_widget_button_text), caption)
                if (amount != null) {
                    put(context.getString(R.string.event_feed_widget_amount), amount)
                }
            }
        )
    }

    fun trackFeedWidgetAction(title: String?, action: String?, amount: Long?) {
        emit(
            R.string.event_feed_widget_click,
            buildMap {
                if (title != null) put(context.getString(R.string.event_feed_widget_title), title)
                // Uses the event_feed_widget_action key, not the button-action key used by
                // trackFeedWidgetClick.
                if (action != null) put(context.getString(R.string.event_feed_widget_action), action)
                if (amount != null) {
                    put(context.getString(R.string.event_feed_widget_amount), amount)
                }
            }
        )
    }

    fun trackFeedWidgetText(text: String?, action: String?) {
        emit(
            R.string.event_feed_widget_text_click,
            buildMap {
                if (text != null) put(context.getString(R.string.event_feed_widget_text_value), text)
                if (action != null) put(context.getString(R.string.event_feed_widget_action), action)
            }
        )
    }

    /**
     * The resource id is resolved to a name only when the event is delivered, not here. Keys
     * with null values are left out, because params cannot hold null values.
     */
    fun emit(event: Int, params: Map<String, Any?> = emptyMap()) {
        eventSubject.onNext(ResourceEvent(event, params.withoutNulls()))
    }

    fun emitNamedEvent(event: String, params: Map<String, Any?> = emptyMap()) {
        // The string is used as the event name as is, with no resource lookup.
        eventSubject.onNext(StringEvent(event, params.withoutNulls()))
    }

    /**
     * The cast holds because the filter has removed every null value, e.g. {"a" to 1, "b" to null}
     * becomes {"a" to 1}.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.withoutNulls() = filterValues { it != null } as Map<String, Any>

    // The names screens use for emit.
    fun logEvent(event: Int, params: Map<String, Any> = emptyMap()) = emit(event, params)

    fun logEvent(event: String, params: Map<String, Any> = emptyMap()) = emitNamedEvent(event, params)

    fun emitWithParams(event: Int, params: Map<String, Any> = emptyMap()) = emit(event, params)

    fun sendEvent(event: Int, params: Map<String, Any> = emptyMap()) = emit(event, params)

    fun logPayment(event: Int, params: Map<String, Any> = emptyMap()) = emit(event, params)

    fun trackEventWithName(event: Int) = emit(event)

    fun trackEventNamed(event: Int) = emit(event)

    fun trackScreen(event: Int) = emit(event)

    fun reportEvent(event: Int) = emit(event)

    fun trackPlainEvent(event: Int) = emit(event)

    fun trackSimpleEvent(event: Int) = emit(event)

    fun trackPaymentScreen(event: Int, paymentData: PaymentData) = emit(event, buildPaymentParams(paymentData))

    fun trackBankList(event: Int, paymentData: PaymentData) = emit(event, buildPaymentParams(paymentData))

    /**
     * Forwards with no amount, so this path never sends the amount key.
     */
    fun trackButtonClick(title: String?, action: String?, caption: String?) = trackFeedWidgetClick(title, action, caption)

    fun trackPaymentEvent(event: Int, paymentData: PaymentData) = emit(event, buildPaymentParams(paymentData))

    fun trackEventWithParams(event: Int, params: Map<String, Any> = emptyMap()) = emit(event, params)

    /**
     * The event is the payment method's own success event; the transaction id is added when known.
     */
    fun trackPaymentShown(event: Int, paymentData: PaymentData, transactionId: String? = null) =
        emit(event, buildPaymentParams(paymentData).apply {
            if (transactionId != null) put(context.getString(R.string.event_transaction_id_params), transactionId)
        })

    /**
     * Goes only to base trackers, synchronously, so the AnalyticsTracker instances never see it
     * and it never enters the history.
     */
    fun trackEventByName(event: String) = trackRawEvent(event)

    /**
     * Returns a mutable map so that callers such as trackPaymentSbp and trackPaymentResult can add
     * keys before emitting.
     */
    fun buildPaymentParams(paymentData: PaymentData): MutableMap<String, Any> {

        // TAX with isTaxIpFssp gives "fssp", any other TAX gives "taxes", and every other charge
        // type gives "fines".
        val category =
            if (paymentData.type == ChargeType.TAX)
                if (paymentData.isTaxIpFssp) PaymentCategory.FSSP
                else PaymentCategory.TAXES
            else
                PaymentCategory.FINES
        val type =
            if (paymentData.isZeroFee) PaymentType.ZERO_FEE
            else PaymentType.WITH_FEE
        // Any nonzero partial amount, negative included, counts as a partial payment.
        val isPartialPayment = paymentData.taxPartialPayAmount != 0L

        // startPaymentFromScreen is a string resource id and is sent as its text; fullAmount is
        // sent as a string.
        return mutableMapOf(
            "category" to category.value,
            "type" to type.value,
            context.getString(R.string.event_from_params) to context.getString(paymentData.startPaymentFromScreen),
            context.getString(R.string.event_amount_params) to paymentData.fullAmount.toString(),
            context.getString(R.string.event_is_partial_payment) to isPartialPayment,
            context.getString(R.string.event_is_tax) to (paymentData.type == ChargeType.TAX)
        )
    }

    fun trackOncePerKey(event: Int, params: Map<String, Any> = emptyMap(), predicatePrefKey: String) {
        // The flag is written before emitting, so a second call with the same key does nothing
        // even while the first event is still queued. For example, two calls with key k emit only
        // once.
        if (!preferencesManager.getBoolean(predicatePrefKey, false)) {
            preferencesManager.putBoolean(predicatePrefKey, true)
            emit(event, params)
        }
    }

    fun setTrackingParams(params: BaseTracker.Params) {
        // PolicyTracker sends nothing until this has run, because it skips events while params is
        // null.
        baseTrackers.forEach { it.params = params }
    }

    fun trackRawEvent(event: String) {
        // Runs on the caller's thread, and each base tracker gets the literal name with no
        // resource lookup.
        baseTrackers.forEach { it.trackEvent(event) }
    }

    fun trackFinesLoading(
        eventStringResId: Int,
        loadingParam: PaymentType? = null,
        seconds: Int? = null
    ) {
        emit(
            eventStringResId,
            buildMap {
                // "category" is always "fines"; "elapsed_time" is included only when seconds is
                // given and stays an Int.
                put("category", PaymentCategory.FINES.value)
                if (loadingParam != null) {
                    put("type", loadingParam.value)
                }
                if (seconds != null) {
                    put("elapsed_time", seconds)
                }
            }
        )
    }


    fun trackPaymentResult(
        event: Int,
        paymentData: PaymentData,
        transactionId: String? = null,
        totals: PaymentPresenter.PaymentTotals? = null
    ) {
        emit(
            event,
            buildPaymentParams(paymentData).apply {
                if (transactionId != null) {
                    put(context.getString(R.string.event_transaction_id_params), transactionId)
                }
                // The save-card key appears only when saveCard is non-null, so an unknown choice
                // is sent as no key at all.
                if (paymentData.saveCard != null) {
                    put(
                        context.getString(R.string.event_save_card_state_params),
                        paymentData.saveCard.booleanToInt()
                    )
                }
                // The four totals keys are added together or not at all.
                if (totals != null) {
                    put(context.getString(R.string.event_not_order_count), totals.notOrderCount)
                    put(context.getString(R.string.event_order_count), totals.orderCount)
                    put(
                        context.getString(R.string.event_not_order_total_amount),
                        totals.notOrderTotalAmount
                    )
                    put(context.getString(R.string.event_order_total_amount), totals.orderTotalAmount)
                }
            }
        )
    }

}
