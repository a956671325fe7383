package app.policy2

/**
 * Confirmation status of a policy offer.
 */
enum class PolicyOfferStatus {
    /**
     * Constant order sets ordinal and compareTo results; reordering changes both.
     */
    CONFIRMED,
    DATE_CHANGED,
    PRICE_CHANGED,
    NOT_CONFIRMED
}
