package taxes

import api.ApiService
import app.util.applySingleSchedulers
import usecase.SingleUseCase
import v8.q_2

class HasUnpaidTaxesUseCase(
    private val apiService: ApiService
) : SingleUseCase<Boolean>() {
    /**
     * The Boolean is the result field of the hidden-INNs response.
     */
    public override fun execute(): q_2<Boolean> = apiService
        .hasUnpaidTaxesInHiddenInns().r { it.result }
        .applySingleSchedulers()
}
