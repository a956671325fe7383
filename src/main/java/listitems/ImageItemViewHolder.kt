package listitems

import android.widget.ImageView
import android.view.ViewGroup
import androidx.core.os.bundleOf
import cards.loadRoundedImage
import com.squareup.picasso.Picasso
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * A click opens the photo; a long click passes "is_long" = true, which asks to delete it.
 */
class ImageItemViewHolder(parent: ViewGroup) : LayoutItemBinder<ImageItem>(parent) {
    override val layoutRes = R.layout.item_policy_photo

    override fun bind(item: ImageItem) {
        findView<ImageView>(R.id.ivPhoto).loadRoundedImage(Picasso.get(), item.image.url)
        itemView.setOnClickListener { listener?.invoke(item, bundleOf("is_long" to false)) }
        itemView.setOnLongClickListener {
            listener?.invoke(item, bundleOf("is_long" to true))
            true
        }
    }
}
