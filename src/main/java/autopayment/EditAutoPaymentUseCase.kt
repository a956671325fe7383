/*
 * Sends an auto-payment's fine-amount limit to the server under its id, on the schedulers
 * applyCompletableSchedulers sets.
 */
package autopayment

import app.util.applyCompletableSchedulers
import api.AutoPaymentApi
import io.reactivex.Completable
import ru.syredex.android.autopayment.entity.AutoPayment
import usecase.CompletableParamUseCase

/**
 * Saves an auto-payment's conditions.
 */
class EditAutoPaymentUseCase(private val api: AutoPaymentApi) : CompletableParamUseCase<AutoPayment>() {

    /**
     * Of the params, only the id and the amount are sent.
     */
    override fun execute(params: AutoPayment): Completable =
        api.updateConfiguration(params.id, mapOf("FINE_AMOUNT" to params.conditions.amount.value)).applyCompletableSchedulers()
}
