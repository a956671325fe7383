/*
 * Binds server-described widget parts (buttons, texts, images and backgrounds) onto Android views
 * as extension functions. The ItemDelegate variants log a click through EventTracker, using the
 * named event when one is given and a feed-widget tracker call otherwise. They then pass the
 * holder's adapter position and a bundle holding "widget_action" to the delegate's listener. The
 * WithHandlers variants hand the event name and the action to caller lambdas instead. A missing
 * caption, text or url hides its view, and a null action leaves it unclickable.
 */
package app.feed.widget

import analytics2.EventTracker
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import app.util.BitmapUtils
import app.util.convertAmount
import app.util.getColorCompat
import app.util.ignoreThrowable
import app.util.setBackgroundTint
import app.util.toAmountString
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlin.math.abs
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import ru.rosinsurances.android.R
import ui.recycler.delegate.ItemDelegate

/**
 * The caption decides visibility: with no caption the button is GONE and no colors are set. A null
 * text or background color leaves whatever color the view already had.
 */
internal fun Button.bindButton(
    wvHolder: ItemDelegate,
    analyticsManager: EventTracker,
    caption: String?,
    textColor: Int?,
    color: Int?,
    action: String?,
    title: String?,
    event: String? = null,
    eventParams: Map<String, Any?> = mapOf()
) {
    if (caption != null) {
        text = caption
        textColor?.let { setTextColor(it) }
        color?.let { setBackgroundTint(it) }
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }

    if (action != null) {
        isClickable = true
        setOnClickListener {
            // apply returns the non-null event, so the trackFeedWidgetClick fallback runs only
            // when no event name was given.
            event?.apply { analyticsManager.emitNamedEvent(this, eventParams) }
                ?: analyticsManager.trackFeedWidgetClick(title, action, caption)
            // adapterPosition is read at click time, so it reflects the item's current place and
            // may be RecyclerView.NO_POSITION while updates are pending.
            wvHolder.listener?.invoke(wvHolder.holder.adapterPosition, bundleOf("widget_action" to action))
        }
    } else {
        isClickable = false
    }
}

/**
 * A null button yields a null caption, so bindButton hides the view.
 */
internal fun Button.bindWidgetButton(wvHolder: ItemDelegate, analyticsManager: EventTracker, button: WidgetButton?, title: String?) {
    bindButton(
        wvHolder,
        analyticsManager,
        button?.caption?.text,
        BitmapUtils.parseColor(button?.caption?.color),
        BitmapUtils.parseColor(button?.color),
        action = button?.action,
        title = title,
        event = button?.eventClicked
    )
}

/**
 * Unlike bindButton, visibility follows whether the button exists rather than its caption, and
 * clicks go to the given lambdas instead of a delegate.
 */
internal fun Button.bindButtonWithHandlers(
    button: WidgetButton?,
    onTrack: (String) -> Unit,
    onClick: (String) -> Unit
) {
    button?.apply {
        text = caption.text
        BitmapUtils.parseColor(caption.color)?.apply { setTextColor(this) }
        BitmapUtils.parseColor(color)?.apply { this@bindButtonWithHandlers.setBackgroundTint(this) }
        action?.apply {
            isClickable = true
            setOnClickListener {
                eventClicked?.let { onTrack(it) }
                // Inside action?.apply, this is the action string, so onClick receives the action
                // while onTrack receives eventClicked.
                onClick(this)
            }
        } ?: run {
            isClickable = false
        }
        visibility = View.VISIBLE
    } ?: run {
        visibility = View.GONE
    }
}

/**
 * Makes the whole item view clickable. amount is used only by the fallback trackFeedWidgetAction
 * call when no event name is set.
 */
internal fun ItemDelegate.bindWidgetClick(
    analyticsManager: EventTracker,
    title: String?,
    action: String?,
    amount: Long? = null,
    event: String? = null,
    eventParams: Map<String, Any?> = mapOf()
) {
    itemView.setOnClickListener {
        event?.apply { analyticsManager.emitNamedEvent(event, eventParams) }
            ?: analyticsManager.trackFeedWidgetAction(title, action, amount)
        listener?.invoke(holder.adapterPosition, bundleOf("widget_action" to action))
    }
}

/**
 * Tracking and the listener are optional: with no analyticsManager nothing is logged, and with no
 * wvHolder no listener is called.
 */
internal fun TextView.bindTextView(text: WidgetText?, wvHolder: ItemDelegate? = null, analyticsManager: EventTracker? = null) {
    val baseColor = context.getColorCompat(R.color.base_black)
    text?.apply {
        visibility = View.VISIBLE
        this@bindTextView.text = this.text
        setTextColor(BitmapUtils.parseColor(this.color) ?: baseColor)
        // This is assigned on every bind, so an underline from an earlier bind is cleared for
        // other font styles.
        paint.isUnderlineText = this.fontStyle == WidgetText.FontStyle.UNDERLINE

        // Without an action the listener left from an earlier binding is removed.
        action?.let { action ->
            setOnClickListener {
                eventClicked?.let { analyticsManager?.emitNamedEvent(eventClicked) }
                    ?: analyticsManager?.trackFeedWidgetText(this.text, action)
                wvHolder?.listener?.invoke(wvHolder.holder.adapterPosition, bundleOf("widget_action" to action))
            }
        } ?: run {
            setOnClickListener(null)
            isClickable = false
        }
    } ?: run { visibility = View.GONE }
}

/**
 * Same binding as bindTextView, but clicks go to onTrack with eventClicked and to onClick with the
 * action.
 */
internal fun TextView.bindTextViewWithHandlers(
    text: WidgetText?,
    onTrack: (String) -> Unit,
    onClick: (String) -> Unit
) {
    val baseColor = context.getColorCompat(R.color.base_black)
    text?.apply {
        visibility = View.VISIBLE
        this@bindTextViewWithHandlers.text = this.text
        setTextColor(BitmapUtils.parseColor(this.color) ?: baseColor)
        paint.isUnderlineText = this.fontStyle == WidgetText.FontStyle.UNDERLINE

        action?.apply {
            setOnClickListener {
                eventClicked?.let { onTrack(it) }
                onClick(this)
            }
        } ?: run {
            setOnClickListener(null)
            isClickable = false
        }
    } ?: run { visibility = View.GONE }
}

// Amounts are converted before being formatted
fun formatWidgetAmount(context: Context, amount: Long): String =
    convertAmount(amount).toAmountString(context)

/**
 * width and height are dimension resource ids, converted to pixels before loading.
 */
fun ImageView.loadImage(
    url: String?,
    width: Int? = null,
    height: Int? = null,
    isCenterInside: Boolean? = null
) {
    val newWidth = width?.let { resources.getDimensionPixelSize(it) }
    val newHeight = height?.let { resources.getDimensionPixelSize(it) }
    loadImageInto(url, newWidth, newHeight, isCenterInside)
}

fun ImageView.loadImageInto(url: String?, width: Int?, height: Int?, isCenterInside: Boolean?) {
    // A blank url cancels any pending load into this view, so a stale image cannot arrive later,
    // and hides the view.
    if (url.isNullOrBlank()) {
        Picasso.get().cancelRequest(this)
        visibility = View.GONE
        return
    }

    // Cancelling first stops an earlier request for this view from finishing after the new one.
    Picasso.get().cancelRequest(this)

    var request = Picasso.get().load(url)
    // Resizing needs both sizes and uses their absolute values. Picasso allows centerInside only
    // together with a resize.
    if (width != null && height != null) {
        request = request.resize(abs(width), abs(height))
        if (isCenterInside == true) request = request.centerInside()
    }
    // The view shows only once the image loads. On failure it is hidden and the error is handed to
    // ignoreThrowable.
    request.into(this, object : Callback {
        override fun onSuccess() {
            visibility = View.VISIBLE
        }

        override fun onError(e: Exception) {
            visibility = View.GONE
            ignoreThrowable(e)
        }
    })
}

/**
 * The gradient bitmap needs the view's size, so the tint is applied at once only when the view is
 * laid out with no layout pending, and otherwise on the next layout change. Start and end colors
 * give a rounded gradient drawable, a start color alone tints the existing background with
 * SRC_ATOP, and no start color tints it base_white.
 */
internal fun View.applyBackgroundTint(startColor: Int?, endColor: Int? = null, radius: Int? = null) {
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        if (startColor != null) {
            endColor?.let {
                val bitmap = BitmapUtils.createGradientBitmap(width, height, startColor, endColor)
                background = BitmapUtils.run { bitmap.toRoundedDrawable(resources, radius) }
            } ?: run {
                background.colorFilter = PorterDuffColorFilter(startColor, PorterDuff.Mode.SRC_ATOP)
            }
        } else {
            val color = context.getColorCompat(R.color.base_white)
            background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener is removed first so the tint is applied only once, not on every
                // later layout.
                v.removeOnLayoutChangeListener(this)

                if (startColor != null) {
                    endColor?.let {
                        val bitmap = BitmapUtils.createGradientBitmap(width, height, startColor, endColor)
                        background = BitmapUtils.run { bitmap.toRoundedDrawable(resources, radius) }
                    } ?: run {
                        background.colorFilter = PorterDuffColorFilter(startColor, PorterDuff.Mode.SRC_ATOP)
                    }
                } else {
                    val color = context.getColorCompat(R.color.base_white)
                    background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
        })
    }
}
