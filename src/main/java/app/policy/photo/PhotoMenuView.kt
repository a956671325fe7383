/*
 * Lists the commands a presenter sends to the photo menu screen, covering permission prompts,
 * photo and item display, deletion results, and success, retry, empty and close states.
 */
package app.policy.photo

import android.content.Intent
import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.common.entities.Policy

/**
 * Under Moxy, each command here runs once and is not replayed to a reattached view, unless it is
 * marked AddToEndSingle, which keeps only its latest call for replay.
 */
@OneExecution
interface PhotoMenuView : MvpView2 {
    fun showPermissionDeniedDialog()
    fun requestPermission()
    fun showMessage(url: String)
    fun launchIntent(intent: Intent)
    fun showEmptyState()
    fun close()
    fun showPhotos(photos: List<String>, position: Int)

    @AddToEndSingle
    fun showItems(items: List<Any>)
    fun onPhotoDeleted(photoId: Long)

    @AddToEndSingle
    fun showPolicy(policy: Policy)

    fun showSuccess()
    fun showRetry()
}
