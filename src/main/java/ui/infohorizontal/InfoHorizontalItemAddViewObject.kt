/*
 * Immutable model for an "add" row. A null color, subtitle or icon means the holder leaves that
 * part unset or hidden.
 */
package ui.infohorizontal

data class InfoHorizontalItemAddViewObject(
	val title: String,
	val textColor: Int?,
	val subtitle: String?,
	val subtitleTextColor: Int?,
	val icon: String?,
	val action: String,
)
