/*
 * Receives Firebase Cloud Messaging callbacks for the app. Each incoming message is first logged
 * to the local database. A message with a data payload is then handed over as an unparsed push
 * when parsePushData recognises the payload's text form; otherwise it is decoded into Push with
 * the shared Moshi instance. A new registration token is queued for upload through
 * SendTokenWorker.
 */
package ru.syredex.android.common.notification.services

import app.push.PushHandler
import app.push.PushEventLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.log.LogEntry
import com.squareup.moshi.Moshi
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.Push
import ru.syredex.android.common.notification.SendTokenWorker
import chatsdk.parsePushData

/**
 * Success callback for log writes, which have nothing to report.
 */
private fun doNothing() = Unit

class NotificationListenerService : FirebaseMessagingService() {

    private val moshi: Moshi = App.appComponent.moshi()
    private val pushRepository: PushHandler = App.appComponent.pushHandler()
    private val database = App.appComponent.database()

    private fun logMessage(message: String) {
        // The timestamp is in Unix seconds, and errors are only printed.
        database.logDao().observeLogs(
            LogEntry(System.currentTimeMillis() / 1000, "RemoteMessage received!  |||   $message")
        )
            .subscribeOn(Schedulers.io())
            .subscribe(::doNothing, Throwable::printStackTrace)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        logMessage(remoteMessage.toIntent().extras.toString())
        if (remoteMessage.data.isNotEmpty()) {
            // parsePushData works on the map's toString form, not on the map itself.
            remoteMessage.data.toString().parsePushData()?.let {
                pushRepository.onUnparsedPush(it)
            } ?: pushRepository.onPushReceived(Push(remoteMessage.data, moshi))
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        SendTokenWorker.enqueue(this, PushEventLogger.TokenData(token, PushEventLogger.Provider.FIREBASE))
    }

    companion object
}
