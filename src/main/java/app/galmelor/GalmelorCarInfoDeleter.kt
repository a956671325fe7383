package app.galmelor

import app.settings3.PreferencesManager
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import usecase.CompletableParamUseCase

/**
 *
 * Класс UseCase для удаления сохранённых данных об автомобиле для ОСАГО
 *
 */

class GalmelorCarInfoDeleter(
    private val preferencesManager: PreferencesManager
) : CompletableParamUseCase<String>() {

    override fun execute(params: String): Completable =
        deleteCarInfo(params).applyCompletableSchedulers()

    fun deleteCarInfo(vehiclePlate: String): Completable =
        createClearCarInfoCompletable(vehiclePlate)

    /**
     * fromCallable defers removal until subscription, so nothing is removed unless the Completable
     * is subscribed.
     */
    private fun createClearCarInfoCompletable(vehiclePlate: String): Completable =
        Completable.fromCallable { removeCarInfo(vehiclePlate) }

    private fun removeCarInfo(vehiclePlate: String) {
        // Removes only this plate's entry, e.g. plate "A123BC" gives key
        // "pref_galmelor_car_info_A123BC".
        preferencesManager.remove2("pref_galmelor_car_info_$vehiclePlate")
    }
}
