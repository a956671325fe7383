package random

import java.util.Random

/**
 * An abstract superclass for actual random providers, building on top of basic stateful methods of [Random].
 */
abstract class RandomBase : Random2() {

    abstract fun getImpl(): Random

    /**
     * Takes the high bits of a full nextInt. For example, bitCount 3 keeps bits 31..29.
     */
    override fun nextBits(bitCount: Int): Int =
        getImpl().nextInt().takeUpperBits(bitCount)

    override fun nextInt(): Int =
        getImpl().nextInt()

    override fun nextInt(until: Int): Int =
        getImpl().nextInt(until)
}
