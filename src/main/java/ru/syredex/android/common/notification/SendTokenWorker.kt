/*
 * Hands a push token to the token repository in the background through WorkManager. enqueue packs
 * an optional token and provider code into the work input. createWork reads them back, falling
 * back to an empty token and the Firebase provider. A blank token makes the worker call
 * observeToken on the repository instead of sending, and the work ends as either success or
 * failure, never retry.
 */
package ru.syredex.android.common.notification

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import app.push.PushEventLogger
import ru.syredex.android.common.app.App
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SendTokenWorker (context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {

    /**
     * Resolved from the application component when the worker is constructed, so that component
     * must already be set up.
     */
    private val repository = App.appComponent.pushTokenRepository()

    companion object {

        // Without tokenData the request carries no input, so createWork sees an empty token and
        // takes the observeToken path.
        fun enqueue(context: Context, tokenData: PushEventLogger.TokenData? = null) {
            val work = OneTimeWorkRequest.Builder(SendTokenWorker::class.java).apply {
                if (tokenData != null) {
                    val data = Data.Builder().apply {
                        putString("token", tokenData.token)
                        putInt("provider", tokenData.provider.value)
                    }.build()
                    setInputData(data)
                }
            }.build()

            WorkManager.getInstance(context).enqueue(work)
        }

        private fun isTokenBlank(token: String) : Boolean {
            return token.isBlank()
        }

        private fun selectTokenAction(
            worker: SendTokenWorker, token: String, provider: Int, isTokenEmpty: Boolean
        ): CompletableSource {
            return if (isTokenEmpty) {
                worker.repository.observeToken()
            } else {
                worker.repository.sendToken(token, provider)
            }
        }

        // The error itself is dropped; WorkManager receives only a plain failure.
        private fun toFailureResult(error: Throwable): ListenableWorker.Result {
            return ListenableWorker.Result.failure()
        }
    }

    /**
     * Completion yields Result.success(), and any error from either repository call becomes Result.failure().
     */
    private fun sendToken(token: String, provider: Int): Single<ListenableWorker.Result> {
        // fromCallable runs the blank check only on subscription, which happens on the scheduler
        // from getBackgroundScheduler.
        return Single.fromCallable { isTokenBlank(token) }
            .flatMapCompletable { isTokenEmpty -> selectTokenAction(this, token, provider, isTokenEmpty) }
            .andThen(Single.just(ListenableWorker.Result.success()))
            .onErrorReturn { toFailureResult(it) }
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        return sendToken(
            token = inputData.getString("token") ?: "",
            provider = inputData.getInt("provider", PushEventLogger.Provider.FIREBASE.value)
        )
    }

    /**
     * RxWorker subscribes the work on this scheduler, so the repository calls run on the IO pool.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return Schedulers.io()
    }
}
