/*
 * Pairs a title with a value and a selection flag that starts false.
 */
package app.payment5

class LabeledValue(
    val title: String,
    val value: String
) {
    var isSelected: Boolean = false
}
