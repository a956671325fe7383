/*
 * Loads the car form from the repository and turns each car in its items into a
 * ChooseCarViewObject. The list is emitted through a Single, and execute adds
 * applySingleSchedulers.
 */
package app.cars

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import choosecar.view.ChooseCarViewObject
import policy.car.toCarViewObject
import ru.syredex.android.policy.form.entity.choosecar.PolicyFormCar
import ru.syredex.android.policy.form.entity.choosecar.PolicyFormCarResponse
import usecase.SingleUseCase
import io.reactivex.Single

class ChooseCarUseCase(
    private val policyRepository: PolicyFormApi
) : SingleUseCase<List<ChooseCarViewObject>>() {

    override fun execute(): Single<List<ChooseCarViewObject>> {
        return loadCars().applySingleSchedulers()
    }

    /**
     * The response is first unwrapped to its items, then each car is converted by toCarViewObject
     * in the same order. Empty items give an empty list.
     */
    private fun loadCars(): Single<List<ChooseCarViewObject>> {
        return policyRepository.getCarForm()
            .map(::extractCars)
            .map(::toViewObjects)
    }

    private fun extractCars(policyFormCarResponse: PolicyFormCarResponse): List<PolicyFormCar> {
        return policyFormCarResponse.items
    }

    private fun toViewObjects(cars: List<PolicyFormCar>): List<ChooseCarViewObject> {
        return cars.map(PolicyFormCar::toCarViewObject)
    }
}
