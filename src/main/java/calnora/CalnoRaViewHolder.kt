/*
 * Renders one feed widget. bind fills a header, a horizontal strip of selectable plates, and a
 * detail area for the selected plate, which includes a horizontal strip of offers; it also tints
 * the background. Plate and offer lists are wrapped in spacer items and pushed into their adapters
 * through DiffUtil. Selection is kept by replacing PlateViewObject entries with copies in the
 * plate adapter's list. A plate with no action swaps the detail area locally. Other plate clicks,
 * offer clicks, the info and close icons, and recycling all report to the shared listener with
 * bundles keyed by widget_action and widget_event.
 */
package calnora

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.FineDelegatesAdapter
import app.diff2.DiffCallback
import app.feed.widget.bindTextView
import app.feed.widget.bindTextViewWithHandlers
import app.feed.widget.bindWidgetButton
import app.feed.widget.loadImage
import app.feed.widget.loadImageInto
import app.feed.widget.loadImage
import app.util.PanelBackgrounds
import app.util.setBackgroundTint
import feed.galmelor.plate.PlateViewObject
import welravia.FineItem
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.widget.galmelor.CalnoRaWidget
import ru.rosinsurances.android.R
import ui.items.HorizontalSpaceViewObject
import ui.multitype.StartSpacingDecoration
import ui.recycler.delegate.LayoutItemDelegate
import ui.recycler.fines.FineTypesAdapter

class CalnoRaViewHolder(
    parent: ViewGroup
) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_galmelor_policy_item

    private val analyticsManager = App.appComponent().analyticsManager()
    private val titleTextView: TextView = findView(R.id.tvTitle)
    private val topLeftImageView: ImageView = findView(R.id.ivTopLeft)
    private val secondTitleView: TextView = findView(R.id.tvSecondTitle)
    private val platesRecyclerView: RecyclerView = findView(R.id.rvPlates)
    private val platesCommentView: TextView = findView(R.id.tvPlatesComment)
    private val policyNumberView: TextView = findView(R.id.tvPolicyNumber)
    private val policyInfoIcon: ImageView = findView(R.id.ivPolicyInfo)
    private val policyNumberCommentView: TextView = findView(R.id.tvPolicyNumberComment)
    private val infoTitleView: TextView = findView(R.id.tvInfoTitle)
    private val infoTextView: TextView = findView(R.id.tvInfoText)
    private val infoImage: ImageView = findView(R.id.ivInfoImage)
    private val policyOffersRecyclerView: RecyclerView = findView(R.id.rvPolicyOffers)
    private val bigPolicyImageView: ImageView = findView(R.id.ivBigPolicy)
    private val actionButton: Button = findView(R.id.btnButton)
    private val closeWidgetIcon: ImageView = findView(R.id.ivCloseWidget)

    /**
     * Plate clicks arrive with the adapter index, which counts the leading spacer, and go through
     * handlePlateClick instead of straight to the listener.
     */
    private val plateTypesAdapter = FineTypesAdapter { position, payload ->
        handlePlateClick(position, payload)
    }

    /**
     * Offer clicks are reported under this holder's position in the outer list, not under the
     * offer's own index.
     */
    private val policyOffersAdapter = FineDelegatesAdapter { _, payload ->
        listener?.invoke(holder.adapterPosition, payload!!)
    }

    /**
     * Set on every bind; onRecycled checks isInitialized so recycling reports nothing until bind
     * has run.
     */
    private lateinit var currentItem: CalnoRaViewObject

    /**
     * Both strips scroll horizontally; only the offers strip gets a start inset from the item
     * decoration.
     */
    init {
        platesRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        platesRecyclerView.adapter = plateTypesAdapter

        policyOffersRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        policyOffersRecyclerView.adapter = policyOffersAdapter
        policyOffersRecyclerView.addItemDecoration(StartSpacingDecoration(R.dimen.size_s))
    }

    private fun bindPlates(fines: List<CalnoRaWidget.Plate>?, titleText: String) {
        // A null list hides the strip. An empty list still shows it, holding only the two spacers,
        // and leaves the detail area and selection unchanged.
        if (fines != null) {
            platesRecyclerView.visibility = View.VISIBLE

            // The leading spacer shifts every plate by one, so fines[0] sits at adapter index 1;
            // handlePlateClick undoes this shift when reporting.
            val items = mutableListOf<Any>().apply {
                // Leading spacing
                add(HorizontalSpaceViewObject(R.dimen.size_l))

                // Contents
                addAll(fines.map { PlateViewObject(it) })

                // Trailing spacing
                add(HorizontalSpaceViewObject(R.dimen.size_s))
            }

            updatePlates(items)

            if (fines.isNotEmpty()) {
                val plate = fines.firstOrNull()
                bindPlateContent(plate?.content, titleText)

                // With the list built above this finds index 1, the plate whose content was just
                // bound from fines[0].
                val selectedIndex = plateTypesAdapter.items.indexOfFirst { it is PlateViewObject }
                updateSelection(selectedIndex)
            }
        } else {
            platesRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Replaces each PlateViewObject with a copy whose isSelected is true only at clickedIndex and
     * leaves spacers untouched. The cast holds because updatePlates stores the MutableList built
     * in bindPlates. Because the copies bypass DiffUtil, notifyDataSetChanged rebinds every row.
     */
    private fun updateSelection(clickedIndex: Int) {
        val itemCount = plateTypesAdapter.itemCount

        for (index in 0 until itemCount) {
            when (val item = plateTypesAdapter.items[index]) {
                is PlateViewObject -> (plateTypesAdapter.items as MutableList<Any>)[index] = item.copy(isSelected = index == clickedIndex)
            }
        }

        plateTypesAdapter.notifyDataSetChanged()
    }

    /**
     * The diff compares the old list with the new one before the swap. The new list is installed
     * before dispatch so the adapter's insert and change callbacks read the new items.
     */
    private fun updatePlates(newItems: MutableList<Any>) {
        val diff = DiffUtil.calculateDiff(
            DiffCallback(plateTypesAdapter.items, newItems)
        )

        plateTypesAdapter.items = newItems
        diff.dispatchUpdatesTo(plateTypesAdapter)
    }

    /**
     * Null content does nothing, so the views keep the previously shown plate's values.
     */
    private fun bindPlateContent(content: CalnoRaWidget.PlateContent?, title: String) {
        if (content != null) {
            platesCommentView.bindTextView(content.platesComment)
            policyNumberView.bindTextView(content.policyNumber)
            policyInfoIcon.isVisible = content.showPolicyInfoIcon == true
            policyNumberCommentView.bindTextView(content.policyNumberComment)
            infoTitleView.bindTextView(content.infoTitle)
            infoTextView.bindTextView(content.infoText)
            infoImage.loadImage(content.infoImage, R.dimen.widgets_galmelor_policy_item_info_image_width, R.dimen.widgets_galmelor_policy_item_info_image_height, true)
            bindPolicyOffers(content.policyOffers)
            actionButton.bindWidgetButton(this, analyticsManager, content.button, title)

            // Posted so that the image view has been measured before its width is used
            Handler(Looper.getMainLooper()).post {
                bigPolicyImageView.loadImageInto(content.bigPolicyImage, bigPolicyImageView.measuredWidth, 0, true)
            }

            // The event is captured on each call and the listener is replaced, so an info click
            // reports the event of the plate shown now.
            val eventPolicyInfoClicked = content.eventPolicyInfoClicked
            policyInfoIcon.setOnClickListener {
                listener?.invoke(
                    holder.adapterPosition,
                    bundleOf(
                        "widget_action" to "syredex://action/show_policy_number_info",
                        "widget_event" to eventPolicyInfoClicked
                    )
                )
            }
        }
    }

    private fun bindPolicyOffers(policyOffers: List<CalnoRaWidget.PolicyOffer>?) {
        // Null hides the strip; otherwise offers become FineItem rows between two extra-small
        // spacers and are diffed into the adapter.
        if (policyOffers != null) {
            policyOffersRecyclerView.visibility = View.VISIBLE

            val items = mutableListOf<Any>().apply {
                // Leading spacing
                add(HorizontalSpaceViewObject(R.dimen.size_xs))

                // Contents
                addAll(policyOffers.map { FineItem(it) })

                // Trailing spacing
                add(HorizontalSpaceViewObject(R.dimen.size_xs))
            }

            updateOffers(items)
        } else {
            policyOffersRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Same diff-then-swap order as updatePlates, applied to the offers adapter.
     */
    private fun updateOffers(newItems: MutableList<Any>) {
        val diff = DiffUtil.calculateDiff(
            DiffCallback(policyOffersAdapter.items, newItems)
        )

        policyOffersAdapter.items = newItems
        diff.dispatchUpdatesTo(policyOffersAdapter)
    }

    /**
     * The listener is rebuilt on each bind, so its closure holds the current item's close event
     * rather than one from an earlier bind.
     */
    private fun bindCloseButton(item: CalnoRaViewObject) {
        closeWidgetIcon.setOnClickListener {
            listener?.invoke(
                holder.adapterPosition,
                bundleOf(
                    "widget_action" to "syredex://action/close_galmelor_policy",
                    "widget_event" to item.eventCloseWidgetClicked
                )
            )
        }
    }

    private fun handlePlateClick(position: Int, payload: Bundle) {
        // Drops clicks that arrive while the plate row has no adapter position.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val itemToBeSelected = plateTypesAdapter.items[position]
        // A plate without its own action is handled here. Its content replaces the detail area, it
        // becomes selected, and the listener gets its index among plates only: adapter index 2 is
        // reported as 1. Plates with an action and any other row fall through. They forward the
        // inner payload under this holder's position instead.
        if (itemToBeSelected is PlateViewObject && itemToBeSelected.plate.action == null) {
            bindPlateContent(itemToBeSelected.plate.content, titleTextView.text.toString())
            updateSelection(position)
            listener?.invoke(
                position.dec(), // compensate for the leading spacing
                bundleOf("widget_action" to "syredex://action/plate_click")
            )
            return
        }
        listener?.invoke(holder.adapterPosition, payload)
    }

    /**
     * Sends the widget-shown event from the last bound item when this holder is recycled.
     */
    override fun onRecycled(position: Int) {
        if (::currentItem.isInitialized) {
            listener?.invoke(holder.adapterPosition, bundleOf("widget_event" to currentItem.eventWidgetShown))
        }
    }

    /**
     * The cast throws for anything but a CalnoRaViewObject. The title is bound first because
     * bindPlates, and later plate clicks, read the rendered title text back from titleTextView.
     */
    override fun bind(item: Any) {
        currentItem = item as CalnoRaViewObject

        titleTextView.bindTextView(currentItem.title)
        secondTitleView.bindTextView(currentItem.secondTitle, this, analyticsManager)
        topLeftImageView.loadImage(currentItem.imageTopLeft, R.dimen.app_image_small, R.dimen.app_image_small)
        closeWidgetIcon.isVisible = currentItem.showCloseWidgetIcon == true
        bindPlates(currentItem.plates, titleTextView.text.toString())
        applyBackgroundColor(currentItem.backgroundColor)
        bindCloseButton(currentItem)
    }

    private fun applyBackgroundColor(color: String?) {
        // An unparsable or null colour clears any tint set by an earlier bind.
        val tint = PanelBackgrounds.parseColor(color)
        if (tint != null) itemView.setBackgroundTint(tint) else itemView.backgroundTintList = null
    }
}
