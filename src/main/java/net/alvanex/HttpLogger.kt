/*
 * Sink for log lines that takes an Android-style priority, a tag and a message.
 */
package net.alvanex

interface HttpLogger {
    fun log(priority: Int, tag: String, message: String)
}
