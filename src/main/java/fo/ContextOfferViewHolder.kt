/*
 * Binds a ContextOfferViewObject to an offer row. The title, subtitle and button are hidden when
 * their text is null, and they use resource colors when no color is given. Images load through
 * Picasso in sequence: the foreground image first, then, once it succeeds or fails, the background
 * image. The background is center-cropped to the row's size and set as the row background. Button
 * taps report the position, offer id and link to the listener.
 */
package fo

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import ui.multitype.LayoutItemBinder
import ru.rosinsurances.android.R
import app.util.BitmapUtils
import app.util.ignoreThrowable
import app.util.setTextColorRes
import app.util.tintWithColorRes

class ContextOfferViewHolder(parent: ViewGroup) : LayoutItemBinder<ContextOfferViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_taxes_context_offer

    private val imageView = findView<ImageView>(R.id.ivImage)
    private val titleView = findView<TextView>(R.id.tvTitle)
    private val subtitleView = findView<TextView>(R.id.tvSubtitle)
    private val actionButton = findView<Button>(R.id.btnAction)

    /**
     * Picasso holds Targets weakly, so this field keeps the current one alive and lets the next
     * load cancel it.
     */
    private lateinit var backgroundTarget: Target

    override fun bind(item: ContextOfferViewObject) {
        bindTitle(item.title, item.titleColor)
        bindSubtitle(item.subtitle, item.messageColor)
        bindAction(item)
        // Called last because the background load is chained after the foreground image.
        bindImage(item.image, item.backgroundImage)
    }

    private fun bindAction(item: ContextOfferViewObject) = with(actionButton) {
        item.buttonCaption?.let { caption ->
            text = caption
            visibility = View.VISIBLE

            // An explicit color wins; otherwise the resource colors base_white and button_main are
            // used.
            item.buttonCaptionColor?.let { color -> setTextColor(color) } ?: setTextColorRes(R.color.base_white)
            item.buttonColor?.let { color -> background.setTint(color) } ?: background.tintWithColorRes(context, R.color.button_main)

            setOnClickListener { view -> onActionClicked(item, view) }
        } ?: run {
            visibility = View.GONE
        }
    }

    private fun bindImage(image: String?, backgroundImage: String?) {
        // With no image, the image view is hidden and the background starts loading at once.
        image?.let { loadImage(it, backgroundImage) } ?: run {
            imageView.visibility = View.GONE
            loadBackground(backgroundImage)
        }
    }

    private fun bindSubtitle(message: String?, color: Int?) {
        if (message != null) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = message

            // A null color falls back to base_gray.
            color?.let { subtitleView.setTextColor(it) } ?: subtitleView.setTextColorRes(R.color.base_gray)
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    private fun bindTitle(title: String?, color: Int?) {
        if (title != null) {
            titleView.visibility = View.VISIBLE
            titleView.text = title

            // A null color falls back to base_black.
            color?.let { titleView.setTextColor(it) } ?: titleView.setTextColorRes(R.color.base_black)
        } else {
            titleView.visibility = View.GONE
        }
    }

    private fun applyBackground(bitmap: Bitmap) {
        try {
            itemView.run {
                // Width and height are only valid once the view has been laid out and has no
                // pending layout. Otherwise the crop would use stale or zero sizes.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    background = BitmapDrawable(this@ContextOfferViewHolder.resources, with(BitmapUtils) { bitmap.centerCropBitmap(width, height) })
                } else {
                    // wait for the view to be measured before scaling the bitmap to it
                    addOnLayoutChangeListener(BackgroundLayoutListener(bitmap, this@ContextOfferViewHolder))
                }
            }
        } catch (e: Exception) {
            // On failure the background is left unchanged.
            e.ignoreThrowable()
        }
    }

    private fun loadBackground(url: String?) {
        // The previous background request is cancelled before the target is replaced, so a late
        // bitmap cannot land on this row.
        if (::backgroundTarget.isInitialized) Picasso.get().cancelRequest(backgroundTarget)
        // A null or blank URL clears any background left from an earlier bind.
        if (url.isNullOrBlank()) {
            itemView.background = null
            return
        }

        backgroundTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                applyBackground(bitmap)
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                e.ignoreThrowable()
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

            }
        }
        Picasso.get().cancelRequest(backgroundTarget)
        Picasso.get().load(url).into(backgroundTarget)
    }

    private fun loadImage(imageUrl: String, backgroundUrl: String?) {
        Picasso.get().cancelRequest(imageView)
        // centerInside with onlyScaleDown keeps the aspect ratio and only shrinks images larger
        // than the given size, never enlarging them.
        Picasso.get()
            .load(imageUrl)
            .resizeDimen(R.dimen.size_zero, R.dimen.taxes_list_context_offer_max_image_height)
            .centerInside()
            .onlyScaleDown()
            .into(imageView, object : Callback {
                override fun onSuccess() {
                    imageView.visibility = View.VISIBLE
                    // The background loads whether the foreground image succeeds or fails.
                    loadBackground(backgroundUrl)
                }

                override fun onError(e: Exception) {
                    imageView.visibility = View.GONE
                    loadBackground(backgroundUrl)
                    e.ignoreThrowable()
                }
            })
    }

    private fun onActionClicked(item: ContextOfferViewObject, view: View?) {
        // The offer link may be null and is passed as is.
        listener?.invoke(item, bundleOf(
            "position" to holder.adapterPosition,
            "offer_id" to item.id,
            "offer_link" to item.link
        ))
    }

    /**
     * A one-shot layout listener that sets the background once the row has real dimensions.
     */
    class BackgroundLayoutListener(private val bitmap: Bitmap, private val viewHolder: ContextOfferViewHolder) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Removed first so later layout passes do not crop and set the bitmap again.
            view.removeOnLayoutChangeListener(this)
            view.background = BitmapDrawable(viewHolder.resources, with(BitmapUtils) { bitmap.centerCropBitmap(view.width, view.height) })
        }
    }
}
