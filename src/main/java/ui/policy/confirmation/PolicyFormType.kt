/*
 * Names the confirmation sections; HeaderViewHolder maps each one to its title string.
 */
package ui.policy.confirmation

enum class PolicyFormType {
    OWNER,
    DRIVERS,
    CAR
}
