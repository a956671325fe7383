/*
 * Drives a screen showing one policy and its attached images. It loads the policy by the id in
 * arguments, deletes it or its photos, and uploads new files through the injected use cases.
 * Uploads start from a chooser that offers camera apps and a gallery picker. The result returns
 * through onActivityResult, is copied to a cache file, and is sent while a placeholder item shows
 * progress. Every change builds a new list from items, pushes it to the view with sortImages, then
 * stores it. arguments must be set before the first view attaches, and policy is usable only after
 * a load succeeds.
 */
package ru.syredex.android.profile.transport.policy.edit

import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import analytics2.EventTracker
import app.profile.usecase.InsuranceLinkUseCase
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import listitems.FirstItem
import listitems.ImageItem
import listitems.PdfItem
import app.policy.photo.PhotoMenuView
import app.policy3.DeletePolicy
import app.policy3.DeletePolicyPhoto
import app.policy3.GetPolicy
import app.policy3.UploadPolicyPhoto
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.UUID

class PolicyEditingPresenter(

  private val context: Context,
  private val deletePhotoUseCase: DeletePolicyPhoto,
  private val uploadPhotoUseCase: UploadPolicyPhoto,
  private val getPolicyUseCase: GetPolicy,
  private val analyticsManager: EventTracker,
  private val getInsuranceLinkUseCase: InsuranceLinkUseCase,
  private val deletePolicyUseCase: DeletePolicy

) : BasePresenter<PhotoMenuView>() {

  /**
   * Must be assigned before onFirstViewAttach, because loadPolicy reads the policy id from it; a
   * missing id is read as 0.
   */
  lateinit var arguments: Bundle

  /**
   * Set only by successful load, upload or photo-delete results; deletePolicy, uploads and
   * previews read it and throw if no load has finished yet.
   */
  private lateinit var policy: Policy

  /**
   * Camera output file created by createCaptureIntent; handleImageResult uploads it when the
   * result carries no data uri.
   */
  private var photoFile: File? = null
  /**
   * Holds ImageItem entries and upload placeholder PdfItem entries without the add-item, which
   * sortImages appends only for display.
   */
  private var items: List<Any> = emptyList()

  private fun deletePhoto(photoId: Long) {
    launchSingleWithParams(deletePhotoUseCase, photoId) {
      onSuccess { newPolicy ->
        policy = newPolicy
        // Only the matching image item is dropped, instead of rebuilding from newPolicy, so
        // placeholders of running uploads stay in the list.
        val newList = items.filterNot { item -> item is ImageItem && item.image.id == photoId }
        viewState.showItems(sortImages(newList))
        items = newList
      }
    }
  }

  fun deletePolicy() {
    launchCompletableWithParams(deletePolicyUseCase, policy.id) {
      onComplete {
        viewState.close()
      }
    }
  }

  private fun Context.createImageFile(type: String): File? {
    var image: File? = null

    try {
      val root = cacheDir
      // Uses the external cache when external storage is mounted, otherwise the internal cache, in
      // an Images subfolder.
      val storageDir = File(if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) externalCacheDir else root, "Images")

      if (!storageDir.exists()) storageDir.mkdirs()

      // The random UUID prefix keeps names distinct; type becomes the suffix, so an empty type
      // gives a name ending in a dot.
      image = File.createTempFile(
        UUID.randomUUID().toString(),
        ".$type",
        storageDir
      )
    } catch (e: IOException) {
      // null is returned when the file can't be created
    }

    return image
  }

  fun File.createMediaPart(fallback: String = "image/*"): MediaType {
    // An unknown or missing extension falls back to the given type; for example, a file ending in
    // .jpg maps to image/jpeg.
    val extension = MimeTypeMap.getFileExtensionFromUrl(this.toString())
    val mimeType = extension?.let {
      MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.getDefault()))
    } ?: fallback

    return mimeType.toMediaType()
  }

  private fun loadPolicy() {
    val id = arguments.getLong("argument_policy_id", 0L)
    launchSingleWithParams(getPolicyUseCase, id) {
      onSuccess { newPolicy ->
        policy = newPolicy
        viewState.showPolicy(policy)

        // PDF attachments are hidden from the list but stay in policy.images, which
        // showImagePreview still uses.
        val newList = policy.images
          .filterNot { it.url.endsWith(".pdf") }
          .map { ImageItem(image = it) }
        viewState.showItems(sortImages(newList))
        items = newList
      }
    }
  }

  private fun handleImageResult(resultCode: Int, data: Intent?) {
    // A cancelled pick is ignored without showing an error.
    if (resultCode != Activity.RESULT_OK) return

    when {
      // A picked file arrives as a data uri; when there is none, the camera branch below uploads
      // photoFile instead.
      data?.data != null -> {
        try {
          val uri = data.data
          if (uri != null) {
            val file = context.copyUriToFile(uri)
            if (file != null) {
              uploadPhoto(file)
            }
          }
        } catch (throwable: Throwable) {
          throwable.printStackTrace()
          showUploadError()
        }
      }

      // photoFile keeps the last value from createCaptureIntent, so this runs whenever that file
      // was created, even if the camera wrote nothing to it.
      this.photoFile != null -> {
        uploadPhoto(checkNotNull(photoFile))
      }

      else -> showUploadError()
    }
  }

  private fun handleImageEvent(data: Intent?) {
    // Event 1 deletes the photo; any other value, including a missing extra, opens the preview.
    val event = data?.getIntExtra("extra_event", 0) ?: 0
    val photoId = data?.getLongExtra("extra_image_id", 0L) ?: 0L

    when (event) {
      1 -> deletePhoto(photoId = photoId)
      else -> showImagePreview(imageId = photoId)
    }
  }

  private fun showImagePreview(imageId: Long) {
    val images = policy.images
    // An unknown id gives -1, which is clamped to 0 so the first image opens.
    val position = images.indexOfFirst { it.id == imageId }.coerceAtLeast(0)
    viewState.showPhotos(images.map { it.url }, position)
  }

  @Throws(IOException::class)
  private fun Context.copyUriToFile(photoUri: Uri): File? {
    // Content uris take the extension from the resolver's MIME type; other schemes take it from
    // the path, so /x/a.png gives png.
    val fileExtension = when {
      photoUri.scheme == ContentResolver.SCHEME_CONTENT -> {
        val mimeType = contentResolver.getType(photoUri)
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType).orEmpty()
      }

      else -> {
        val path = photoUri.path.orEmpty()
        val uri = Uri.fromFile(File(path)).toString()
        MimeTypeMap.getFileExtensionFromUrl(uri)
      }
    }

    val file = createImageFile(fileExtension)
    // If the stream cannot be opened, the created file is still returned empty.
    val inputStream: InputStream? = contentResolver.openInputStream(photoUri)

    inputStream?.use {
      if (file != null) {
        FileOutputStream(file).use { output -> inputStream.copyTo(output) }
      }
    }

    return file
  }

  private fun trackProfileEvent() {
    analyticsManager.trackEvent(R.string.event_profile_galmelor)
  }

  private fun uploadPhoto(file: File) {
    launchFlowableWithParams(
      uploadPhotoUseCase,
      UploadPolicyPhoto.Params(
        policyId = policy.id,
        file = file,
        type = file.createMediaPart()
      )
    ) {
      // The upload start time identifies this upload's placeholder, so concurrent uploads each
      // update only their own item.
      var loadingId: Long = 0

      onStart(false) {
        loadingId = System.currentTimeMillis()
        val newList = items + PdfItem(id = loadingId, progress = 0)
        viewState.showItems(sortImages(newList))
        items = newList
      }

      onError(false) {
        // Remove loading item
        val newList = items.filterNot { item -> item is PdfItem && item.id == loadingId }
        viewState.showItems(sortImages(newList))
        items = newList

        // Show error dialog
        val errorMessage = context.getString(R.string.policy_editing_docs_upload_error)
        viewState.showError(bundleOf("error_message" to errorMessage))
        it.printStackTrace()
      }

      onNext { result ->
        when (result) {
          is UploadPolicyPhoto.Result.Progress -> {
            // Each progress value replaces the placeholder with a new PdfItem holding that value.
            val newList = items.map { item ->
              if (item is PdfItem && item.id == loadingId)
                PdfItem(id = loadingId, progress = result.value)
              else item
            }

            viewState.showItems(sortImages(newList))
            items = newList
          }

          is UploadPolicyPhoto.Result.Data -> {
            policy = result.policy
            // The last non-PDF image of the returned policy is taken as the uploaded one and
            // replaces the placeholder; an uploaded PDF is not shown, so its placeholder is removed.
            val newImage = if (file.extension.equals("pdf", ignoreCase = true)) null
            else result.policy.images.lastOrNull { !it.url.endsWith(".pdf") }
            val newList = items.mapNotNull { item ->
              if (item is PdfItem && item.id == loadingId) newImage?.let { ImageItem(image = it) } else item
            }

            viewState.showItems(sortImages(newList))
            items = newList
          }
        }
      }

      onComplete(false)
    }
  }



  /**
   * Add add-item if needed
   */
  private fun sortImages(items: List<Any>): List<Any> {
    return when {
      // Under five items an add-item is appended; for example, 3 images show 4 entries, while at
      // five or more none is added.
      items.size < 5 -> items + FirstItem()
      else -> items
    }
  }

  private fun createCaptureIntent(): Intent {
    // Replaces any earlier capture file, which handleImageResult then no longer uploads.
    photoFile = context.createImageFile("jpg")

    val photoUri = if (photoFile != null) {
      FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".fileProvider",
        photoFile!!
      )
    } else null

    val openCameraIntents = mutableListOf<Intent>()
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val packageManager = context.packageManager
    val listCam = packageManager.queryIntentActivities(cameraIntent, 0)

    // Each camera app found gets its own explicit intent, all writing to the same uri with write
    // permission granted.
    for (res in listCam) {
      val intent = Intent(cameraIntent)
      intent.component = ComponentName(
        res.activityInfo.packageName,
        res.activityInfo.name
      )
      intent.setPackage(res.activityInfo.packageName)
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
      openCameraIntents.add(intent)
    }

    // The gallery pick is limited to images and PDFs; the camera intents appear as extra choices
    // in the chooser.
    val mimeTypes = arrayOf("image/*", "application/pdf")

    val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
      type = "image/*|application/pdf"
      putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    }

    val chooserIntent = Intent.createChooser(galleryIntent, context.getString(R.string.policy_editing_chooser_title))
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, openCameraIntents.toTypedArray())

    return chooserIntent
  }

  fun showUploadError() {
    val errorMessage = context.getString(R.string.policy_editing_docs_upload_error)
    viewState.showError(bundleOf("error_message" to errorMessage))
  }

  fun hideLoading() {
    viewState.showSuccess()
  }

  fun showLoading() {
    viewState.showPermissionDeniedDialog()
  }

  fun openImageChooser() {
    viewState.launchIntent(createCaptureIntent())
  }

  /**
   * Code 0 is a preview event, 1 reloads the policy, and 2 is a picked or captured file; other
   * codes are ignored.
   */
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      0 -> handleImageEvent(data)
      1 -> loadPolicy()
      2 -> handleImageResult(resultCode = resultCode, data = data)
    }
  }

  fun showEmptyState() {
    viewState.showRetry()
  }

  /**
   * Tracks the profile event and loads the policy once, when the first view attaches.
   */
  override fun onFirstViewAttach() {
    trackProfileEvent()
    loadPolicy()
  }

  fun dismissDialog() {
    viewState.showEmptyState()
  }

  fun closeScreen() {
    viewState.close()
  }

  fun loadInsuranceLink() {
    launchSingle(getInsuranceLinkUseCase) {
      onSuccess { link -> viewState.showMessage(link) }
    }
  }

  fun onItemClick(item: Any, payload: Bundle) {
    when (item) {
      is ImageItem -> {
        // A long press asks the view to confirm deletion; any other item, such as the add-item or
        // an upload placeholder, starts the permission request.
        val isDeleteClicked = payload.getBoolean("is_long", false)
        if (isDeleteClicked) {
          viewState.onPhotoDeleted(item.image.id)
        } else {
          showImagePreview(item.image.id)
        }
      }
      else -> showDocumentsList()
    }
  }

  fun showDocumentsList() {
    viewState.requestPermission()
  }

  companion object
}
