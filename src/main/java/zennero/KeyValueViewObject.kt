/*
 * Row data titled by a string resource; event defaults to null and type to COPY.
 */
package zennero

import androidx.annotation.StringRes

data class KeyValueViewObject(
    @StringRes val titleResId: Int,
    val description: String,
    val event: Int? = null,
    val type: ActionType = ActionType.COPY
) {

    enum class ActionType {
        COPY,
        CALL
    }

}
