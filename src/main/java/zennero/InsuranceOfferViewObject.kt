package zennero

/**
 * Carries the user id that the offer button sends as extra_id.
 */
data class InsuranceOfferViewObject(val userId: Int)
