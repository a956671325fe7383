package ui.policy.confirmation

/**
 * The line between sections and between rows of the form summary.
 */
object DividerItem
