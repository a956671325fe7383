package utils

import android.net.Uri

/**
 * Whether a widget's link is one of the feed's own actions ("syredex://action/plate_click" and the
 * like), which the feed handles itself instead of opening it as a deep link.
 */
fun isPushSettingsLink(link: String): Boolean = Uri.parse(link).host == "action"
