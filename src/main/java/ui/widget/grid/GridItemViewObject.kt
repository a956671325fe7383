package ui.widget.grid

/**
 * Data for one grid cell: its title, its click action, an optional image URL and optional colors.
 */
data class GridItemViewObject(
    val title: String,
    val textColor: Int?,
    val image: String?,
    val imageColor: Int?,
    val action: String,
)
