package random

import java.io.Serializable

abstract class Random2 {
    /**
     * Generates a random [Int] within bounds specified by [from] (inclusive) and [until] (exclusive).
     *
     * @param from the lower bound (inclusive).
     * @param until the upper bound (exclusive). Must be greater than [from] bound.
     * @return a pseudorandom, uniformly distributed [Int] value between the specified origin (inclusive)
     * and the specified bound (exclusive).
     */
    open fun nextInt(from: Int, until: Int): Int  {
        checkRangeNotEmpty(from, until)
        val n = until - from
        // n equals Int.MIN_VALUE only when the span is exactly 2^31 and overflowed. That value is
        // a power of two, handled by the branch below. Any other negative n means the span is
        // wider than 2^31.
        if (n > 0 || n == Int.MIN_VALUE) {
            // Example: n = 8 gives log2 = 3, so nextBits(3) yields 0..7 with no rejection.
            if (n and -n == n) { // n is a power of 2
                return nextBits(n.log2()) + from
            } else {
                while (true) {
                    val bits = nextInt().ushr(1) // non-negative integer
                    val v = bits % n
                    // bits - v starts the n-sized block that holds bits. If adding n - 1
                    // overflows, that block is cut off at the top. Rejecting it keeps small
                    // remainders from being favored.
                    if (bits - v + (n - 1) >= 0) {
                        return v + from
                    }
                }
            }
        } else {
            // The span exceeds 2^31, so more than half of all Ints fall inside and this loop ends
            // quickly.
            while (true) {
                val bits = nextInt()
                if (bits in from until until) {
                    return bits
                }
            }
        }
    }

    /**
     * Generates a random [Int] whose lowest [bitCount] bits are random and whose other bits are zero.
     *
     * @param bitCount the number of random bits.
     * @return an [Int] with [bitCount] random low bits.
     */
    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextInt(): Int
    abstract fun nextInt(until: Int): Int

    /**
     * Every method, including the ranged one, is delegated to defaultImpl.
     */
    public companion object Default : Random2(), Serializable {
        private val defaultImpl: Random2 = compat.ThrowableSuppressor().createErrorSink()

        override fun nextBits(bitCount: Int): Int = defaultImpl.nextBits(bitCount)

        override fun nextInt(): Int = defaultImpl.nextInt()

        override fun nextInt(until: Int): Int = defaultImpl.nextInt(until)

        override fun nextInt(from: Int, until: Int): Int = defaultImpl.nextInt(from, until)
    }
}
