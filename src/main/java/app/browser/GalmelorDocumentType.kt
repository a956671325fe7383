/*
 * Lists document types keyed by string value and resolves a raw status back to its constant.
 */
package app.browser

enum class GalmelorDocumentType(val value: String) {
    NONE(""),
    BUY_POLICY("galmelor_document_buy_policy"),
    PROLONGATION("galmelor_document_prolongation"),
    CALCULATION_OFFERS("galmelor_document_calculation_offers"),
    OFFER_UNPAID("galmelor_document_offer_unpaid"),
    OFFER_PAID("galmelor_document_offer_paid"),
    POLICY_RECEIVED("galmelor_document_policy_received");

    companion object {

        /**
         * Linear scan over all constants; null or unknown input yields NONE.
         */
        fun fromStatus(value: String?): GalmelorDocumentType {
            return values().firstOrNull { value == it.value } ?: NONE
        }
    }
}
