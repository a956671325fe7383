/*
 * Binds an OffersPageViewObject into a page showing a Lottie animation, a title and a subtitle;
 * each bind casts the item and restarts the animation.
 */
package offers2

import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class OffersPageViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_offers_page
    private val animationView = findView<LottieAnimationView>(R.id.lavAnimation)
    private val titleView = findView<TextView>(R.id.tvTitle)
    private val subtitleView = findView<TextView>(R.id.tvSubtitle)

    override fun bind(item: Any) {
        (item as OffersPageViewObject).run {
            animationView.run {
                setAnimation(animationRes)
                playAnimation()
                // Zero repeats plays the animation once; INFINITE loops it while isRepeat is true.
                repeatCount = if (isRepeat) LottieDrawable.INFINITE else 0
            }
            titleView.setText(titleRes)
            subtitleView.setText(subtitleRes)
        }
    }

    init {
        // RecyclerView never recycles this holder, so its view and running animation are not
        // reused for another item.
        holder.setIsRecyclable(false)
    }
}
