/*
 * Enumerates four exemption reasons as plain constants with no data or behavior.
 */
package dialogs

enum class ExemptionReason {
    POLICY_WITHOUT_LIMITS,
    EXPERIENCE_EXACT_DATE,
    CHANGE_DRIVING_LICENSE,
    DRIVING_LICENSE_NUMBER
}
