/*
 * Loads an image from its URL, fitted and center-cropped, and rounds its top corners by the size_m
 * dimension when the item asks for rounding.
 */
package bottomsheet

import android.view.ViewGroup
import android.widget.ImageView
import ui.recycler.delegate.LayoutItemDelegate
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import app.util.RoundedBitmapTransformation

class ImageHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_bottom_sheet_image

    private val imageView = findView(R.id.ivImage) as ImageView

    /**
     * Resolved in pixels once per holder and reused across binds.
     */
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.size_m)

    override fun bind(item: Any) = with(item as ImageItem) {

        // NONE still goes through the transformation, so both cases share one load chain.
        val corners = if (roundCorners) RoundedBitmapTransformation.CornerType.TOP
                      else RoundedBitmapTransformation.CornerType.NONE

        App.appComponent.imageLoader().load(url).transform(RoundedBitmapTransformation(cornerRadius, 0, corners)).fit().centerCrop()
            .into(imageView)
    }
}
