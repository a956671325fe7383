/*
 * Click callback for a menu item; arguments default to an empty Bundle, oldPosition to null.
 */
package app.menu

import android.os.Bundle

interface MenuListener {
    fun clickMenu(wasSelected: Boolean, tag: String, arguments: Bundle? = Bundle(), oldPosition: Int? = null, byUser: Boolean = false)
}
