/*
 * Describes one row for FineStatusViewHolder: the status text resource, an optional date, the icon
 * and its tint, and an optional file URL that makes the row open a document. It also holds
 * optional colours; title and background colours apply only while isActive is true.
 */
package zennero

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rosinsurances.android.R

class StatusViewObject(

        val key: InfoPresenter.InfoScreenType,
        @StringRes val status: Int,
        val date: String?,
        val event: Int,
        @DrawableRes val icon: Int = R.drawable.ic_check_round,
        @ColorRes val iconColor: Int = R.color.base_green,
        val fileUrl: String? = null,
        var isActive: Boolean = true,
        var id: Long = 0L,

        @ColorRes
        val titleColor: Int? = null,
        @ColorRes
        val dateColor: Int? = null,
        @ColorRes
        val backgroundColor: Int? = null
)
