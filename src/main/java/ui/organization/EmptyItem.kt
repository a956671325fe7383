/*
 * Stateless item that stands for the add-transport row.
 */
package ui.organization

object EmptyItem
