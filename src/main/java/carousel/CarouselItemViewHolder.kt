/*
 * Binds one carousel card: texts, colors, an action button, a card click and a background built
 * from a remote image. bind first applies a tint, then loadBackgroundImage fetches the image with
 * Picasso into the target field. setBackgroundImage lays the bitmap over a solid or gradient
 * bitmap sized to the item view, rounds it and sets it as the background, waiting for a layout
 * pass when the size is not known yet. The target and disposable fields let a rebind cancel the
 * previous load and pipeline.
 */
package carousel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import analytics2.EventTracker
import app.feed.widget.applyBackgroundTint
import app.feed.widget.bindButton
import app.feed.widget.bindWidgetClick
import app.util.BitmapUtils
import app.util.applySingleSchedulers
import app.util.getColorCompat
import app.util.ignore
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class CarouselItemViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_carousel_item

    private val analyticsManager: EventTracker = App.appComponent().eventTracker()

    private val titleView = findView<TextView>(R.id.tvTitle)
    private val subtitleView = findView<TextView>(R.id.tvSubtitle)
    private val actionButton = findView<Button>(R.id.btnAction)
    /**
     * Held in a field so the next bind can cancel this request; Picasso keeps targets only weakly,
     * so the field also keeps it alive until delivery.
     */
    private lateinit var target: Target
    /**
     * Starts disposed, so the first dispose in setBackgroundImage does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    private fun setSubtitle(subtitle: String?) {
        // A null subtitle collapses the view with GONE; an empty string keeps it visible.
        if (subtitle != null) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = subtitle
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    private fun setTitleColor(@ColorInt textColor: Int?) {
        // A null color leaves the text colors as they were, including colors from an earlier bind
        // of this recycled holder.
        if (textColor != null) {
            titleView.setTextColor(textColor)
            subtitleView.setTextColor(textColor)
        }
    }

    private fun createColorBitmap(width: Int, height: Int, color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint()

        // A new bitmap is fully transparent, and DST_ATOP over a transparent destination yields
        // the source, so this fills the bitmap with the color.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        paint.color = color
        canvas.drawPaint(paint)

        return bitmap
    }

    private fun loadBackgroundImage(url: String?, @ColorInt background1: Int?, @ColorInt background2: Int?, isBackgroundMultiply: Boolean?) {
        // Cancelling before the blank-url return means a recycled holder never receives the bitmap
        // requested for its previous card.
        if (::target.isInitialized) {
            Picasso.get()
                .cancelRequest(target)
        }

        // With no image url the background stays the tint set in bind.
        if (url.isNullOrBlank()) return

        target = object : Target {

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                setBackgroundImage(bitmap, background1, background2, isBackgroundMultiply)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                // nothing
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                // A failed load is swallowed, leaving the tint from bind in place.
                e.ignore()
            }
        }

        Picasso.get()
            .cancelRequest(target)

        val requestCreator = Picasso.get()
            .load(url)
            .resizeDimen(R.dimen.widgets_carousel_image_width, R.dimen.widgets_carousel_image_height)

        requestCreator
            .into(target)
    }

    private fun setBackgroundImage(bitmap: Bitmap, @ColorInt background1: Int?, @ColorInt background2: Int?, isBackgroundMultiply: Boolean?) {
        fun colorize(view: View, imageBitmap: Bitmap): Bitmap {
            // Both colors give a gradient, falling back to solid background1 if
            // createGradientBitmap returns null; only background1 gives a solid fill; no
            // background1 gives base_white, even if background2 is set.
            val colorBitmap = when {
                background1 != null -> {
                    when {
                        background2 != null -> {
                            BitmapUtils.createGradientBitmap(view.width, view.height, background1, background2)
                                ?: createColorBitmap(view.width, view.height, background1)
                        }
                        else -> createColorBitmap(view.width, view.height, background1)
                    } ?: createColorBitmap(view.width, view.height, context.getColorCompat(R.color.base_white))
                }
                else -> createColorBitmap(view.width, view.height, context.getColorCompat(R.color.base_white))
            }

            // A null isBackgroundMultiply counts as false and takes the margin path.
            return if (isBackgroundMultiply == true) {
                BitmapUtils.run { imageBitmap.multiplyOnto(colorBitmap) }
            } else {
                BitmapUtils.run { imageBitmap.drawBitmapWithMargin(resources, colorBitmap, null) }
            }
        }

        // Ends any earlier pipeline so its result cannot overwrite the background made from the
        // newer bitmap.
        disposable.dispose()

        val view = itemView

        fun applyChanges(targetView: View) {
            // The rounding radius size_m matches the radius bind passes to applyBackgroundTint;
            // errors are swallowed and the tint stays.
            disposable = Single.just(bitmap)
                .map { colorize(targetView, it) }
                .map { BitmapUtils.run { it.toRoundedDrawable(resources, R.dimen.size_m) } }
                .applySingleSchedulers()
                .subscribe(
                    { targetView.background = it },
                    { it.ignore() }
                )
        }

        // The view size is needed for the color bitmap, so wait for a layout pass if there was none yet
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            applyChanges(view)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed on the first layout change so the background is built only once per
                    // loaded bitmap.
                    view.removeOnLayoutChangeListener(this)

                    applyChanges(view)
                }
            })
        }
    }

    override fun bind(data: Any) {
        data as CarouselItemViewObject

        // The tint shows at once; the image background later replaces it.
        itemView.applyBackgroundTint(data.background1, data.background2, R.dimen.size_m)

        titleView.text = data.title
        setSubtitle(data.subtitle)

        setTitleColor(data.textColor)

        actionButton.bindButton(
            wvHolder = this,
            analyticsManager = analyticsManager,
            caption = data.buttonText,
            textColor = data.buttonTextColor,
            color = data.buttonColor,
            action = data.buttonAction,
            title = data.title
        )

        bindWidgetClick(
            analyticsManager = analyticsManager,
            title = data.title,
            action = data.action
        )

        loadBackgroundImage(data.backgroundImage, data.background1, data.background2, data.isBackgroundMultiply)
    }
}
