/*
 * Loads the SBP bank list from the API service, unwraps it to the response's banks field and
 * applies schedulers.
 */
package app.payment.cards

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.common.network.response.Bank
import usecase.SingleUseCase
import io.reactivex.Single

class GetSbpBanksUseCase(private val api: ApiService) : SingleUseCase<List<Bank>>() {
    override fun execute(): Single<List<Bank>> = api.getSbpBanks()
        .map { it.banks }
        .applySingleSchedulers()
}
