/*
 * A WorkManager job run on the io scheduler that fetches a log file and uploads the first part of
 * the returned pair. It reports success once the upload completes.
 */
package ru.syredex.android.common.utils

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.app.App

class SendLogsWorker(context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {

    /**
     * Both are read from App.appComponent when the worker is built, so that component must already
     * exist.
     */
    private val getOptimalLogFileUseCase = App.appComponent.optimalLogFileUseCase
    private val logUploader = App.appComponent.logUploader

    override fun createWork(): Single<Result> =
        getOptimalLogFileUseCase.getOptimalLogFile()
            .flatMapCompletable {
                logUploader.upload(it.first)
            }
            .andThen(Single.just(Result.success()))
            .onErrorReturn {
                Result.failure()
            }

    override fun getBackgroundScheduler(): Scheduler = Schedulers.io()
}
