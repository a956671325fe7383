/*
 * Shows one zoomable photo loaded from a URL and saves a copy to the cache. onViewCreated starts a
 * Picasso load into a PhotoTarget. The target displays the bitmap and calls notifyLoaded, which
 * writes a JPEG through applySingleSchedulers and reports the file to the host activity via
 * PhotoFragmentListener. Tapping the image asks the host to close. Save errors are ignored.
 */
package photoviewer

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.util.applySingleSchedulers
import app.util.ignoreThrowable
import app.util.requireNonNullOrThrow
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.TouchImageView
import ru.rosinsurances.android.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream

class PhotoFragment : Fragment(R.layout.fragment_photo) {

    private val picasso: Picasso = App.appComponent.picasso()
    private var listener: PhotoFragmentListener? = null
    private var disposable: Disposable? = null
    /**
     * Picasso holds targets only weakly, so this field keeps the PhotoTarget alive until the load
     * finishes.
     */
    private lateinit var target: Target

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements PhotoFragmentListener;
        // otherwise the close and saved callbacks are skipped.
        listener = activity as? PhotoFragmentListener
    }

    override fun onDestroy() {
        // Disposes a pending save so its result does not reach a destroyed fragment.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<View>(R.id.pbLoading)
        val imageView = view.findViewById<TouchImageView>(R.id.ivPhoto)

        // The url argument is required, and newInstance always sets it.
        val url = arguments?.getString(ARG_URL).requireNonNullOrThrow(IllegalArgumentException("Url is null"))
        target = PhotoTarget(imageView, progressBar, this, url)
        picasso.cancelRequest(target)
        // Large images shrink to fit inside 1920x1080 with their aspect ratio kept, and smaller
        // ones keep their size. For example, 4000x1000 becomes 1920x480.
        picasso.load(url)
            .resize(IMAGE_WIDTH, IMAGE_HEIGHT)
            .onlyScaleDown()
            .centerInside()
            .into(target)
        imageView.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        listener?.onCloseRequested()
    }

    internal fun notifyLoaded(bitmap: Bitmap, url: String) {
        saveImage(bitmap, url)
    }

    private fun saveImage(bitmap: Bitmap, url: String) {
        // Skips saving when the fragment is detached or the folder cannot be created.
        val dirName = getImageCacheDir() ?: return
        // Each save replaces this field, so onDestroy disposes only the latest one.
        disposable = Single.fromCallable { bitmap }
            .map { writeBitmapToFile(url, dirName, it) }
            .applySingleSchedulers()
            .subscribe({ notifyImageSaved(url, it) }, { handleError(it) })
    }

    private fun getImageCacheDir(): String? {
        val context = context ?: return null
        // Prefers the external cache and falls back to internal cache storage when it is
        // unavailable.
        val baseDir = context.externalCacheDir ?: context.cacheDir
        val imageDir = File(baseDir, IMAGES_DIR_NAME)
        // mkdirs returns false when the folder already exists, so exists() covers that case.
        return if (imageDir.mkdirs() || imageDir.exists()) {
            imageDir.absolutePath
        } else {
            null
        }
    }

    private fun writeBitmapToFile(url: String, dirName: String, bitmap: Bitmap): File {
        // The file is named after the URL's last path segment, so .../a/photo.jpg becomes
        // photo.jpg. Photos sharing that name overwrite each other. A URL with no path segments
        // makes last() throw, and handleError receives it.
        val imageName = Uri.parse(url).pathSegments.last()
        val imageFile = File(dirName, imageName)
        // The stream opens outside the try, so a failure to open propagates without the delete.
        val outputStream = FileOutputStream(imageFile)
        try {
            outputStream.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
        } catch (e: Exception) {
            // Removes the partly written file, then rethrows so the error reaches handleError.
            imageFile.delete()
            throw e
        }
        return imageFile
    }

    private fun notifyImageSaved(url: String, file: File) {
        listener?.onImageSaved(url, file)
    }

    private fun handleError(throwable: Throwable) {
        // Save failures are dropped, and the listener gets no call.
        throwable.ignoreThrowable()
    }

    interface PhotoFragmentListener {

        fun onCloseRequested()

        fun onImageSaved(url: String, file: File)
    }

    companion object {

        private const val ARG_URL = "url"
        private const val IMAGE_WIDTH = 1920
        private const val IMAGE_HEIGHT = 1080
        private const val IMAGES_DIR_NAME = "Images"

        /**
         * Builds the fragment with its URL in the arguments, where onViewCreated reads it back.
         */
        fun newInstance(url: String): PhotoFragment {
            return PhotoFragment().apply { arguments = bundleOf(ARG_URL to url) }
        }

    }
}
