/*
 * Wraps an OkHttp request body so the bytes it writes pass through a counting sink, and publishes
 * the upload percent on a BehaviorSubject that replays the latest value to new subscribers. With a
 * known length, each chunk emits a percent and reaching 100 completes the stream. With an unknown
 * length, only 100 is sent, after the write ends.
 */
package api

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(private val delegate: RequestBody) : RequestBody() {

    private val progressSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>()

    val progress: Observable<Int> get() = progressSubject

    override fun contentLength() = delegate.contentLength()

    override fun contentType() = delegate.contentType()

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = wrapSink(sink, progressSubject).buffer()
        delegate.writeTo(bufferedSink)
        // Flushing pushes the bytes still held in the buffer through ProgressSink, so the last
        // chunk is counted before writeTo returns.
        bufferedSink.flush()
        if (contentLength() < 0) {
            progressSubject.onNext(100)
            progressSubject.onComplete()
        }
    }

    /**
     * Each writeTo builds a fresh ProgressSink, so its byte count starts at zero.
     */
    private fun wrapSink(originalSink: Sink, subject: BehaviorSubject<Int>) = ProgressSink(originalSink, subject)

    private inner class ProgressSink(
        delegate: Sink,
        private val subject: BehaviorSubject<Int>
    ) : ForwardingSink(delegate) {

        private var bytesWritten = 0L

        private fun reportProgress() {
            if (contentLength() < 0) return
            // For example, 512 of 2048 bytes gives 0.25 * 100 = 25.
            val percent = (bytesWritten.toFloat() / contentLength() * 100f).toInt()
            subject.onNext(percent)
            if (percent == 100) subject.onComplete()
        }

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            reportProgress()
        }
    }
}
