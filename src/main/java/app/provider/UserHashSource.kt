package app.provider

import api.ApiService
import ru.syredex.android.common.network.response.UserHashResponse
import usecase.SingleUseCase
import v8.q_2
import app.scheduling.a_2

/**
 * Each execute() call invokes apiService.getUserHash() again; this class keeps no cached result.
 */
class UserHashSource(
    private val apiService: ApiService
) : SingleUseCase<UserHashResponse>() {

    override fun execute(): q_2<UserHashResponse> = apiService.getUserHash().A(a_2.c())

}
