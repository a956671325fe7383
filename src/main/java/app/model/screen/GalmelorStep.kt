/*
 * Seven step values; their ordinals follow declaration order, from START at 0 to CHOOSE_CAR at 6.
 */
package app.model.screen

enum class GalmelorStep {
    START,
    LANDING,
    CAR,
    DRIVERS,
    OWNER,
    CALCULATIONS,
    CHOOSE_CAR,
}
