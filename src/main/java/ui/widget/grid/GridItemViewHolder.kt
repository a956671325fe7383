/*
 * Binds one grid cell: a title with an optional color, click tracking through bindWidgetClick, and
 * an image loaded with Picasso and tinted once it arrives. Each bind cancels any earlier image
 * request before loading, so a recycled holder shows only its current cell's image.
 */
package ui.widget.grid

import android.graphics.text.LineBreaker
import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import app.feed.widget.bindWidgetClick
import app.util.ignoreThrowable
import app.util.setImageTint
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

internal class GridItemViewHolder(
    parent: ViewGroup,
) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_widget_grid_item

    private val analyticsManager = App.appComponent().eventTracker()

    private val imageView = findView(R.id.ivImage) as ImageView
    private val titleView = findView(R.id.tvTitle) as AppCompatTextView

    override fun bind(item: Any) {
        val it = item as GridItemViewObject
        titleView.text = it.title

        // A null color leaves the title's previous color, which may come from an earlier bind.
        it.textColor?.let(titleView::setTextColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            titleView.breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        } else {
            // Below M, the user's font scale is taken out of the size, so 28px at fontScale 1.4
            // becomes 20px. The size is then set again after the appearance reset.
            val textSize = titleView.textSize / context.resources.configuration.fontScale
            TextViewCompat.setTextAppearance(titleView, 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        bindWidgetClick(
            analyticsManager = analyticsManager,
            title = it.title,
            action = it.action
        )

        loadImage(it.image, it.imageColor)
    }

    private fun loadImage(url: String?, color: Int?) {
        // Cancelling first stops a slower request started for an earlier item from landing in this
        // recycled view.
        Picasso.get().cancelRequest(imageView)
        // Nothing is loaded for a null or blank URL; the previous image is cleared.
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(null)
            return
        }
        // The image is resized to the same dimension on both sides.
        Picasso.get().load(url)
            .resizeDimen(
                R.dimen.widgets_grid_item_image_size,
                R.dimen.widgets_grid_item_image_size
            )
            .into(imageView, object : Callback {

                override fun onSuccess() {
                    // The tint is applied only after a successful load and only when a color is
                    // given.
                    color?.let { imageView.setImageTint(it) }
                }

                override fun onError(e: Exception) {
                    e.ignoreThrowable()
                }
            })
    }
}
