package autopayment

import app.util.applyCompletableSchedulers
import api.AutoPaymentApi
import io.reactivex.Completable
import usecase.CompletableParamUseCase

/**
 * Turns the auto-payment with the given id off.
 */
class DisableAutoPaymentUseCase(private val api: AutoPaymentApi) : CompletableParamUseCase<Long>() {

    override fun execute(params: Long): Completable = api.disableConfiguration(params).applyCompletableSchedulers()
}
