/*
 * Sends a message to java.util.logging under a tag, mapping Android's INFO priority to Level.INFO
 * and every other priority to Level.WARNING. When the hack flag is set, each call flips a shared
 * index and puts one of two alternating strings in front of the tag, so consecutive calls use
 * different logger names.
 */
package net.alvanex

import android.util.Log
import java.util.logging.Level
import java.util.logging.Logger

internal open class LogUtils {
    companion object {
        private var alternateIndex = 0
        private val tagSuffixes = arrayOf(". ", " .")

        private fun decorateTag(tag: String, logHackEnabled: Boolean): String {
            var myTag = tag
            if (logHackEnabled) {
                // XOR with 1 toggles the index; starting from 0, calls use entries 1, 0, 1, and so
                // on.
                alternateIndex = alternateIndex xor 1
                myTag = tagSuffixes[alternateIndex] + myTag
            }
            return myTag
        }

        fun log(level: Int, tag: String, message: String?, logHackEnabled: Boolean) {
            val myTag = decorateTag(tag, logHackEnabled)
            val logger = Logger.getLogger(if (logHackEnabled) myTag else tag)
            when (level) {
                Log.INFO -> logger.log(Level.INFO, message)
                else -> logger.log(Level.WARNING, message)
            }
        }
    }
}
