/*
 * Carries the section kind that a confirmation header row titles.
 */
package ui.policy.confirmation

data class HeaderInfo(
    val policyFormType: PolicyFormType
)
