/*
 * Adds nothing to MultiTypeAdapter, passing the item click listener straight through.
 */
package app.grid2

import android.os.Bundle
import ui.multitype.MultiTypeAdapter

class BaseListAdapter(listener: (item: Any, payloads: Bundle?) -> Unit) : MultiTypeAdapter(listener)
