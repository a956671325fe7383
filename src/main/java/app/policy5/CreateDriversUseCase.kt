/*
 * Saves a drivers form. The view object is turned into a request by toDriversRequest, then sent
 * through saveDrivers together with its plate and car id, and the resulting Completable gets
 * applyCompletableSchedulers.
 */
package app.policy5

import app.policy.repository.PolicyFormApi
import app.policy.toDriversRequest
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.policy.form.entity.driver.PolicyFormDriversRequest
import usecase.CompletableParamUseCase

class CreateDriversUseCase(private val repository: PolicyFormApi) :
        CompletableParamUseCase<DriversViewObject>() {

    override fun execute(params: DriversViewObject): Completable {
        // The conversion runs inside the chain on subscription, so an exception in
        // toDriversRequest reaches the subscriber as an error instead of being thrown from
        // execute.
        val completable =
                Single.just(params)
                        .map { toRequest(it) }
                        .flatMapCompletable {
                            sendRequest(params, it)
                        }
        return completable.applyCompletableSchedulers()
    }

    private fun sendRequest(params: DriversViewObject, request: PolicyFormDriversRequest): Completable {
        return with(params) {
            repository.saveDrivers(vehiclePlate, carId, request)
        }
    }

    companion object {
        private fun toRequest(viewObject: DriversViewObject): PolicyFormDriversRequest {
            return viewObject.toDriversRequest()
        }
    }


}
