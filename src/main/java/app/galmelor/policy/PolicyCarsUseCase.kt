/*
 * Joins the car list, policy statuses and locally cached car info into one Result per car. It
 * re-emits whenever the cars or statuses change, or when showLoading is called. Each combined
 * emission reads car info for the current plates, then pairs every car with its info and status by
 * plate.
 */
package app.galmelor.policy

import app.policy.repository.PolicyFormApi
import app.util.applyFlowableSchedulers
import ru.syredex.android.galmelor.car.info.GalmelorCarInfo
import ru.syredex.android.policy.form.entity.choosecar.PolicyFormCar
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import usecase.FlowableUseCase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class PolicyCarsUseCase(
    private val policyRepository: PolicyFormApi,
    private val getCarInfoLocallyUseCase: GetCarInfoLocallyUseCase,
) : FlowableUseCase<List<PolicyCarsUseCase.Result>>() {

    /**
     * Starts at true so combineLatest can emit as soon as cars and statuses arrive. Each later
     * showLoading push re-runs the join with the same lists, rereading cached car info.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    data class Result(
        val carInfo: GalmelorCarInfo?,
        val car: PolicyFormCar,
        val policyStatus: PolicyStatusItem?,
    )

    override fun execute(): Flowable<List<Result>> {
        val loadingFlowable = loadingSubject.toFlowable(BackpressureStrategy.LATEST)
        // distinctUntilChanged drops repeated equal lists so identical data does not trigger
        // another preference read.
        val carsFlowable = policyRepository.getCarList().distinctUntilChanged()

        val combinedFlowable = Flowable.combineLatest(
            loadingFlowable,
            carsFlowable,
            policyRepository.observePolicyStatuses().distinctUntilChanged(),
            ::zipCarsAndStatuses,
        ).flatMapSingle { pair ->
            mapCarResults(pair)
        }

        return combinedFlowable.applyFlowableSchedulers()
    }

    /**
     * The loading flag is ignored. It only acts as a trigger, so the pair holds just cars and
     * statuses.
     */
    private fun zipCarsAndStatuses(
        loading: Boolean,
        cars: List<PolicyFormCar>,
        statuses: List<PolicyStatusItem>,
    ) = cars to statuses

    private fun mapCarResults(
        pair: Pair<List<PolicyFormCar>, List<PolicyStatusItem>>,
    ): Single<List<Result>> {
        val plates = pair.first.map { it.vehiclePlate }

        // The unscheduled variant is used, so the reads run synchronously in flatMapSingle.
        // Schedulers are applied once to the whole chain.
        val carInfoSingle = getCarInfoLocallyUseCase.getCarInfo(plates)

        return carInfoSingle.map { carInfoList ->
            buildCarResults(pair, carInfoList)
        }
    }

    private fun buildCarResults(
        pair: Pair<List<PolicyFormCar>, List<PolicyStatusItem>>,
        carInfoList: List<GalmelorCarInfo>,
    ): List<Result> {
        // Output keeps the car order. Info and status are null when no plate matches, and the
        // first match wins for duplicates. E.g. cars [A, B] and statuses [B] give A with a null
        // status and B with status B.
        return pair.first.map { car ->
            val carInfo = carInfoList.find { car.vehiclePlate == it.vehiclePlate }
            val policyStatus = pair.second.find { car.vehiclePlate == it.carPlate }

            Result(
                carInfo = carInfo,
                car = car,
                policyStatus = policyStatus,
            )
        }
    }

    fun showLoading() {
        loadingSubject.onNext(true)
    }
}
