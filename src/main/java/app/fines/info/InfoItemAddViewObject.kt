/*
 * Data holder for an info item's title, colors, subtitle, icon and action.
 */
package app.fines.info

data class InfoItemAddViewObject(
    val title: String,
    val textColor: Int?,
    val subtitle: String?,
    val subtitleTextColor: Int?,
    val icon: String?,
    val action: String
)
