/*
 * Asks the API whether hidden INNs have unpaid taxes and emits the response's result flag.
 */
package taxes

import api.ApiService
import app.util.applySingleSchedulers
import usecase.SingleUseCase
import io.reactivex.Single

class HasUnpaidTaxesUseCase(
    private val apiService: ApiService
) : SingleUseCase<Boolean>() {
    public override fun execute(): Single<Boolean> = apiService
        .hasUnpaidTaxesInHiddenInns().map { it.result }
        .applySingleSchedulers()
}
