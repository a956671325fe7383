/*
 * Loads saved recurring-payment cards from the auto-payment API. execute adds schedulers, while
 * fetchRecurringCards returns the raw Single for use inside other chains.
 */
package app.payment.cards

import api.AutoPaymentApi
import app.util.applySingleSchedulers
import app.util.booleanToInt
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

/**
 * Получение сохраненных карт для рекурентных платежей
 */
class GetRecurringCardsUseCase(private val api: AutoPaymentApi) :
    SingleParamUseCase<GetRecurringCardsUseCase.Params, List<PaymentRecurringInfoResponse.BankCard>>() {

    override fun execute(params: Params): Single<List<PaymentRecurringInfoResponse.BankCard>> {
        return fetchRecurringCards(params).applySingleSchedulers()
    }

    /**
     * The tax flag is sent as the string form of booleanToInt, and paymentSystem is sent only when
     * isTax is non-null. A response with null cards, or any error, becomes an empty list, so
     * callers never see this Single fail.
     */
    fun fetchRecurringCards(params: Params): Single<List<PaymentRecurringInfoResponse.BankCard>> {
        // the payment system is only sent together with the tax flag
        return api.getPaymentRecurringInfo(
            params.isTax?.booleanToInt()?.toString(),
            if (params.isTax != null) params.paymentSystem else null
        )
            .map { it.cards.orEmpty() }
            .onErrorReturn { emptyList() }
    }

    data class Params(
        val isTax: Boolean?,
        val paymentSystem: String?
    )
}
