/*
 * Receives Picasso's result for one URL. On success it shows the bitmap at zoom 1, hides the
 * progress bar and passes the bitmap to the fragment for saving. On failure it only hides the
 * progress bar.
 */
package photoviewer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import app.util.ignoreThrowable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import ru.syredex.android.common.ui.widget.TouchImageView

internal class PhotoTarget(
    private val imageView: TouchImageView,
    private val progressBar: View,
    private val fragment: PhotoFragment,
    private val url: String
) : Target {

    override fun onPrepareLoad(drawable: Drawable?) {
        //nothing to do
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        imageView.setImageBitmap(bitmap)
        imageView.setZoom(1f)
        progressBar.visibility = View.GONE
        fragment.notifyLoaded(bitmap, url)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        progressBar.visibility = View.GONE
        if (e != null) e.ignoreThrowable()
    }
}
