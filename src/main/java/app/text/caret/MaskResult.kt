/*
 * Bundles what a MaskState transition returns: next state, two optional characters, a flag.
 */
package app.text.caret

class MaskResult(
    val state: MaskState,
    val insert: Char?,
    val pass: Boolean,
    val value: Char?
)
