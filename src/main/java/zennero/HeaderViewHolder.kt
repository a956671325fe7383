/*
 * Binds a HeaderViewObject into a header with a name, description and amount, plus an optional
 * struck-through full amount, an optional accrual row and a horizontal list of statuses. The
 * status list keeps one SnappyLinearLayoutManager for the life of the holder but gets a new
 * DetailsAdapter at each bind, and the adapter's clicks go to the listener unchanged. At detach
 * the scroll position is saved into the view object, and the next bind restores it; with nothing
 * saved, the list scrolls to its last status. After binding, the item's height is sent with action
 * code 10, and a tap on the error view sends code 12 with the transport id.
 */
package zennero

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import ui.recycler.delegate.LayoutItemDelegate
import app.delegates2.DetailsAdapter
import ru.rosinsurances.android.R
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager

class HeaderViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    private val layoutId = R.layout.item_fine_details_header

    private val nameView = findView<TextView>(R.id.tvName)
    private val descriptionView = findView<TextView>(R.id.tvDescription)
    private val amountView = findView<TextView>(R.id.tvAmount)
    private val fullAmountView = findView<TextView>(R.id.tvFullAmount)
    private val discountView = findView<TextView>(R.id.tvDiscount)
    private val progressList = findView<RecyclerView>(R.id.rvProgress)
    private val errorView = findView<View>(R.id.view127Error)
    private val accrualGroup = findView<Group>(R.id.groupAccrual)
    private val accrualTitleView = findView<TextView>(R.id.tvAdditionalAccrualTitle)
    private val accrualAmountView = findView<TextView>(R.id.tvAccrualAmount)
    private val movedToOrderView = findView<View>(R.id.viewMovedToOrder)

    /**
     * Created once per holder and reused at every bind, so its scroll state is the one onDetached
     * reads back.
     */
    private val layoutManager: SnappyLinearLayoutManager =
        SnappyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            setSnapPosition(1000)
            setSnapInterpolator(DecelerateInterpolator(2.5f))
        }

    /**
     * Kept only so onDetached can write the scroll position into the object that was bound.
     */
    private var item: HeaderViewObject? = null

    override val layoutRes: Int
        get() = layoutId

    override fun bind(item: Any) {
        item as HeaderViewObject
        this.item = item
        // A new adapter at each bind drops the previous item's statuses, and its clicks are passed
        // on through clickItem.
        val adapter = DetailsAdapter(::clickItem)
        progressList.layoutManager = layoutManager
        progressList.adapter = adapter
        nameView.text = item.name ?: ""
        descriptionView.text = item.description
        amountView.text = item.amount
        val fullAmountText: CharSequence? = item.fullAmount
        if (fullAmountText != null) {
            fullAmountView.text = fullAmountText
            fullAmountView.visibility = View.VISIBLE
            // The strike-through flag is OR-ed into the existing paint flags, so the other flags
            // stay set.
            fullAmountView.paintFlags = fullAmountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            fullAmountView.visibility = View.GONE
        }
        val accrualAmount: CharSequence? = item.accrualAmount
        // The accrual title is set only when an amount exists; otherwise the whole group is
        // hidden.
        if (accrualAmount != null) {
            accrualTitleView.text = item.accrualTitle
            accrualAmountView.text = accrualAmount
            accrualGroup.visibility = View.VISIBLE
        } else {
            accrualGroup.visibility = View.GONE
        }
        discountView.visibility = if (item.hasDiscount) View.VISIBLE else View.GONE
        errorView.visibility = if (item.isShow127ErrorView) View.VISIBLE else View.GONE
        errorView.setOnClickListener { view -> onItemClick(this, item, view) }
        // A moved item hides the status list and skips updateItems, which leaves the new adapter
        // empty.
        if (item.isMovedToOrder) {
            progressList.visibility = View.GONE
            movedToOrderView.visibility = View.VISIBLE
        } else {
            progressList.visibility = View.VISIBLE
            movedToOrderView.visibility = View.GONE
            adapter.updateItems(item.statusList)
        }
        // A saved range restores the exact offset: for example, (3, -40) places status 3 with its
        // left edge 40 px before the start of the list. With no saved range, the list animates to
        // the last status.
        val range = item.range
        if (range != null) {
            layoutManager.scrollToPositionWithOffset(range.first, range.second)
        } else progressList.smoothScrollToPosition(item.statusList.lastIndex)

        itemView.sendHeight()
    }

    override fun onDetached(position: Int) {
        // Written into the bound view object, so it outlives this holder and is read at the next
        // bind of the same item. The second value falls back to 0 when getChildAt(0) is null.
        item?.run {
            range = Pair(
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.getChildAt(0)?.left ?: 0
            )
        }
    }

    /**
     * The action code and bundle from DetailsAdapter reach the listener unchanged.
     */
    private fun clickItem(squadAction: Int, bundledData: Bundle) {
        listener?.invoke(squadAction, bundledData)
    }

    // Reports the item height once the view has been laid out
    private fun View.sendHeight() {
        // Sends the height at once when layout is already settled; otherwise it sends it once,
        // after the next layout change.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            listener?.invoke(10, bundleOf("extra_value" to height))
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    view.removeOnLayoutChangeListener(this)
                    listener?.invoke(10, bundleOf("extra_value" to view.height))
                }
            })
        }
    }

    companion object {

        /**
         * Lives in the companion and takes the holder as a parameter. It reads the holder's
         * listener at tap time, so a listener set after bind is still used.
         */
        private fun onItemClick(
            holder: HeaderViewHolder,
            item: HeaderViewObject,
            view: View
        ) {
            holder.listener?.invoke(
                12,
                bundleOf("extra_id" to item.transportId)
            )
        }
    }
}
