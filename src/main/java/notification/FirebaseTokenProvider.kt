/*
 * Use case that asks Firebase Messaging for the current registration token and emits it as
 * TokenData tagged with the FIREBASE provider. Single.create bridges the Task listeners, sending
 * success to onSuccess and failure to onError, and each subscription makes a new request.
 */
package notification

import app.push.PushEventLogger
import com.google.firebase.messaging.FirebaseMessaging
import usecase.SingleUseCase
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers

class FirebaseTokenProvider : SingleUseCase<PushEventLogger.TokenData>() {

    override fun execute(): Single<PushEventLogger.TokenData> =
        createTokenFlow()

    /**
     * Task listeners added without an executor run on the main thread, so observeOn moves the
     * result back to the io scheduler for subscribers.
     */
    private fun createTokenFlow(): Single<PushEventLogger.TokenData> =
        Single.create<PushEventLogger.TokenData> { emitter ->
            fetchToken(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    private fun fetchToken(
        emitter: SingleEmitter<PushEventLogger.TokenData>
    ) {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                onTokenSuccess(emitter, token)
            }
            .addOnFailureListener { exception ->
                onTokenError(emitter, exception)
            }
    }

    private fun onTokenSuccess(emitter: SingleEmitter<PushEventLogger.TokenData>, token: String) {
        emitter.onSuccess(
            PushEventLogger.TokenData(token, PushEventLogger.Provider.FIREBASE),
        )
    }

    private fun onTokenError(emitter: SingleEmitter<PushEventLogger.TokenData>, exception: Exception) {
        emitter.onError(exception)
    }

}
