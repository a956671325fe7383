package app.payment5

/**
 * A list row that shows nothing; it keeps a section's place when it has no content.
 */
class EmptyItem
