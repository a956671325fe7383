package tax

/**
 * Placeholder row shown at the top of the taxes list when no context offer applies.
 */
class TaxEmptyViewObject
