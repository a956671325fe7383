/*
 * Holds everything one promotional banner needs to draw itself: title and texts, optional colours,
 * button captions and actions, and a background image. Fields left null are hidden or leave the
 * view's current styling in place.
 */
package app.banner

data class BannerItem(
        val background1: Int?,
        val background2: Int?,
        val title: String,
        val subtitle: String?,
        val textColor: Int?,
        val closeColor: Int?,
        val mainButtonText: String?,
        val mainButtonTextColor: Int?,
        val mainButtonColor: Int?,
        val secondaryButtonText: String?,
        val secondaryButtonTextColor: Int?,
        val secondaryButtonColor: Int?,
        val backgroundImage: String?,
        val isBackgroundMultiply: Boolean?,
        val mainButtonAction: String?,
        val secondaryButtonAction: String?,
        val action: String,
        val event: String?
)
