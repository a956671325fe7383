package bytes

import java.io.Closeable
import okio.Buffer
import okio.Timeout
import java.io.Flushable
import java.io.IOException

/**
 * Receives a stream of bytes.
 */
interface Sink : Closeable, Flushable {

    /**
     * Implementations may throw IOException on close; the annotation lets Java callers catch it.
     */
    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    override fun flush()

    /**
     * Removes [byteCount] bytes from [source] and appends them to this.
     */
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    /**
     * Returns the timeout for this sink.
     */
    fun timeout(): Timeout
}
