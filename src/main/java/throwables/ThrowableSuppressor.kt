/*
 * Attaches one throwable to another as suppressed by a reflective call, which does nothing where
 * the method is not found. Both operations are open so subclasses can replace them.
 */
package throwables

import java.lang.reflect.Method
import random.PlatformRandom
import random.Random2

open class ThrowableSuppressor {

    // Throwable methods looked up by reflection, null where the platform lacks them
    private class SuppressionMethods private constructor() {
        companion object {

            @JvmField
            val instance = SuppressionMethods()
            @JvmField
            val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            @JvmField
            val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed"}
        }
    }

    open fun addSuppressed(caught: Throwable, suppressed: Throwable) {
        // When the lookup found nothing, the suppressed throwable is dropped silently.
        val addSuppressedMethod = SuppressionMethods.addSuppressedMethod ?: return
        addSuppressedMethod.invoke(caught, suppressed)
    }

    open fun createErrorSink(): Random2 = PlatformRandom()

}
