/*
 * Maps integer codes to policy kinds.
 */
package app.cars

enum class PolicyKind(val value: Int) {
    STS(1),
    PTS(2),
    EPTS(3);

    companion object {
        /**
         * Null or unmatched codes, such as 5, fall back to STS.
         */
        fun fromValue(value: Int?): PolicyKind {
            for (policyKind in values()) {
                if (policyKind.value == value) return policyKind
            }

            return STS
        }
    }
}
