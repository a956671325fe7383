/*
 * Ties an okio AsyncTimeout to a socket. On timeout the socket is closed, which breaks any blocked
 * read or write, and timeout errors surface as a SocketTimeoutException that carries the cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bytes

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout
import okio.isAndroidGetsocknameError
import okio.logger

internal class SocketAsyncTimeout(private val socket: Socket) : AsyncTimeout() {
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: AssertionError) {
            // Only the Android getsockname AssertionError is swallowed and logged; any other
            // assertion still propagates, while ordinary exceptions are only logged.
            if (!e.isAndroidGetsocknameError) {
                throw e
            }
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}
