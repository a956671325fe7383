package paymentitems

/**
 * A placeholder row shown while the call-to-action buttons load.
 */
class CallToActionLoadingItem
