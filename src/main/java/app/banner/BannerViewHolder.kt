/*
 * Binds a BannerItem to a recycled feed row. It sets the texts and colours, wires the two buttons
 * and the whole-row click with analytics labels, and tags the row by action prefix. It also loads
 * the background image through Picasso. A loaded bitmap is laid over a solid or gradient colour
 * layer sized to the row, rounded, and set as the row background by a single-value Rx chain. The
 * Picasso target and the Rx disposable are kept in fields so that each new bind cancels the work
 * started by the previous one.
 */
package app.banner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import app.feed.widget.bindButton
import app.feed.widget.bindWidgetClick
import app.util.BitmapUtils
import app.util.applySingleSchedulers
import app.util.getColorCompat
import app.util.ignoreThrowable
import app.util.setImageTint
import analytics2.EventTracker
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables.disposed
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import spotlight.SpotlightDeeplink.ADD_DL
import spotlight.SpotlightDeeplink.REGISTRATION_GALMELOR
import ui.recycler.delegate.LayoutItemDelegate

class BannerViewHolder(
        parent: ViewGroup
) : LayoutItemDelegate(parent) {
    override val layoutRes: Int = R.layout.item_widget_banner_item
    private val analyticsManager: EventTracker = App.component.eventTracker()
    private val titleView = findView(R.id.tvTitle) as TextView
    private val closeView = findView(R.id.ivClose) as ImageView
    private val subtitleView = findView(R.id.tvSubtitle) as TextView
    private val mainButton = findView(R.id.btnMainAction) as Button
    private val secondaryButton = findView(R.id.btnSecondaryAction) as Button
    /**
     * Starts as an already-disposed instance, so the first dispose() in setBackgroundBitmap does
     * nothing and needs no null check.
     */
    private var disposable: Disposable = disposed()

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; a local would be
     * collected before the image arrives. The field also lets the next bind cancel this request.
     */
    private lateinit var target: Target

    /**
     * The caller must pass a BannerItem; any other type fails the cast with ClassCastException.
     */
    override fun bind(item: Any) {
        item as BannerItem
        titleView.text = item.title

        applySubtitle(item.subtitle)
        applyTextColor(item.textColor)
        applyCloseColor(item.closeColor)

        // Both buttons send the same click-action label, while the row click below sends the item
        // label.
        mainButton.bindButton(
                wvHolder = this,
                analyticsManager = analyticsManager,
                caption = item.mainButtonText,
                textColor = item.mainButtonTextColor,
                color = item.mainButtonColor,
                action = item.mainButtonAction,
                title = item.title,
                event = item.event,
                eventParams = trackingParams(R.string.event_feed_widget_click_action)
        )
        secondaryButton.bindButton(
                wvHolder = this,
                analyticsManager = analyticsManager,
                caption = item.secondaryButtonText,
                textColor = item.secondaryButtonTextColor,
                color = item.secondaryButtonColor,
                action = item.secondaryButtonAction,
                title = item.title,
                event = item.event,
                eventParams = trackingParams(R.string.event_feed_widget_click_action)
        )
        bindWidgetClick(
                analyticsManager = analyticsManager,
                title = item.title,
                action = item.action,
                event = item.event,
                eventParams = trackingParams(R.string.event_feed_widget_click_item)
        )

        // This runs after the text binding, so the row can show its content while the image is
        // still loading.
        loadBackgroundImage(item.backgroundImage, item.background1, item.background2, item.isBackgroundMultiply)

        // The REGISTRATION_GALMELOR prefix is tested first, so an action matching both prefixes
        // gets that tag. Any other action leaves the tag untouched.
        when {
            item.action.startsWith(REGISTRATION_GALMELOR.action) -> {
                itemView.tag = REGISTRATION_GALMELOR.viewTag
            }
            item.action.startsWith(ADD_DL.action) -> {
                itemView.tag = ADD_DL.viewTag
            }
        }
    }

    private fun applyCloseColor(closeColor: Int?) {
        if (closeColor != null) {
            closeView.setImageTint(closeColor)
            closeView.visibility = View.VISIBLE
        } else {
            closeView.visibility = View.GONE
        }
    }

    private fun applySubtitle(subtitle: String?) {
        if (subtitle != null) {
            subtitleView.text = subtitle
            subtitleView.visibility = View.VISIBLE
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    /**
     * A null colour leaves the title and subtitle with whatever colour they already had.
     */
    private fun applyTextColor(color: Int?) {
        if (color != null) {
            titleView.setTextColor(color)
            subtitleView.setTextColor(color)
        }
    }

    /**
     * Builds a one-entry map, for example "label" mapped to the resolved text of
     * event_feed_widget_click_item.
     */
    private fun trackingParams(@StringRes event: Int): Map<String, String> {
        return mapOf("label" to context.getString(event))
    }

    private fun loadBackgroundImage(url: String?, background1: Int?, background2: Int?, isBackgroundMultiply: Boolean?) {
        // This cancels the previous item's request first, so a recycled row can't receive a bitmap
        // meant for the item it showed before.
        if (this::target.isInitialized) Picasso.get().cancelRequest(target)
        when {
            // With no usable URL, nothing is loaded and the current background stays as it is.
            url == null || url.isBlank() -> return
            else -> {
                target = object : Target {
                    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                        ignoreThrowable(e)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }

                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                        setBackgroundBitmap(bitmap, background1, background2, isBackgroundMultiply)
                    }
                }
                Picasso.get()
                        .load(url)
                        .resizeDimen(R.dimen.widgets_banner_image_width, R.dimen.widgets_banner_image_height)
                        .into(target)
            }
        }
    }

    /**
     * Disposing first drops any colour-layer pipeline still running for an earlier bitmap.
     */
    private fun setBackgroundBitmap(bitmap: Bitmap, background1: Int?, background2: Int?, isBackgroundMultiply: Boolean?) {
        disposable.dispose()
        val view = itemView
        // The colour layer is sized to the view, so wait until it has been laid out
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            disposable = Single.just(bitmap)
                    .map(BackgroundTransform(background1, this, view, isBackgroundMultiply, background2))
                    .map(BitmapToDrawable(this))
                    .applySingleSchedulers()
                    .subscribe(BackgroundSetter(view), ErrorLogger)
        } else {
            // The listener removes itself on its first call, so the background is built once per
            // loaded bitmap.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    disposable = Single.just(bitmap)
                            .map(BackgroundTransform(background1, this@BannerViewHolder, v, isBackgroundMultiply, background2))
                            .map(BitmapToDrawable(this@BannerViewHolder))
                            .applySingleSchedulers()
                            .subscribe(BackgroundSetter(v), ErrorLogger)
                }
            })
        }
    }

    /**
     * A new ARGB_8888 bitmap is fully transparent. DST_ATOP over a transparent destination gives
     * the source alpha and colour, so drawPaint fills it solidly with the given colour.
     */
    private fun createTintedBitmap(width: Int, height: Int, color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
            setColor(color)
        }
        canvas.drawPaint(paint)
        return bitmap
    }

    /**
     * Builds the colour layer. With background1 and background2 set, it is a gradient. With only
     * background1, it is a solid fill. With neither, it is solid base_white. The image is then
     * combined onto that layer.
     */
    private class BackgroundTransform(
            private val background1: Int?,
            private val viewHolder: BannerViewHolder,
            private val view: View,
            private val isBackgroundMultiply: Boolean?,
            private val background2: Int?
    ) : Function<Bitmap, Bitmap> {
        override fun apply(imageBitmap: Bitmap): Bitmap {
            val colorBitmap: Bitmap

            if (background1 != null) {
                when {
                    background2 != null -> {
                        // Two colours go to createGradientBitmap; if it returns null, the banner falls
                        // back to a fill of background1 alone.
                        colorBitmap = BitmapUtils.createGradientBitmap(view.width, view.height, background1, background2) ?: viewHolder.createTintedBitmap(view.width, view.height, background1)
                    }
                    else -> colorBitmap = viewHolder.createTintedBitmap(view.width, view.height, background1)
                }
            } else {
                // Only background2 without background1 is ignored, and the layer falls back to
                // white.
                colorBitmap = viewHolder.createTintedBitmap(view.width, view.height, viewHolder.context.getColorCompat(R.color.base_white))
            }
            // A null flag counts as false and takes the margin-drawing path.
            return if (isBackgroundMultiply == true) {
                BitmapUtils.run { imageBitmap.multiplyOnto(colorBitmap) }
            } else {
                BitmapUtils.run { imageBitmap.drawBitmapWithMargin(viewHolder.resources, colorBitmap, null) }
            }
        }
    }

    private class BitmapToDrawable(private val viewHolder: BannerViewHolder) : Function<Bitmap, Drawable> {
        override fun apply(bitmap: Bitmap): Drawable {
            // R.dimen.size_m is passed as a resource id, not a pixel value, so the conversion is
            // left to BitmapUtils.
            return BitmapUtils.run { bitmap.toRoundedDrawable(viewHolder.resources, R.dimen.size_m) }
        }
    }

    /**
     * The built drawable replaces the row's background on the view captured at subscription time.
     */
    private class BackgroundSetter(private val view: View) : Consumer<Drawable> {
        override fun accept(background: Drawable) {
            view.background = background
        }
    }

    /**
     * Providing an error consumer keeps a failed transform from reaching RxJava as an
     * OnErrorNotImplementedException.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            ignoreThrowable(e)
        }
    }
}
