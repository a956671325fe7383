/*
 * Converts use-case results into car view objects, passing car, info and status positionally.
 */
package app.galmelor.policy

import app.galmelor.cars.CarWithPolicyStatusesVO as CarWithPolicyStatuses

fun PolicyCarsUseCase.Result.toCarItem() = CarWithPolicyStatuses(
    car,
    carInfo,
    policyStatus,
)

fun List<PolicyCarsUseCase.Result>.toCarItems() = map {
    it.toCarItem()
}
