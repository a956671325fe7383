/*
 * Renders a fine's photo-loading row from a LoadingPhotoViewObject, switching between an idle
 * prompt, a spinner and an error prompt by state. In the idle and error states a tap on the
 * background sends code 2 with the fine id as extra_id. While loading, the tap handler is removed,
 * so taps send nothing.
 */
package zennero

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class LoadingStateViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_loading_item

    private val backgroundView: View = findView(R.id.viewBackground)
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val progressBar: ProgressBar = findView(R.id.pbLoading)
    private val titleView: TextView = findView(R.id.tvTitle)


    override fun bind(item: Any) {
        with(item as LoadingPhotoViewObject) {
            when (state) {
                // Idle: the retry icon replaces the spinner and invites the user to check for
                // photos.
                PhotosViewObject.PhotosState.NO_LOADING -> {
                    progressBar.visibility = View.GONE
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.ic_repeat)
                    titleView.setText(R.string.fine_details_loading_check_photo)
                    // event code 2 starts loading the photos of the fine
                    backgroundView.setOnClickListener {
                        listener?.invoke(2, bundleOf("extra_id" to fineId))
                    }
                }
                // The handler must be cleared explicitly, because one set by an earlier bind of
                // this same holder would otherwise stay active during loading.
                PhotosViewObject.PhotosState.LOADING -> {
                    progressBar.visibility = View.VISIBLE
                    iconView.visibility = View.GONE
                    titleView.setText(R.string.fine_details_loading_check_loading)
                    backgroundView.setOnClickListener(null)
                }
                // Looks like NO_LOADING apart from the title text, and sends the same code 2 to
                // retry.
                PhotosViewObject.PhotosState.ERROR -> {
                    progressBar.visibility = View.GONE
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.ic_repeat)
                    titleView.setText(R.string.fine_details_loading_check_error)
                    backgroundView.setOnClickListener {
                        listener?.invoke(2, bundleOf("extra_id" to fineId))
                    }
                }
                // COMPLETE touches no view, so everything keeps whatever the previous bind of this
                // holder set.
                PhotosViewObject.PhotosState.COMPLETE -> Unit
            }
        }

    }
}
