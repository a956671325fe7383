/*
 * Text pair for a description row; the long press sends the description.
 */
package zennero

data class DescriptionViewObject(
    val title: String,
    val description: String
)
