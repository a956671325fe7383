/*
 * Receives a broadcast and logs a DISMISS push event, taking the category and tracking id from
 * intent extras stored under the keys in the companion object.
 */
package ru.syredex.android.common.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.push.PushEventLogger
import ru.syredex.android.common.app.App

class DismissNotificationReceiver : BroadcastReceiver() {

	companion object {
		const val CATEGORY = "CATEGORY"
		const val TRACKING_ID = "TRACKING_ID"
	}

	override fun onReceive(context: Context, intent: Intent) {
		// Absent extras become 0 and an empty string rather than failing.
		val category = intent.getIntExtra(CATEGORY, 0)
		val trackingId = intent.getStringExtra(TRACKING_ID) ?: ""
		App.component.pushEventLogger.logEvent(category, trackingId, PushEventLogger.Event.DISMISS)
	}
}
