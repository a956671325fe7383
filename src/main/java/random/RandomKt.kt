package random

internal fun rangeIsEmptyMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

/**
 * Throws [IllegalArgumentException] if [until] less or equals [from].
 */
internal fun checkRangeNotEmpty(from: Int, until: Int) {
    // until == from is rejected too, because a half-open range with equal bounds is empty.
    require(until > from) { rangeIsEmptyMessage(from, until) }
}

/**
 * Calculates log2 of [this] value for Int range.
 */
internal fun Int.log2(): Int = 31 - this.countLeadingZeroBits()

/**
 * Generates a random [Int] within the bounds of [range]; throws [IllegalArgumentException] if it is empty.
 */
fun Random2.nextInt(range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    // last + 1 is used only when it cannot overflow. Otherwise both bounds shift down one and the
    // result shifts back up. Example: first = 5, last = MAX_VALUE gives nextInt(4, MAX_VALUE) + 1.
    return if (range.last < Int.MAX_VALUE) {
        nextInt(range.first, range.last + 1)
    } else if (range.first > Int.MIN_VALUE) {
        nextInt(range.first - 1, range.last) + 1
    } else {
        // Here first is Int.MIN_VALUE and last is Int.MAX_VALUE, so every Int qualifies.
        nextInt()
    }
}

/**
 * Takes [bitCount] most significant bits from [this] number and
 * puts them into the lower bits of the result, filling the high bits with zeros.
 *
 * @receiver the number to take bits from.
 * @param bitCount the number of the most significant bits to take. Should be in range from 0 to 32.
 * @return [Int] with the specified number of bits, starting from the lowest bit: `result[0] = this[bit[31 - bitCount + 1]]`
 */
internal inline fun Int.takeUpperBits(bitCount: Int): Int =
    (this ushr (Int.SIZE_BITS - bitCount)) and (-bitCount).shr(Int.SIZE_BITS - 1)
