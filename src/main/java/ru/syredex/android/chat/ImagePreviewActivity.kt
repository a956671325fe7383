/*
 * Shows a full-screen image whose URI comes from the launching intent's data. onCreate inflates
 * the layout, sets up the toolbar, starts a Picasso load and hooks up the download button. A
 * download first asks for the storage write permission. Only when that permission is granted is
 * the URI stored by loadImage queued with the app's download manager. With no intent data, nothing
 * loads and the download does nothing.
 */
package ru.syredex.android.chat

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ActivityImagePreviewBinding
import app.util.enqueueDownloadFromUri
import app.util.getColorCompat
import app.util.ignoreThrowable
import app.util.tintNavigationIcon
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import moxy.MvpAppCompatActivity
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class ImagePreviewActivity : MvpAppCompatActivity() {

    private lateinit var binding: ActivityImagePreviewBinding
    private var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        loadImage()
        binding.downloadButton.setOnClickListener {
            requestStoragePermission()
        }
    }

    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                downloadImage()
            }
        }

    private fun downloadImage() {
        imageUri?.let {
            App.instance().downloadManager().enqueueDownloadFromUri(it)
        }
    }

    private fun loadImage() {
        imageUri = intent.data?.also { uri ->
            Picasso.get()
                .cancelRequest(binding.image)
            Picasso.get()
                .load(uri)
                .into(binding.image, object : Callback {
                    override fun onError(e: Exception?) {
                        binding.pbLoading.visibility = View.GONE
                        // On failure the spinner is hidden and the exception is handed to
                        // ignoreThrowable, leaving the view without the image.
                        e?.ignoreThrowable()
                    }

                    override fun onSuccess() {
                        binding.pbLoading.visibility = View.GONE
                        // Resets the zoom to 1 once the bitmap is in place.
                        binding.image.setZoom(1f)
                    }
                })
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.tintNavigationIcon(getColorCompat(R.color.base_white))
    }

    private fun requestStoragePermission() {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    companion object
}
