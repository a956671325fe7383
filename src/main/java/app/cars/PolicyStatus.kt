/*
 * Maps integer codes to policy statuses.
 */
package app.cars

enum class PolicyStatus(val value: Int) {
    INACTIVE(0),
    ACTIVE(1),
    INVALID(2);

    companion object {
        /**
         * Null or unmatched codes fall back to ACTIVE, so 7 gives ACTIVE while 0 gives INACTIVE.
         */
        fun fromValue(value: Int?): PolicyStatus {
            for (policyStatus in values()) {
                if (policyStatus.value == value) return policyStatus
            }

            return ACTIVE
        }
    }
}
