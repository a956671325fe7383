package app.util

import android.os.Build

/**
 * Checks if our API Level is AT LEAST an expected level
 */
class ApiLevel {
    /**
     * This is true from N_MR1 (API 25) upward.
     */
    val isAtLeastNougat: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    /**
     * This is true from Q (API 29) upward.
     */
    val isAtLeastAndroid10: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
