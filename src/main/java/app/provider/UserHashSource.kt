/*
 * Use case that requests the user hash from the API, subscribing the call on the IO scheduler from
 * SchedulerProvider; no observing scheduler is set here.
 */
package app.provider

import api.ApiService
import ru.syredex.android.common.network.response.UserHashResponse
import usecase.SingleUseCase
import io.reactivex.Single
import app.scheduling.SchedulerProvider

class UserHashSource(
    private val apiService: ApiService
) : SingleUseCase<UserHashResponse>() {

    override fun execute(): Single<UserHashResponse> = apiService.getUserHash().subscribeOn(SchedulerProvider.io())

}
