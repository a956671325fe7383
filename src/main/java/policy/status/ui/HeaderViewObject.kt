/*
 * Holds the title text that AppHeaderViewHolder shows in its header row.
 */
package policy.status.ui

class HeaderViewObject(val title: String)
