package ui.policy.confirmation

/**
 * The drivers section row of a policy without a list of drivers.
 */
object UnlimitedDriversItem
