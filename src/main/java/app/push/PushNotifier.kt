package app.push

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.collections.IdTriple
import com.squareup.picasso.Picasso
import ru.rosinsurances.android.R
import ru.syredex.android.common.notification.DismissNotificationReceiver
import ru.syredex.android.common.notification.Push
import ru.syredex.android.common.notification.SendTokenWorker
import ru.syredex.android.common.utils.SendLogsWorker

/**
 * Shows pushes as notifications, or runs the action of an action push, and takes them down again. A push's notification id is its
 * pushType, the id its screens get as EXTRA_NOTIFICATION_ID.
 */
class PushNotifier(
    private val context: Context,
    private val picasso: Picasso,
    private val deeplinkRouter: DeeplinkRouter
) {

    private val notificationManager = NotificationManagerCompat.from(context)

    fun cancelNotification(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    /**
     * Shows the push for this user: its action link opens the screens DeeplinkRouter finds for it,
     * its photo (loaded on the caller's thread) is the large icon.
     */
    fun cancelNotification(push: Push, userId: Int) {
        // An action push (brandapp://action/...) runs its action and shows nothing.
        val link = push.action?.link?.let(Uri::parse)
        if (link != null && deeplinkRouter.isActionLink(link)) {
            when (deeplinkRouter.actionFor(link)) {
                DeeplinkRouter.PushAction.SEND_TOKEN -> SendTokenWorker.enqueue(context)
                DeeplinkRouter.PushAction.SEND_LOGS ->
                    WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(SendLogsWorker::class.java))
                null -> Unit
            }
            return
        }
        val intents = push.action?.link
            ?.let { deeplinkRouter.intentsFor(userId, it, push.pushType, push.trackingId) }
            .orEmpty()
        val builder = newBuilder(push.title, push.subtitle)
        if (intents.isNotEmpty()) {
            builder.setContentIntent(deeplinkRouter.pendingIntentFor(push.pushType, intents))
        }
        // A swiped-away push is reported as dismissed by DismissNotificationReceiver.
        val dismiss = Intent(context, DismissNotificationReceiver::class.java)
            .putExtra(DismissNotificationReceiver.CATEGORY, push.pushType)
            .putExtra(DismissNotificationReceiver.TRACKING_ID, push.trackingId)
        builder.setDeleteIntent(
            PendingIntent.getBroadcast(context, push.pushType, dismiss, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        )
        push.photoUrl?.let { url ->
            runCatching { picasso.load(url).get() }.getOrNull()?.let { builder.setLargeIcon(it) }
        }
        notify(push.pushType, builder)
    }

    /**
     * Shows a push that came without a Push payload; a tap opens the app.
     */
    fun onServerEvent(push: IdTriple) {
        val builder = newBuilder(push.title, push.text)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(
                PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
            )
        }
        notify(push.id.hashCode(), builder)
    }

    private fun newBuilder(title: String?, text: String?): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
    }

    @SuppressLint("MissingPermission")
    private fun notify(notificationId: Int, builder: NotificationCompat.Builder) {
        notificationManager.notify(notificationId, builder.build())
    }

    private companion object {
        const val CHANNEL_ID = "pushes"
    }
}
