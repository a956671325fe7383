/*
 * Deletes a policy by running four steps strictly in sequence with andThen. getCarInfo runs for
 * the car id first. Then come removal of the saved car info for the plate, clearing of the policy
 * info, and loadPolicyByPlate. Each step starts only after the previous one completes, and an
 * error stops the chain so later steps never run. Schedulers are applied once, to the whole chain.
 */
package app.galmelor

import app.cars.CarInfoUseCase
import app.model.screen.PolicyByPlateUseCase
import app.permission.ClearGalmelorPolicyInfo
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import usecase.CompletableParamUseCase

class DeletePolicyUseCase(
    private val deletePolicyCarUseCase: CarInfoUseCase,

    private val deletePolicyInfoLocallyUseCase: ClearGalmelorPolicyInfo,
    private val deleteGalmelorCarInfoLocallyUseCase: GalmelorCarInfoDeleter,
    private val clearPolicyFormCacheUseCase: PolicyByPlateUseCase
) : CompletableParamUseCase<DeletePolicyUseCase.DeletePolicyParams>() {

    override fun execute(params: DeletePolicyParams): Completable {
        return deletePolicyCarUseCase.getCarInfo(params.carId)
            .andThen(deleteGalmelorCarInfoLocallyUseCase.deleteCarInfo(params.vehiclePlate))
            .andThen(deletePolicyInfoLocallyUseCase.clearPolicyInfo(params.vehiclePlate))
            .andThen(clearPolicyFormCacheUseCase.loadPolicyByPlate(params.vehiclePlate))
            .applyCompletableSchedulers()
    }

    data class DeletePolicyParams(
        val vehiclePlate: String,
        val carId: Int
    )
}
