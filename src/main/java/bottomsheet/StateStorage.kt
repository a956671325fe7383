/*
 * Holds a selected flag and returns a saved value found by two keys.
 */
package bottomsheet

interface StateStorage {
    fun setSelected(selected: Boolean)
    fun isSelected(): Boolean
    fun getSavedValue(idKey: String, valuesKey: String): Any?
}
