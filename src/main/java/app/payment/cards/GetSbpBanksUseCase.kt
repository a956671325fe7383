package app.payment.cards

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.common.network.response.Bank
import usecase.SingleUseCase
import v8.q_2

class GetSbpBanksUseCase(private val api: ApiService) : SingleUseCase<List<Bank>>() {
    /**
     * Emits only the banks list from the response, with schedulers already applied.
     */
    override fun execute(): q_2<List<Bank>> = api.getSbpBanks()
        .r { it.banks }
        .applySingleSchedulers()
}
