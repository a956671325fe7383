/*
 * Carries a single leftWhite flag, which is true by default.
 */
package app.taxdetails

class BooleanFlagViewObject(val leftWhite: Boolean = true)
