/*
 * Same two-callback shape as SequenceListener: one call on start, one on end.
 */
package listeners

interface TargetListener {
    fun onStart()

    fun onEnd()
}
