package usecase

import api.ApiService
import io.reactivex.Completable

/**
 * Asks the server to send a push reminding the user to add the STS of the car with the given id.
 */
class RemindAddStsUseCase(
    private val apiService: ApiService
) : CompletableParamUseCase<Long>() {

    override fun execute(params: Long): Completable = apiService.addStsPushNotification(params)
}
