/*
 * Reads cached car info for a list of plates from preferences and returns only the entries that
 * parse. getCarInfo skips schedulers, so the reads run on whichever thread subscribes.
 */
package app.galmelor.policy

import app.settings3.PreferencesManager
import app.util.applySingleSchedulers
import com.squareup.moshi.Moshi
import ru.syredex.android.galmelor.car.info.GalmelorCarInfo
import usecase.SingleParamUseCase
import io.reactivex.Single

class GetCarInfoLocallyUseCase(
    private val preferencesManager: PreferencesManager,
    private val moshi: Moshi,
) : SingleParamUseCase<List<String>, List<GalmelorCarInfo>>() {

    override fun execute(params: List<String>): Single<List<GalmelorCarInfo>> {
        return createCarInfoSingle(params).applySingleSchedulers()
    }

    fun getCarInfo(params: List<String>) = createCarInfoSingle(params)

    private fun loadCarInfo(vehiclePlate: String): GalmelorCarInfo? {
        // The key prefix must match the one SaveCarInfoUseCase writes.
        val carInfoString = preferencesManager.getString("pref_galmelor_car_info_$vehiclePlate")
        val transform = GalmelorCarInfo.fromJson(carInfoString, moshi)

        return transform
    }

    private fun createCarInfoSingle(vehiclePlates: List<String>): Single<List<GalmelorCarInfo>> {
        // fromCallable defers every preference read until subscription, and a thrown exception
        // becomes onError.
        return Single.fromCallable {
            // Plates with no usable entry are dropped, so the result can be shorter than the
            // input.
            vehiclePlates.mapNotNull { plate ->
                loadCarInfo(plate)
            }
        }
    }
}
