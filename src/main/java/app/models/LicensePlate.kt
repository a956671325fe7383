/*
 * Checks a plate string against five regexes in list order and keeps the first one that matches.
 * That pattern decides the plate type and whether the string is split into number and region. A
 * null or unmatched string leaves both parts empty and the type null.
 */
package app.models

class LicensePlate(plate: String?) {

    private val matchedPattern: Regex?
    var plateNumber: String = ""
        private set
    var region: String = ""
        private set

    init {
        var matched: Regex? = null
        if (plate != null) {
            for (pattern in patterns) {
                if (pattern.matches(plate)) {
                    matched = pattern
                    break
                }
            }
        }
        matchedPattern = matched
        // A recognised plate is split at the space into number and region.
        if (matched != null && plate != null) {
            // Every pattern allows exactly one space, so a match splits into two parts: "A123BC
            // 77" gives plateNumber "A123BC" and region "77".
            val split = Regex(" ").split(plate, 0)
            if (split != null) {
                plateNumber = split.getOrNull(0).orEmpty()
                region = split.getOrNull(1).orEmpty()
            }
        }
    }

    val type: PlateType?
        get() = when (matchedPattern) {
            carPattern, carPatternShort -> PlateType.AUTO
            motoPattern -> PlateType.MOTO
            trailerPatternA, trailerPatternB -> PlateType.TRAILER
            else -> null
        }

    enum class PlateType {
        AUTO, MOTO, TRAILER
    }

    companion object {

        private val carPattern = Regex("^[[A-Za-zА-Яа-я]]\\d{3}[[A-Za-zА-Яа-я]]{2} \\d{2,3}$")
        private val carPatternShort = Regex("^[[A-Za-zА-Яа-я]]{2}\\d{3} \\d{2,3}$")
        private val motoPattern = Regex("^\\d{4}[[A-Za-zА-Яа-я]]{2} \\d{2,3}$")
        private val trailerPatternA = Regex("^[[A-Za-zА-Яа-я]]{2}\\d{4} \\d{2,3}$")
        private val trailerPatternB = Regex("^\\d{3}[[A-Za-zА-Яа-я]] \\d{2,3}$")
        private val patterns =
            listOf(carPattern, carPatternShort, motoPattern, trailerPatternA, trailerPatternB)
    }
}
