package app.carinfo

import app.policy.repository.PolicyFormApi
import app.policyform.toFormModel
import app.util.applyFlowableSchedulers
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import usecase.FlowableParamUseCase
import io.reactivex.Flowable

/**
 * Interactor which is responsible for load from repository info about car in policy form
 *
 * @property repository repository for load car info
 */
class LoadPolicyCarInteractor(private val repository: PolicyFormApi) : FlowableParamUseCase<String, CarViewObject>() {

  /**
   * Start load policy car info
   */
  override fun execute(params: String): Flowable<CarViewObject> {
    // The repository stream is keyed by params. Each response it emits is mapped to a new
    // CarViewObject, so every update reaches the subscriber as a separate object.
    return repository.observePolicyForm(params)
            .map(::toPolicyCarViewObject)
            .applyFlowableSchedulers()
  }

  /**
   * Convert [PolicyFormResponse] to [CarViewObject]
   *
   * @param response policy form response
   */
  private fun toPolicyCarViewObject(response: PolicyFormResponse): CarViewObject = response.toFormModel()
}
