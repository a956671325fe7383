package app.settings

import api.ApiService
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.util.ignoreThrowable
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import rx.android.AndroidSchedulers
import usecase.CompletableUseCase

/**
 * Fetches the enabled features and stores their ids for FeatureManager. Like SettingsSyncUseCase,
 * a failed fetch is dropped and the ids stored before stay.
 */
class ScreenPresenter(
    private val api: ApiService,
    private val preferencesManager: PreferencesManager
) : CompletableUseCase() {

    override fun execute(): Completable = update()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun update(): Completable = api.getFeatures()
        .flatMapCompletable { response ->
            Completable.fromAction {
                preferencesManager.putString(
                    FeatureManager.PREF_FEATURES,
                    response.features.joinToString(",") { it.id.toString() }
                )
            }
        }
        .doOnError { it.ignoreThrowable() }
        .onErrorComplete()
}
