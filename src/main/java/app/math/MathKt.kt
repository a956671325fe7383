package app.math

/**
 * Returns the sign of this value.
 *
 * @return `-1` if the value is negative, `0` if the value is zero, and `+1` if the value is positive.
 */
public inline val Long.sign: Int get() = MathHelper.signOf(this)

/**
 * Rounds the given [value] to an integer by first rounding it to a [Long] using [Math.round].
 *
 * If the [value] is greater than [Int.MAX_VALUE], it returns the nearest [Int.MAX_VALUE].
 * If the [value] is lesser than [Int.MIN_VALUE], it returns the nearest [Int.MIN_VALUE].
 *
 * @throws IllegalArgumentException if the [value] is NaN.
 */
public inline val Double.roundedToInt: Int get() = MathHelper.roundDoubleToInt(this)


/**
 * Rounds the given [value] to an integer using [Math.round].
 *
 * If the [value] is greater than [Int.MAX_VALUE], it returns the nearest [Int.MAX_VALUE].
 * If the [value] is lesser than [Int.MIN_VALUE], it returns the nearest [Int.MIN_VALUE].
 *
 * @throws IllegalArgumentException if the [value] is NaN.
 */
public inline val Float.roundedToInt: Int get() = MathHelper.roundFloatToInt(this)
