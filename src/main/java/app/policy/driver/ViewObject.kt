package app.policy.driver

/**
 * A row of the drivers form list: the unlimited-drivers switch, a driver, the footer.
 */
interface ViewObject
