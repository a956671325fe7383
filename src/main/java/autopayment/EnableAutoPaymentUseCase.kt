package autopayment

import app.util.applyCompletableSchedulers
import api.AutoPaymentApi
import io.reactivex.Completable
import usecase.CompletableParamUseCase

/**
 * Turns the auto-payment with the given id on.
 */
class EnableAutoPaymentUseCase(private val api: AutoPaymentApi) : CompletableParamUseCase<Long>() {

    override fun execute(params: Long): Completable = api.enableConfiguration(params).applyCompletableSchedulers()
}
