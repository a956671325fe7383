/*
 * A data class for a transport entry, with an icon, texts, a flag and an optional policy state;
 * equality compares all seven fields.
 */
package policy.status.ui

import androidx.annotation.DrawableRes

data class TransportViewObject(
    val id: Long,
    @DrawableRes val icon: Int,
    val title: String,
    val subtitle: String,
    val hasGrz: Boolean,
    val errorMessage: String?,
    val policyStatus: PolicyState?
)
