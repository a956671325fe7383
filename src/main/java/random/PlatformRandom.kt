package random

import java.util.Random

/**
 * A wrapper of [Random] as a [Random2].
 */
class PlatformRandom : RandomBase() {
    private val implStorage = ImplStorage()

    /**
     * Every RandomBase call is routed to the instance held by implStorage.
     */
    override fun getImpl(): Random = implStorage.get()
}
