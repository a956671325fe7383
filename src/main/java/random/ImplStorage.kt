package random

import java.util.Random

/**
 * Gives each thread its own [Random], so PlatformRandom needs no locking.
 */
class ImplStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
