/*
 * Fetches the configuration response, unwraps its list and applies the shared Single schedulers.
 */
package autopayment

import app.util.applySingleSchedulers
import api.AutoPaymentApi
import io.reactivex.Single
import ru.syredex.android.autopayment.entity.AutoPayment
import usecase.SingleUseCase

/**
 * The user's auto-payment configurations.
 */
class GetAutoPaymentUseCase(private val api: AutoPaymentApi) : SingleUseCase<List<AutoPayment>>() {

    /**
     * A failed request passes through map unchanged as onError.
     */
    override fun execute(): Single<List<AutoPayment>> = api.getConfigurations().map { it.configurations }.applySingleSchedulers()
}
