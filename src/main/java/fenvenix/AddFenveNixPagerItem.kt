/*
 * Parcelable holder of one TabType, with parceling code generated by Parcelize.
 */
package fenvenix

import android.os.Parcelable
import fenvenix.TabType
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddFenveNixPagerItem(val type: TabType) : Parcelable
