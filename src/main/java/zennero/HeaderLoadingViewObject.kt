/*
 * A null name or description makes the loading header show a placeholder icon for that part.
 */
package zennero

import android.text.SpannableStringBuilder

data class HeaderLoadingViewObject(
    val name: SpannableStringBuilder? = null,
    val description: String? = null
)
