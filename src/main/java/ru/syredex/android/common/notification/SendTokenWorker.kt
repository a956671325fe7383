package ru.syredex.android.common.notification

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import b1.l_2
import b1.t_2
import app.push.PushTokenManager
import ru.syredex.android.common.app.App
import v8.d_2
import v8.p_2
import v8.q_2

/**
 * The repository comes from App.appComponent when the worker is constructed.
 */
class SendTokenWorker (context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {

    private val repository = App.appComponent.pushTokenRepository()

    companion object {

        // Without tokenData no input data is set, so r reads an empty token and takes the
        // syncToken path.
        fun enqueue(context: Context, tokenData: PushTokenManager.TokenData? = null) {
            val work = l_2.a_2(SendTokenWorker::class.java).apply {
                if (tokenData != null) {
                    val data = Data.Builder().apply {
                        f("token", tokenData.token)
                        e("provider", tokenData.provider.value)
                    }.a()
                    e(data)
                }
            }.b()

            t_2.c(context).a(work)
        }

        private fun isTokenBlank(token: String) : Boolean {
            return token.isBlank()
        }

        private fun selectTokenAction(
            worker: SendTokenWorker, token: String, provider: Int, isTokenEmpty: Boolean
        ): d_2 {
            return if (isTokenEmpty) {
                worker.repository.syncToken()
            } else {
                worker.repository.sendPushToken(token, provider)
            }
        }

        private fun toFailureResult(it: Throwable): ListenableWorker.Result {
            return ListenableWorker.Result.a()
        }
    }

    /**
     * Completion yields Result.c(), and any error from either repository call becomes Result.a().
     */
    private fun sendToken(token: String, provider: Int): q_2<ListenableWorker.Result> {
        // Whitespace-only tokens also count as blank and call syncToken instead of sendPushToken.
        return q_2.o { isTokenBlank(token) }
            .m { isTokenEmpty -> selectTokenAction(this, token, provider, isTokenEmpty) }
            .e(q_2.q(ListenableWorker.Result.c()))
            .u { toFailureResult(it) }
    }

    override fun r(): q_2<ListenableWorker.Result> {
        return sendToken(
            token = g().j("token") ?: "",
            provider = g().h("provider", PushTokenManager.Provider.FIREBASE.value)
        )
    }

    override fun s(): p_2 {
        return v9.a_2.c()
    }
}
