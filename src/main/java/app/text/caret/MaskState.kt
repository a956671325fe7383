/*
 * Abstract mask state that turns one character into a MaskResult and may link a child state.
 */
package app.text.caret

abstract class MaskState(
    val child: MaskState?
) {
    abstract override fun toString(): String
    abstract fun transition(character: Char): MaskResult
    open fun fallback(): MaskResult? = null

    open fun requireChild(): MaskState {
        return child!!
    }
}
