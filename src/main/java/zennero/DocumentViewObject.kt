/*
 * Describes one document tile: the id, URL and file type sent on click, its icon, and its click
 * event string resource.
 */
package zennero

import androidx.annotation.DrawableRes
import ru.syredex.android.receipt.ReceiptActivity

data class DocumentViewObject(

        val id: Long,
        val url: String,
        val fileType: ReceiptActivity.FileType,
        @DrawableRes val iconResId: Int,
        val clickEvent: Int
)
