/*
 * Deletes one saved recurring-payment card through the auto-payment API, identified by transaction
 * id and payment system.
 */
package app.payment.cards

import api.AutoPaymentApi
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import io.reactivex.Completable

/**
 * Удаление карты для рекуррентных платежей
 */
class DeleteRecurringCardUseCase(private val api: AutoPaymentApi) :
    CompletableParamUseCase<DeleteRecurringCardUseCase.Params>() {

    override fun execute(params: Params): Completable {
        return deleteCard(params).applyCompletableSchedulers()
    }

    /**
     * Returns the API Completable without schedulers, so callers can chain it and apply schedulers
     * once.
     */
    fun deleteCard(params: Params): Completable {
        return api.deleteRecurringCard(params.transactionId, params.paymentSystem)
    }

    data class Params(
        val transactionId: String,
        val paymentSystem: String,
    )
}
