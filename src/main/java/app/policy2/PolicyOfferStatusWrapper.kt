package app.policy2

/**
 * Offer [status] together with the [withOffers] flag.
 */
data class PolicyOfferStatusWrapper(
        val status: PolicyOfferStatus,
        val withOffers: Boolean
)
