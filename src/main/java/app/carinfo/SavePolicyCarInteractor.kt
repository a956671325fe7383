package app.carinfo

import app.policy.repository.PolicyFormApi
import app.policyform.toCarRequest
import app.util.applyCompletableSchedulers
import ru.syredex.android.policy.form.entity.car.PolicyFormCarRequest
import usecase.CompletableParamUseCase
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interactor which is responsible for saving car info
 *
 * @property repository repository for save result
 */
class SavePolicyCarInteractor(private val repository: PolicyFormApi) : CompletableParamUseCase<CarViewObject>() {

  /**
   * Save passed car view object
   *
   * @param params car view object to save
   */
  override fun execute(params: CarViewObject): Completable {
    // Mapping runs inside the chain, so a failure in the mapper ends the Completable with an
    // error.
    return Single.just(params)
            .map(::toPolicyCarRequest)
            .flatMapCompletable { request -> saveCar(params, request) }
            .applyCompletableSchedulers()
  }

  /**
   * Convert [CarViewObject] to [PolicyFormCarRequest]
   *
   * @param carView car view object which should be converted
   */
  private fun toPolicyCarRequest(carView: CarViewObject): PolicyFormCarRequest = carView.toCarRequest()

  /**
   * Save car to repository
   *
   * @param params car view object
   * @param request [PolicyFormCarRequest] object to save
   */
  private fun saveCar(params: CarViewObject, request: PolicyFormCarRequest): Completable {
    // The plate and carId come from the view object itself and are passed alongside the mapped
    // request.
    return repository.saveCar(params.vehiclePlate, params.carId, request)
  }
}
