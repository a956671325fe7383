/*
 * Binds one context offer card, filling the title, subtitle and action button from the view object
 * and falling back to color resources when a text color or button color is null. Images load in a
 * fixed order. With a foreground URL, the bitmap goes into loadableImage first, and the background
 * load starts only after that load succeeds or fails. Without one, the static image is shown and
 * the background load starts at once. The background bitmap becomes the item view's background,
 * center-cropped to the view's size, and the crop waits for a one-shot layout listener if the view
 * has no final size yet.
 */
package app.fines

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.util.BitmapUtils
import app.util.ignoreThrowable
import app.util.setBackgroundColorRes
import app.util.setTextColorRes
import app.util.tintWithColorRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class ContextOfferViewHolder(parent: ViewGroup) : LayoutItemBinder<ContextOfferViewObject>(parent) {

    override val layoutRes = R.layout.item_fines_context_offer
    private val image = findView<ImageView>(R.id.ivImage)
    private val loadableImage = findView<ImageView>(R.id.ivLoadableImage)
    private val title = findView<TextView>(R.id.tvTitle)
    private val subtitle = findView<TextView>(R.id.tvSubtitle)
    private val actionButton = findView<Button>(R.id.btnAction)
    private val backgroundView = findView<ImageView>(R.id.ivBackground)

    /**
     * Holds the current background request target so the next bind can cancel it before starting a
     * new load.
     */
    private lateinit var backgroundTarget: Target

    override fun bind(item: ContextOfferViewObject) {
        // The backgroundView image shows only for the empty-list variant; other cards get a plain
        // white row background instead.
        backgroundView.isVisible = item.emptyList
        if (!item.emptyList) itemView.setBackgroundColorRes(R.color.base_white)

        bindTitle(item.title, item.titleColor)
        bindSubtitle(item.subtitle, item.messageColor)
        bindActionButton(item)
        bindImage(item.image, item.backgroundImage)
    }

    private fun bindActionButton(item: ContextOfferViewObject) {
        // A null caption hides the button entirely, so its colors and click listener are only set
        // when it is shown.
        item.buttonCaption?.let {
            actionButton.apply {
                text = it
                isVisible = true
                item.buttonCaptionColor?.let(::setTextColor) ?: setTextColorRes(R.color.base_white)
                // A null buttonColor tints the button's background drawable with button_main, and
                // a null caption color falls back to white.
                item.buttonColor?.let(background::setTint) ?: background.tintWithColorRes(context, R.color.button_main)
                setOnClickListener { onActionClicked(item, it) }
            }
        } ?: run {
            actionButton.isVisible = false
        }
    }

    private fun onActionClicked(item: ContextOfferViewObject, view: View) {
        // Sends the item together with a bundle carrying its id and link.
        listener?.invoke(item, buildOfferBundle(item))
    }

    private fun bindImage(imageUrl: String?, backgroundUrl: String?) {
        // With a foreground URL, the static image hides and loadImage later starts the background
        // load from its callback.
        imageUrl?.apply {
            image.isVisible = false
            loadImage(imageUrl, backgroundUrl)
        } ?: run {
            // Cancels any pending foreground load so that a late callback from an earlier bind
            // cannot reveal loadableImage on this row.
            Picasso.get().cancelRequest(loadableImage)
            image.isVisible = true
            loadableImage.isVisible = false
            loadBackgroundImage(backgroundUrl)
        }
    }

    private fun bindSubtitle(message: String?, @ColorInt color: Int?) {
        message?.apply {
            subtitle.apply {
                isVisible = true
                text = message
                color?.let(::setTextColor) ?: setTextColorRes(R.color.base_gray)
            }
        } ?: run {
            subtitle.isVisible = false
        }
    }

    private fun bindTitle(titleText: String?, @ColorInt color: Int?) {
        titleText?.apply {
            title.apply {
                isVisible = true
                text = titleText
                color?.let(::setTextColor) ?: setTextColorRes(R.color.base_black)
            }
        } ?: run {
            title.isVisible = false
        }
    }

    private fun buildOfferBundle(item: ContextOfferViewObject): Bundle {
        return bundleOf("offer_id" to item.id, "offer_link" to item.link)
    }

    private fun loadBackgroundImage(url: String?) {
        // Cancelling comes before the blank check, so a blank URL still drops the earlier request
        // but leaves the current background and visibility as they are.
        if (::backgroundTarget.isInitialized) Picasso.get().cancelRequest(backgroundTarget)
        if (url.isNullOrBlank()) return

        // The static image and backgroundView hide while the bitmap loads, because the result is
        // drawn as itemView's own background.
        image.isVisible = false
        backgroundView.isVisible = false

        backgroundTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                applyBackgroundBitmap(bitmap)
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                ignoreThrowable(e)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
        }

        Picasso.get().cancelRequest(backgroundTarget)
        Picasso.get()
            .load(url)
            .into(backgroundTarget)
    }

    private fun loadImage(imageUrl: String?, backgroundUrl: String?) {
        Picasso.get().cancelRequest(loadableImage)
        // A zero width with a max height, centerInside and onlyScaleDown keeps the aspect ratio
        // and only shrinks images. For example, with a 300px limit a 400x600 image becomes
        // 200x300, while a 100x150 image stays as it is.
        Picasso.get()
            .load(imageUrl)
            .resizeDimen(R.dimen.size_zero, R.dimen.fines_list_context_offer_max_image_height)
            .centerInside()
            .onlyScaleDown()
            .into(loadableImage, object : Callback {
                // Both success and error go on to the background load, so the background never
                // starts before the foreground request ends.
                override fun onSuccess() {
                    loadableImage.isVisible = true
                    loadBackgroundImage(backgroundUrl)
                }

                override fun onError(e: Exception) {
                    loadableImage.isVisible = false
                    loadBackgroundImage(backgroundUrl)
                    ignoreThrowable(e)
                }
            })
    }

    private fun applyBackgroundBitmap(bitmap: Bitmap) {
        try {
            // Crops right away only when the view has a settled size; otherwise width and height
            // may be zero or stale, so the crop waits for the next layout.
            if (ViewCompat.isLaidOut(itemView) && !itemView.isLayoutRequested) {
                val cropped = with(BitmapUtils) { bitmap.centerCropBitmap(itemView.width, itemView.height) }
                itemView.background = BitmapDrawable(resources, cropped)
            } else itemView.addOnLayoutChangeListener(BackgroundLayoutListener(bitmap, this))
        } catch (e: Exception) {
            ignoreThrowable(e)
        }
    }

    /**
     * Applies a deferred background once the layout gives the view its real size.
     */
    class BackgroundLayoutListener(
        private val bitmap: Bitmap,
        private val holder: ContextOfferViewHolder
    ) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing itself first makes the listener run only once, even though layout changes
            // keep firing.
            view.removeOnLayoutChangeListener(this)
            val cropped = with(BitmapUtils) { bitmap.centerCropBitmap(view.width, view.height) }
            view.background = BitmapDrawable(holder.resources, cropped)
        }
    }

}
