/*
 * Stores the payment method lists in preferences as JSON and mirrors the latest value in a
 * BehaviorSubject. The subject is seeded from storage when the model is built. syncPaymentTypes
 * fetches the lists from the API and passes them to savePaymentTypes, which writes storage and
 * then emits, so observers of observePaymentTypes see each saved value. getLocalPaymentTypes
 * rereads storage on each subscription rather than using the subject.
 */
package ru.syredex.android.payment

import api.ApiService
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import fines.payment.kit.PaymentMethod
import app.settings3.PreferencesManager

class PaymentTypesModel(
    private val api: ApiService,
    private val preferencesManager: PreferencesManager,
    private var moshi: Moshi,
) {
    /**
     * Seeded at construction, so a new subscriber gets a value at once, even before any sync.
     */
    private val paymentTypesSubject: BehaviorSubject<PaymentTypes> =
        BehaviorSubject.createDefault(loadLocalPaymentTypes())

    /**
     * An empty stored string, or JSON that parses to null, both fall back to CARD as the only
     * available and active method.
     */
    private fun loadLocalPaymentTypes(): PaymentTypes =
        if (preferencesManager.getString(KEY_PAYMENT_TYPES).isEmpty()) {
            PaymentTypes(listOf(PaymentMethod.CARD), listOf(PaymentMethod.CARD))
        } else {
            moshi.adapter(PaymentTypes::class.java)
                .fromJson(preferencesManager.getString(KEY_PAYMENT_TYPES))
                ?: PaymentTypes(listOf(PaymentMethod.CARD), listOf(PaymentMethod.CARD))
        }

    fun syncPaymentTypes(): Completable =
        api.getPaymentTypes()
            .map { response -> PaymentTypes(response.availablePaymentTypes, response.activePaymentTypes) }
            .flatMapCompletable { types -> savePaymentTypes(types) }

    fun getLocalPaymentTypes(): Single<PaymentTypes> =
        Single.fromCallable { loadLocalPaymentTypes() }

    /**
     * Runs only on subscription; because the write comes before onNext, any emitted value is
     * already persisted.
     */
    fun savePaymentTypes(paymentTypes: PaymentTypes): Completable = Completable.fromAction {
        preferencesManager.putString(KEY_PAYMENT_TYPES, moshi.adapter(PaymentTypes::class.java).toJson(paymentTypes))
        paymentTypesSubject.onNext(paymentTypes)
    }

    fun observePaymentTypes(): Flowable<PaymentTypes> =
        paymentTypesSubject.toFlowable(BackpressureStrategy.LATEST)

    @JsonClass(generateAdapter = true)
    data class PaymentTypes(
        @Json(name = "availablePaymentTypes") val availablePaymentTypes: List<PaymentMethod> = emptyList(),
        @Json(name = "activePaymentTypes") val activePaymentTypes: List<PaymentMethod> = emptyList()
    )

    companion object {
        private const val KEY_PAYMENT_TYPES = "payment_types"
    }
}
