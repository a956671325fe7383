/*
 * Shows a swipeable pager of photo URLs passed through createIntent, opening at the given page.
 * Download flow: the button requests WRITE_EXTERNAL_STORAGE, and on a grant the current page's URL
 * is queued in the app's download manager. On denial the user gets either a toast or a settings
 * dialog. Share flow: PhotoFragment reports saved files through onImageSaved into fileCache, keyed
 * by URL. The share item is visible only while the current page has a cached file, and sharing
 * sends that file as a FileProvider URI.
 */
package ru.syredex.android.common.ui.photo

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.viewpager.widget.ViewPager
import app.binding.PhotosBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util.enqueueDownload
import app.util.logMessage
import app.util.requireNonNullOrThrow
import app.util.shouldShowPermissionRationale
import app.util.showToast
import photoviewer.PhotoFragment
import photoviewer.PhotoPagerAdapter
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ixvibex.PermissionSettingsContract as FilePickerContract
import java.io.File

/**
 * Activity with pager for photo viewing.
 */
class PhotoPagerActivity : AppCompatActivity(), PhotoFragment.PhotoFragmentListener {

    /**
     * Maps an image URL to the file its fragment saved. It is filled only by onImageSaved and read
     * by updateShareVisibility, and a later save for the same URL replaces the earlier file.
     */
    private val fileCache = hashMapOf<String, File>()

    private lateinit var adapter: PhotoPagerAdapter
    private lateinit var binding: PhotosBinding

    /**
     * File for the page now shown, or null when that page has nothing saved. sharePhoto sends
     * whatever this holds, so it is refreshed on every page change and every save.
     */
    private var shareFile: File? = null
    /**
     * Starts false, meaning the controls are visible. onCloseRequested flips it.
     */
    private var controlsHidden = false

    /**
     * Registered as a field so it exists before the activity starts. If the permission is denied
     * and shouldShowPermissionRationale returns false, the settings dialog is offered; otherwise
     * only the toast is shown.
     */
    private val permissionRequester = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            downloadPhoto()
        } else {
            if (!shouldShowPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog()
            } else {
                showStorageDeniedMessage()
            }
        }
    }

    private val fileLauncher = registerForActivityResult(FilePickerContract()) { uri ->

    }

    /**
     * Order matters. The binding must exist before its views are touched, and the toolbar menu
     * must be inflated before initPager, because its page listener looks up the share item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateView()
        initToolbar()
        initDownloadButton()
        initPager()
        // The title extra also picks the analytics event. Any title other than the default logs
        // the GALMELOR photo event.
        logScreenEvent(titleRes = intent.getIntExtra(EXTRA_TITLE, R.string.title_photos))
    }

    private fun logEvent(@StringRes eventRes: Int) {
        App.component.eventTracker.emit(eventRes)
    }

    override fun onDestroy() {
        fileCache.clear()
        super.onDestroy()
    }

    private fun inflateView() {
        binding = PhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            setTitle(intent.getIntExtra(EXTRA_TITLE, R.string.title_photos))
            setNavigationOnClickListener { onBackPressed() }
            inflateMenu(R.menu.menu_share)
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }
    }

    /**
     * Returns true for every item, so any toolbar click counts as handled, though only the share
     * item acts.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            sharePhoto()
        }
        return true
    }

    private fun logScreenEvent(@StringRes titleRes: Int) {
        if (titleRes == R.string.title_photos) {
            logEvent(R.string.event_fine_details_photo_screen)
        } else {
            logEvent(R.string.event_profile_galmelor_photo_screen)
        }
    }

    private fun initPager() {
        val photos = intent.getStringArrayListExtra(EXTRA_PHOTOS)
            .requireNonNullOrThrow(IllegalArgumentException("Photo urls are not passed"))
        // A missing position extra opens the first page.
        val position = intent.getIntExtra(EXTRA_POSITION, 0)

        adapter = PhotoPagerAdapter(supportFragmentManager).apply { setUrls(photos) }

        binding.vpContainer.also {
            // Keeps up to three pages on each side of the current one, so their fragments stay
            // attached and can still report onImageSaved while offscreen.
            it.offscreenPageLimit = 3
            it.adapter = adapter
            it.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updateShareVisibility()
                }
            })
            // Called after the listener is added, so starting on a page other than 0 fires
            // onPageSelected and sets the share item for that page. Passing false jumps there
            // without animation.
            it.setCurrentItem(position, false)
        }

        binding.pageIndicator.setupViewPager(binding.vpContainer)
        // With zero or one photo the indicator is hidden. For example, one URL gives a count of 1,
        // so isGone is true.
        binding.pageIndicator.isGone = adapter.count <= 1
    }

    // region Download and share

    private fun initDownloadButton() {
        binding.downloadButton.setOnClickListener {
            logEvent(R.string.event_photo_download_click)
            // The download itself runs only in permissionRequester's callback, after a grant.
            permissionRequester.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun updateShareVisibility() {
        // A page whose image has not been saved yet yields null here, which hides the share item.
        val imageUrl = adapter.getUrl(binding.vpContainer.currentItem)
        shareFile = fileCache[imageUrl]
        binding.toolbar.menu.findItem(R.id.action_share).isVisible = (shareFile != null)
    }

    private fun sharePhoto() {
        logEvent(R.string.event_photo_share_click)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // With a null file the chooser still opens, but the intent carries no stream.
            attachImageToIntent(this@PhotoPagerActivity, this, shareFile)
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share)))
    }

    private fun attachImageToIntent(context: Context, intent: Intent, shareFile: File?) {
        if (shareFile == null) return

        try {
            // The authority is the package name plus ".fileProvider", so the manifest's
            // FileProvider must use exactly that. getUriForFile throws for a file outside the
            // provider's configured paths, which is caught here, and the intent is sent without
            // the image.
            val authority = context.applicationContext.packageName + ".fileProvider"
            val imageUri: Uri = FileProvider.getUriForFile(context, authority, shareFile)
            context.grantUriPermission(
                context.applicationContext.packageName,
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        } catch (ignored: Exception) {
            logMessage(Log.ERROR, "Couldn't attach image file to intent!")
        }
    }

    private fun downloadPhoto() {
        val manager = App.component.downloadManager
        // Reads the page that is current when the permission result arrives, not when the button
        // was pressed. The two differ only if the user swiped in between.
        val url = adapter.getUrl(binding.vpContainer.currentItem)
        manager.enqueueDownload(url)
    }

    private fun showPermissionDialog() {
        // The dialog cannot be dismissed by back or by an outside touch. Allow launches
        // fileLauncher, and deny shows the same toast as a plain denial.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.permission_storage_title)
            .setMessage(R.string.permission_storage_subtitle)
            .setPositiveButton(R.string.permission_action_allow) { dialog, _ ->
                launchFilePicker()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.permission_action_deny) { dialog, _ ->
                showStorageDeniedMessage()
                dialog.dismiss()
            }.setCancelable(false).create().apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    private fun showStorageDeniedMessage() {
        showToast(R.string.permission_storage_title)
    }

    private fun launchFilePicker() {
        fileLauncher.launch(null)
    }

    // endregion

    override fun onImageSaved(url: String, shareFile: File) {
        // Refreshes the share item even when the saved URL belongs to another page.
        // updateShareVisibility rereads the current page's entry, so the result stays correct.
        fileCache[url] = shareFile
        updateShareVisibility()
    }

    override fun onCloseRequested() {
        // Each call flips the state, so successive calls fade the toolbar, indicator and download
        // button to 0 and back to 1 over 200 ms. Only alpha changes, so the views keep receiving
        // touches while invisible.
        controlsHidden = !controlsHidden
        ObjectAnimator.ofFloat(binding.toolbar, View.ALPHA, if (controlsHidden) 0f else 1f).setDuration(200).start()
        ObjectAnimator.ofFloat(binding.pageIndicator, View.ALPHA, if (controlsHidden) 0f else 1f).setDuration(200).start()
        ObjectAnimator.ofFloat(binding.downloadButton, View.ALPHA, if (controlsHidden) 0f else 1f).setDuration(200).start()
    }

    companion object {

        private const val EXTRA_PHOTOS = "extra_photos"
        private const val EXTRA_POSITION = "extra_position"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * Builds the intent this activity reads. The photos are copied into an ArrayList for the
         * extra, position picks the first page shown, and titleRes sets both the toolbar title and
         * the screen event that is logged.
         */
        fun createIntent(
            context: Context,
            photos: List<String>,
            @StringRes titleRes: Int,
            position: Int,
        ): Intent {
            return Intent(context, PhotoPagerActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_PHOTOS, ArrayList(photos))
                putExtra(EXTRA_POSITION, position)
                putExtra(EXTRA_TITLE, titleRes)
            }
        }
    }
}
