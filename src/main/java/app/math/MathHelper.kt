package app.math

/**
 * Every rounding function rejects NaN up front, because comparisons with NaN are always false and
 * Math.round(NaN) returns 0.
 */
object MathHelper {
    /**
     * Rounds the given [value] to an integer by first rounding it to a [Long] using [Math.round].
     *
     * If the [value] is greater than [Int.MAX_VALUE], it returns the nearest [Int.MAX_VALUE].
     * If the [value] is lesser than [Int.MIN_VALUE], it returns the nearest [Int.MIN_VALUE].
     *
     * @throws IllegalArgumentException if the [value] is NaN.
     */
    fun roundDoubleToInt(value: Double): Int {
        if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
        return when {
            // Clamping must come before Math.round(value).toInt(). Math.round returns a Long, and
            // toInt() keeps only the low 32 bits. For example, 3e9 would wrap to a negative Int
            // instead of Int.MAX_VALUE. Infinities also land in these branches.
            value > Int.MAX_VALUE -> Int.MAX_VALUE
            value < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> Math.round(value).toInt()
        }
    }

    /**
     * Rounds the given [value] to an integer using [Math.round].
     *
     * If the [value] is greater than [Int.MAX_VALUE], it returns the nearest [Int.MAX_VALUE].
     * If the [value] is lesser than [Int.MIN_VALUE], it returns the nearest [Int.MIN_VALUE].
     *
     * @throws IllegalArgumentException if the [value] is NaN.
     */
    fun roundFloatToInt(value: Float): Int {
        if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
        // Math.round(Float) already returns an Int and saturates at Int.MIN_VALUE and
        // Int.MAX_VALUE, so no explicit clamping is needed.
        return Math.round(value)
    }

    /**
     * Returns the sign of this value.
     *
     * @return `-1` if the value is negative, `0` if the value is zero, and `+1` if the value is positive.
     */
    fun signOf(value: Long): Int {
        // Comparing against zero keeps the result in -1..1 for every Long, including
        // Long.MIN_VALUE, which gives -1.
        return when {
            value < 0 -> -1
            value > 0 -> 1
            else -> 0
        }
    }
}
