/*
 * Immutable row data for a transport entry as shown by TransportHolder.
 */
package ui.organization

import androidx.annotation.DrawableRes

data class TransportVO(
    val id: Long,
    @DrawableRes val icon: Int,
    val title: String,
    val subtitle: String,
    val hasGrz: Boolean,
    val errorMessage: String?
)
