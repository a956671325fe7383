/*
 * Builds the KBM picture for a policy form. It loads the KBM list by form id, then loads the form
 * by plate, matches the form's drivers against that list, and derives one overall KBM summary. The
 * two requests run one after the other, so a failure in either ends the Single with an error.
 */
package app.policy6

import app.policy.calc.mapDriversToKbm
import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import kotlin.math.roundToInt
import policy.calculation.DriverWithKbmViewObject
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.calculations.entity.Kbm
import usecase.SingleParamUseCase
import io.reactivex.Single

class PolicyKbmUseCase(
    private val repository: PolicyFormApi
) : SingleParamUseCase<Params, KbmResult>() {

    override fun execute(params: Params): Single<KbmResult> =
        repository.getKbmList(params.policyFormId) // Получаем список данных
            .flatMap { kbm -> buildKbmFlow(params, kbm)} // получаем данные из формы
            .map { createKbmResult(it)}
            .applySingleSchedulers()

    private fun buildKbmFlow(params: Params, kbm: List<Kbm>) =
        repository.getPolicyForm(params.vehiclePlate)
            .map { extractDrivers(it) } // Получаем список водителей из ответа сервера
            .map { drivers -> // сопоставляем данные, полученные от сервера
                drivers.mapDriversToKbm(kbm)
            }

    private fun extractDrivers(response: PolicyFormResponse) =
        response.drivers

    /**
     * Example: "0.85" gives (1 − 0.85) × 100 ≈ 15.000000000000002, which rounds to "15". A
     * non-numeric string throws NumberFormatException, and the map turns it into an error.
     */
    private fun calculateDiscount(kbmValue: String): String =
        ((1 - kbmValue.toDouble()) * 100).roundToInt().toString()


    private fun getKbmViewObject(drivers: List<DriverWithKbmViewObject>): KbmViewObject {
        val hasKbmAlert = drivers.any { it.kbm == "1.17" }
        // Only the first driver with a non-null kbm decides the type. An empty list or all-null
        // values give null, which selects DISCOUNT_NOT_APPLIED.
        val kbmValue = drivers.mapNotNull { it.kbm }.firstOrNull()

        return when {
            hasKbmAlert || kbmValue == null -> KbmViewObject(KbmType.DISCOUNT_NOT_APPLIED, kbmValue)
            // The strings compare lexicographically: "0.9" < "1" picks DISCOUNT, while "1" or
            // "1.05" picks NO_DISCOUNT.
            kbmValue < "1" -> {
                KbmViewObject(KbmType.DISCOUNT, kbmValue, calculateDiscount(kbmValue))
            }
            else -> KbmViewObject(KbmType.NO_DISCOUNT, kbmValue)
        }
    }

    private fun createKbmResult(
        drivers: List<DriverWithKbmViewObject>
    ) = KbmResult(
        driversWithKbm = drivers,
        overallKbmValue = getKbmViewObject(drivers)
    )

    companion object {

    }
}
