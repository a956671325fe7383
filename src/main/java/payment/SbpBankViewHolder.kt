/*
 * Binds a bank row whose name is used as the package name of an installed app. The icon and label
 * are read from PackageManager. A click passes the row's adapter position to the listener under
 * bank_item_index.
 */
package payment

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Оплата через СБП.
 */
class SbpBankViewHolder(parent: ViewGroup) : LayoutItemBinder<SbpBankItem>(parent) {

    override val layoutRes: Int = R.layout.item_sbp_bank

    private val packageManager: PackageManager = context.packageManager
    private val logoView = findView<ImageView>(R.id.ivLogo)
    private val titleView = findView<TextView>(R.id.tvTitle)

    override fun bind(item: SbpBankItem) {
        // With a null name, icon, label and click listener are cleared so they do not keep
        // whatever the holder had before.
        item.name ?: run {
            logoView.setImageDrawable(null)
            titleView.text = null
            itemView.setOnClickListener(null)
            return
        }

        val drawable: Drawable = packageManager.getApplicationIcon(item.name)
        logoView.setImageDrawable(drawable)

        // Flags 0 asks for the basic ApplicationInfo, which getApplicationLabel uses for the row
        // title.
        val ai: ApplicationInfo = packageManager.getApplicationInfo(item.name, 0)
        titleView.text = packageManager.getApplicationLabel(ai)

        // настройка нажатия
        itemView.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it stays current
            // if the row moves after binding.
            listener?.invoke(item, bundleOf("bank_item_index" to holder.adapterPosition))
        }
    }

    companion object
}
