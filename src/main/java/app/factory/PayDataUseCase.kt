/*
 * Builds payment data for a fine: payment types, Google Pay readiness and payment info. The fine
 * id is first looked up in the in-memory cache. Any error from that lookup falls back to a network
 * path that fetches the three parts together and stores the combined result in the cache. execute
 * subscribes on io and observes on the main thread.
 */
package app.factory

import api.ApiService
import app.models.ChargeType
import app.util.GooglePayHelper
import app.cache.MemCache
import com.google.android.gms.wallet.PaymentsClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import rx.android.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import usecase.SingleParamUseCase

class PayDataUseCase(
    private val api: ApiService,
    private val googlePaymentsClient: PaymentsClient,
    private val typesModel: PaymentTypesModel,
    private val googlePaymentUtils: GooglePayHelper,
    private val memCache: MemCache
) : SingleParamUseCase<PayDataUseCase.Params, PayDataUseCase.Result>() {

    override fun execute(params: Params): Single<Result> =
        getPayData(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The pipeline emits whatever the Single from putPayData emits, not the result passed in
     * directly.
     */
    private fun cachePayData(params: Params, result: Result): Single<Result> =
        memCache.finePayDataCache.putPayData(params.id, result)

    /**
     * zeroFeePayment is always sent as "false". For example, id 42 becomes fineId "42".
     */
    private fun fetchPaymentInfo(params: Params): Single<PaymentInfoResponse> =
        api.getPaymentInfo(
            mapOf(
                "type" to params.type.value,
                "fineId" to params.id.toString(),
                "zeroFeePayment" to "false"
            )
        )

    private fun getPayData(params: Params): Single<Result> {
        return loadPayDataFromCache(params)
    }

    private fun PayDataUseCase.fetchPayDataFromNetwork(params: Params): Single<Result> {
        // zip emits only after all three sources succeed. If any of them fails, the whole Single
        // fails and nothing is cached.
        return Singles.zip(
            loadPaymentTypes(),
            googlePaymentUtils.isReadyToPay(googlePaymentsClient),
            fetchPaymentInfo(params)
        ) { t1, t2, t3 -> Result(t1, t2, t3) }
            .flatMap(cacheIfNeeded(params))
    }

    private fun PayDataUseCase.cacheIfNeeded(params: Params): (Result) -> Single<Result> {
        return { result ->
            cachePayData(params, result)
        }
    }

    private fun PayDataUseCase.loadPayDataFromCache(params: Params): Single<Result> {
        // Every error from the cache lookup, not just a miss, triggers the network path. The error
        // itself is ignored.
        return memCache.finePayDataCache.getPayData(params.id)
            .onErrorResumeNext(fallbackToNetwork(params))
    }

    private fun PayDataUseCase.fallbackToNetwork(params: Params): (Throwable) -> Single<Result> {
        return { error ->
            fetchPayDataFromNetwork(params)
        }
    }

    /**
     * onErrorComplete swallows a failed sync, so the locally stored types are still read. They may
     * be stale in that case.
     */
    private fun loadPaymentTypes(): Single<PaymentTypesModel.PaymentTypes> =
        typesModel.syncPaymentTypes().onErrorComplete().andThen(typesModel.getLocalPaymentTypes())

    data class Params(
        val id: Long,
        val type: ChargeType
    )

    data class Result(
        val paymentTypes: PaymentTypesModel.PaymentTypes,
        val isGooglePayReady: Boolean,
        val paymentInfoResponse: PaymentInfoResponse
    )
}
