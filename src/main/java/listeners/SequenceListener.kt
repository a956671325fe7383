/*
 * Declares a start callback and an end callback for implementers to receive.
 */
package listeners

interface SequenceListener {
    fun onStart()

    fun onEnd()
}
