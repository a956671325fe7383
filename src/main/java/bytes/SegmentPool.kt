@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bytes

import java.util.concurrent.atomic.AtomicReference
import okio.Segment

/** A collection of unused segments. */
internal object SegmentPool {
    private val maxCapacity = 64 * 1024 // 64 KiB.

    /**
     * The collection is split into per-thread buckets, each holding a linked stack of segments,
     * so that threads rarely contend for the same bucket.
     */
    private val sentinel = Segment(ByteArray(0), 0, 0, false, false)
    /**
     * Rounds processors * 2 - 1 down to a power of two so bucketCount - 1 works as a bit mask; 4
     * processors give 7, then 4 buckets.
     */
    private val bucketCount =
        Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
    private val buckets = Array(bucketCount) { AtomicReference<Segment?>() }

    private fun bucketForThread(): AtomicReference<Segment?> {
        // The bucket is picked from the current thread's id.
        val index = ((Thread.currentThread().id) and (bucketCount - 1).toLong()).toInt()
        return buckets[index]
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.
        val bucket = bucketForThread()
        val next = bucket.get()
        if (next === sentinel) {
            return // Another thread is taking from this bucket.
        }
        // The head segment's limit holds the bucket's running byte total, so an empty bucket
        // counts as 0.
        val byteCount = next?.limit ?: 0
        if (byteCount >= maxCapacity) return // Pool is full.
        segment.next = next
        segment.pos = 0
        segment.limit = byteCount + 8192 // One segment's size.
        if (!bucket.compareAndSet(next, segment)) {
            segment.next = null // Lost a race with another thread; this segment is not pooled.
        }
    }

    @JvmStatic
    fun take(): Segment {
        val bucket = bucketForThread()
        // Swapping in the sentinel locks the bucket: recycle and other takers back off until set()
        // replaces it.
        val first = bucket.getAndSet(sentinel)
        if (first === sentinel) {
            return Segment() // Another thread is taking from this bucket.
        }

        if (first == null) {
            bucket.set(null) // Return the bucket to empty.
            return Segment() // Pool is empty.
        } else {
            bucket.set(first.next)
            first.next = null
            first.limit = 0
            return first
        }
    }
}
