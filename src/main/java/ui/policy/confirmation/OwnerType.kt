/*
 * Selects which header and contact rows OwnerViewHolder shows for a person.
 */
package ui.policy.confirmation

enum class OwnerType {
    OWNER,
    POLICY_HOLDER,
    OWNER_IS_POLICY_HOLDER
}
