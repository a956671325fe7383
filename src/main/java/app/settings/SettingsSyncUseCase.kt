/*
 * Fetches settings from ApiService and saves them through SettingsStorage as one Completable;
 * execute and syncSettings expose the same chain and differ only in threading. Any failure,
 * whether in fetching or in saving, is handed to logError and then swallowed.
 */
package app.settings

import api.ApiService
import app.settings3.SettingsStorage
import app.util.ignoreThrowable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import rx.android.AndroidSchedulers
import ru.syredex.android.common.network.response.SettingsResponse
import usecase.CompletableUseCase

class SettingsSyncUseCase(
    private val api: ApiService,
    private val settingsManager: SettingsStorage
) : CompletableUseCase() {

    /**
     * Subscribes on Schedulers.io() and delivers the result on the Android main
     * thread. syncSettings does the same work without switching threads.
     */
    override fun execute(): Completable = getAndSave()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun syncSettings(): Completable = getAndSave()

    /**
     * onErrorComplete after doOnError means subscribers never get onError: a BaseErrorPresenter
     * subscribed here would hide loading through onComplete instead of showing an error.
     */
    private fun getAndSave(): Completable = getSettings()
        .flatMapCompletable { onSettingsReceived(it) }
        .doOnError { logError(it) }
        .onErrorComplete()

    private fun getSettings(): Single<SettingsResponse> {
        return api.getSettings()
    }

    private fun onSettingsReceived(response: SettingsResponse): Completable {
        return saveSettings(response)
    }

    private fun saveSettings(response: SettingsResponse): Completable {
        return settingsManager.saveSettings(response)
    }

    private fun logError(e: Throwable) {
        e.ignoreThrowable()
    }
}
