package compat

import throwables.ThrowableSuppressor as BaseThrowableSuppressor

/**
 * Uses [Throwable.addSuppressed] when the runtime SDK version is unknown or at least 19.
 */
open class ThrowableSuppressor : BaseThrowableSuppressor() {
    /**
     * An unknown SDK (null) counts as new enough, so off Android addSuppressed is always called
     * directly.
     */
    private fun isAtLeastSdk(version: Int): Boolean =
        BuildVersionHolder.sdkInt?.let { it >= version }?: true

    /**
     * Throwable.addSuppressed exists on Android from API 19; older versions fall back to the base
     * behaviour.
     */
    public override fun addSuppressed(cause: Throwable, exception: Throwable) =
        if (isAtLeastSdk(19)) cause.addSuppressed(exception)
        else super.addSuppressed(cause, exception)

    private object BuildVersionHolder {
        // SDK_INT read by reflection; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = try {
            // Reflection keeps android.os.Build out of compile-time dependencies; on a plain JVM
            // the lookup throws and yields null.
            val field = Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
            (field[null] as? Int)?.takeIf { it > 0 }
        } catch (ignored: Throwable) {
            null
        }
    }
}
