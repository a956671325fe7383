/*
 * Header display data, with a nullable name, full amount and accrual amount.
 */
package zennero

import android.text.SpannableStringBuilder

data class HeaderViewObject(
    val name: SpannableStringBuilder?,
    val description: String,
    val amount: String,
    val fullAmount: String?,
    val hasDiscount: Boolean,
    val isShow127ErrorView: Boolean,
    val transportId: Long,
    val statusList: List<Any>,
    val accrualTitle: String,
    val accrualAmount: String?,
    val isMovedToOrder: Boolean,
) {
    /**
     * It is declared outside the constructor, so equals, hashCode and copy ignore it, and copies
     * start with null.
     */
    var range: Pair<Int, Int>? = null
}
