/*
 * The three outcomes PolicyKbmUseCase can pick for the overall KBM.
 */
package app.policy6

enum class KbmType {
    DISCOUNT,
    NO_DISCOUNT,
    DISCOUNT_NOT_APPLIED
}
