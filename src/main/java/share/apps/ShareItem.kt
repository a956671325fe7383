package share.apps

import android.graphics.drawable.Drawable

/**
 * Plain data for one share target; every field defaults to empty or null.
 */
class ShareItem(
    val title: String = "",
    val icon: Drawable? = null,
    val packageName: String = "",
    val className: String = "",
    val url: String="",
    val alternativeUrl: String=""
)
