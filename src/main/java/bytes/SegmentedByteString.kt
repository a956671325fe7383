/*
 * Presents several byte arrays as one logical ByteString without joining them. directory has two
 * halves: entries 0 until segments.size are cumulative end offsets, and the rest are each
 * segment's start position inside its array. Random access and writes find a segment and translate
 * offsets, while equality and range checks walk the data segment by segment. Text, base64 and
 * lowercase forms first flatten into a plain ByteString. The base class gets an empty array, so
 * every size and content query must go through these overrides.
 */
package bytes

import java.security.MessageDigest

class SegmentedByteString(
    @Transient private val segments: Array<ByteArray>,
    @Transient private val directory: IntArray,
) : ByteString(EMPTY.data) {

    fun getDirectory(): IntArray = directory

    fun getSegments(): Array<ByteArray> = segments

    override fun toAsciiLowercase(): ByteString = toByteString().toAsciiLowercase()

    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        var off = offset
        val end = off + byteCount
        var b = segmentIndex(off)
        while (off < end) {
            // For segments of lengths 3 and 2 with directory [3, 5, 10, 0], write(buffer, 2, 2)
            // yields a view over positions 12 until 13 of the first array, then one over positions
            // 0 until 1 of the second.
            val segmentOffset = if (b == 0) 0 else directory[b - 1]
            val segmentSize = directory[b] - segmentOffset
            val segmentPos = directory[segments.size + b]
            val bytesInSegment = minOf(end, segmentOffset + segmentSize) - off
            val pos = segmentPos + (off - segmentOffset)
            // Each view is marked shared and not owned, so the buffer points at the existing
            // arrays instead of copying them.
            val u = Segment(segments[b], pos, pos + bytesInSegment,
                shared = true, owner = false)
            if (buffer.head == null) {
                // An empty buffer gets the view as a one-element ring whose prev and next both
                // point to itself.
                u.prev = u
                u.next = u.prev
                buffer.head = u.next
            } else {
                // Append a new Segment to the tail of the Buffer.
                buffer.head!!.prev!!.push(u)
            }
            off += bytesInSegment
            b++
        }
        // The size is raised once, by the full count, after all views are linked.
        buffer.setSize(buffer.size + byteCount)
    }

    /**
     * Returns a copy as a non-segmented byte array.
     */
    fun toByteArray(): ByteArray {
        val result = ByteArray(size())
        var resultPos = 0
        var s = 0
        for (i in segments.indices) {
            val pos = directory[segments.size + i]
            val limit = directory[i]
            // s holds the previous cumulative end, so limit - s is this segment's length.
            val segmentSize = limit - s
            segments[i].copyInto(result, resultPos, pos, pos + segmentSize)
            resultPos += segmentSize
            s = limit
        }
        return result
    }

    override fun utf8(): String =
        toByteString().utf8()

    override fun digest(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        var s = 0
        for (i in segments.indices) {
            val pos = directory[segments.size + i]
            val limit = directory[i]
            // Slices are fed in order, so the digest matches that of the flattened bytes without
            // building the copy.
            messageDigest.update(segments[i], pos, limit - s)
            s = limit
        }
        return ByteString(messageDigest.digest())
    }

    /**
     * The last cumulative end is the total size; at least one segment is needed, since none gives
     * index -1.
     */
    override fun getSize(): Int = directory[segments.size - 1]

    override fun base64(): String =
        toByteString().base64()

    override fun internalArray(): ByteArray =
        toByteArray()

    override fun getByte(pos: Int): Byte {
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = segmentIndex(pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        // With directory [3, 5, 10, 0], position 4 falls in segment 1, so segmentOffset is 3,
        // segmentPos is 0, and the byte is segments[1][1].
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun toString(): String =
        toByteString().toString()

    override fun rangeEquals(
        offset: Int,
        other: ByteString,
        otherOffset: Int,
        byteCount: Int,
    ): Boolean {
        var off = offset
        var otherOff = otherOffset
        // Only this string's bounds are checked here; the other ByteString checks its own range in
        // its rangeEquals.
        if (off < 0 || off > size() - byteCount) {
            return false
        }
        val limit = off + byteCount
        var s = segmentIndex(off)
        while (off < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            // chunkSize stops at whichever comes first, the end of the range or the end of this
            // segment.
            val chunkSize = minOf(limit, segmentOffset + segmentSize) - off
            if (!other.rangeEquals(otherOff, segments[s], segmentPos + (off - segmentOffset),
                    chunkSize)
            ) {
                return false
            }
            otherOff += chunkSize
            off += chunkSize
            s++
        }
        return true
    }

    override fun rangeEquals(
        offset: Int,
        other: ByteArray,
        otherOffset: Int,
        byteCount: Int,
    ): Boolean {
        var off = offset
        var otherOff = otherOffset
        if (off < 0 || off > size() - byteCount || otherOff < 0 || otherOff > other.size - byteCount) {
            return false
        }
        val limit = off + byteCount
        var s = segmentIndex(off)
        while (off < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            val chunkSize = minOf(limit, segmentOffset + segmentSize) - off
            if (!arrayRangeEquals(segments[s], segmentPos + (off - segmentOffset), other, otherOff,
                    chunkSize)
            ) {
                return false
            }
            otherOff += chunkSize
            off += chunkSize
            s++
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Comparing through rangeEquals lets a segmented string equal a plain ByteString with the
        // same bytes.
        if (other is ByteString && other.size() == size() && rangeEquals(0, other, 0, size())) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = getHashCode()
        // Zero means not yet cached, so a hash that works out to 0 is recomputed on each call.
        if (result == 0) {
            result = 1
            var s = 0
            for (i in segments.indices) {
                val pos = directory[segments.size + i]
                val limit = directory[i]
                val segment = segments[i]
                var j = pos
                val segmentLimit = pos + (limit - s)
                while (j < segmentLimit) {
                    // Bytes are folded in logical order as 31 * result + byte, so the way bytes
                    // are split across segments does not affect the hash.
                    result = 31 * result + segment[j]
                    j++
                }
                s = limit
            }
            hashCode(result)
        }
        return result
    }

    /**
     * Returns a non-segmented copy of this.
     */
    private fun toByteString(): ByteString =
        ByteString(toByteArray())
}
