package ru.syredex.android.common.notification.services

import app.push.PushHandler
import app.push.PushEventLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.log.LogEntry
import o8.s_2
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.Push
import ru.syredex.android.common.notification.SendTokenWorker
import so.parsePushData

private fun doNothing() = Unit

class NotificationListenerService : FirebaseMessagingService() {

    private val moshi: s_2 = App.appComponent.moshi()
    private val pushRepository: PushHandler = App.appComponent.pushHandler()
    private val database = App.appComponent.database()

    /**
     * The timestamp is in seconds. A failed write is only printed and never reaches the caller.
     */
    private fun logMessage(message: String) {
        database.logDao().observeLogs(
            LogEntry(System.currentTimeMillis() / 1000, "RemoteMessage received!  |||   $message")
        )
            .B(v9.a_2.c())
            .z(::doNothing, Throwable::printStackTrace)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        logMessage(remoteMessage.m().extras.toString())
        // Messages with an empty data map are logged but not dispatched.
        if (remoteMessage.j().isNotEmpty()) {
            // The Push fallback runs whenever this let yields null, which includes parsePushData
            // returning null.
            remoteMessage.j().toString().parsePushData()?.let {
                pushRepository.onUnparsedPush(it)
            } ?: pushRepository.onPushReceived(Push(remoteMessage.j(), moshi))
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        SendTokenWorker.enqueue(this, PushEventLogger.TokenData(token, PushEventLogger.Provider.FIREBASE))
    }

    companion object
}
