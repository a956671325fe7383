package app.util

import android.os.SystemClock

/**
 * Helps to get elapsed real time - the time since device is booted up (including time spent in sleep mode)
 */
class ElapsedClock {
    /**
     * Milliseconds since boot. The value keeps counting through sleep and is not affected by
     * wall-clock changes.
     */
    fun elapsedRealtime() = SystemClock.elapsedRealtime()
}
