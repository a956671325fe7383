package tax

/**
 * Skeleton row shown while the taxes list loads for the first time.
 */
class TaxLoadingViewObject
