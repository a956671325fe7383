package ui.items

/**
 * The shadow row under a card; it carries no data, so any two are the same item.
 */
object CardItem
