/*
 * Builds a callback that cancels the notification whose id is in the bundle; a missing id yields
 * -1, and -1 is still passed on.
 */
package ru.syredex.android.prepay

import android.os.Bundle

@Suppress("unused")
fun PrepayPresenter.makeCanceller(bundle: Bundle): () -> Unit = {
    with(bundle.getInt("EXTRA_NOTIFICATION_ID", -1)) {
        notificationHelper.cancelNotification(this)
    }
}
