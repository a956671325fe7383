/*
 * Deletes a saved recurring-payment card, then returns the refreshed card list, with schedulers
 * applied once to the combined chain.
 */
package app.payment.cards

import app.util.applySingleSchedulers
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class DeleteAndReloadRecurringCardsUseCase(
    private val deleteRecurringCardUseCase: DeleteRecurringCardUseCase,
    private val getRecurringCardsUseCase: GetRecurringCardsUseCase
) : SingleParamUseCase<DeleteRecurringCardUseCase.Params, List<PaymentRecurringInfoResponse.BankCard>>() {
    /**
     * A failed delete fails the whole Single and skips the fetch. A failed fetch yields an empty
     * list, because fetchRecurringCards maps errors to emptyList.
     */
    override fun execute(params: DeleteRecurringCardUseCase.Params): Single<List<PaymentRecurringInfoResponse.BankCard>> =
        deleteRecurringCardUseCase
            .deleteCard(params)
            .andThen(getRecurringCardsUseCase.fetchRecurringCards(GetRecurringCardsUseCase.Params(isTax = null, paymentSystem = params.paymentSystem)))
            .applySingleSchedulers()
}
