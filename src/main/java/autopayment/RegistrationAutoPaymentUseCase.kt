package autopayment

import app.util.applySingleSchedulers
import api.AutoPaymentApi
import io.reactivex.Single
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.autopayment.entity.AutoPaymentRegistrationResponse
import usecase.SingleParamUseCase

/**
 * Registers auto-payment for the car with the given STS number up to the given fine amount; the
 * answer holds the new configuration's id.
 */
class RegistrationAutoPaymentUseCase(
    private val api: AutoPaymentApi
) : SingleParamUseCase<RegistrationAutoPaymentUseCase.RegisterAutoPaymentParams, AutoPaymentRegistrationResponse>() {

    class RegisterAutoPaymentParams(val stsNumber: String, val amount: AutoPayment.FineAmount)

    override fun execute(params: RegisterAutoPaymentParams): Single<AutoPaymentRegistrationResponse> =
        api.createConfiguration(mapOf("stsNumber" to params.stsNumber, "FINE_AMOUNT" to params.amount.value)).applySingleSchedulers()
}
