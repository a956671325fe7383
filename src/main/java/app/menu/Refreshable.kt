/*
 * Lets a caller ask an implementer to reload its content.
 */
package app.menu

interface Refreshable {
    fun refresh()
}
