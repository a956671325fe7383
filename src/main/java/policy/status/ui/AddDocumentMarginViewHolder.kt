/*
 * Reuses the add-document row for items that start unhighlighted, and adds equal left and right
 * margins to the view once, when it is created.
 */
package policy.status.ui

import android.view.View
import android.view.ViewGroup
import ru.rosinsurances.android.R

open class AddDocumentMarginViewHolder(parent: ViewGroup) :
    AddDocumentViewHolder<NotHighlightedDocumentItem>(parent) {

    override fun createView(parent: ViewGroup): View {
        val view = super.createView(parent)
        with(view) {
            val margin = resources.getDimensionPixelSize(R.dimen.size_m)
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Top and bottom are set to 0, which replaces any vertical margins the layout
            // declared.
            params.setMargins(margin, 0, margin, 0)
        }
        return view
    }
}
