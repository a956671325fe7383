/*
 * Serialises car info to JSON and stores it in preferences, one key per vehicle plate, in a single
 * putAll. getSaveCompletable omits schedulers so it can be composed before scheduling.
 */
package app.galmelor.policy

import app.settings3.PreferencesManager
import app.util.applyCompletableSchedulers
import com.squareup.moshi.Moshi
import ru.syredex.android.galmelor.car.info.GalmelorCarInfo
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class SaveCarInfoUseCase(
    private val preferencesManager: PreferencesManager,
    private val moshi: Moshi,
) : CompletableParamUseCase<List<GalmelorCarInfo>>() {

    override fun execute(params: List<GalmelorCarInfo>): Completable {
        return createSaveCompletable(params).applyCompletableSchedulers()
    }

    fun getSaveCompletable(params: List<GalmelorCarInfo>) = createSaveCompletable(params)

    private fun createSaveCompletable(carInfo: List<GalmelorCarInfo>): Completable {
        // The write is deferred until subscription, and serialisation or storage exceptions become
        // onError.
        return Completable.fromCallable {
            saveCarInfos(carInfo)
        }
    }

    private fun saveCarInfos(carInfo: List<GalmelorCarInfo>) {
        // The key prefix must match GetCarInfoLocallyUseCase. If plates repeat, associate keeps
        // the last entry.
        val prefs = carInfo.associate { carInfo ->
            val json = GalmelorCarInfo.toJson(carInfo, moshi)
            "pref_galmelor_car_info_${carInfo.vehiclePlate}" to json
        }

        preferencesManager.putAll(prefs)
    }
}
