package app.taxdetails

/**
 * Partial payment block of a tax with nothing paid yet: pay a part, or read how it works.
 */
class PartialPayNotPaidViewObject
