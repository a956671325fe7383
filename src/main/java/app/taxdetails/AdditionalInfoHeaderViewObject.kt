/*
 * A mutable expanded flag that the header holder flips in place on each click.
 */
package app.taxdetails

data class AdditionalInfoHeaderViewObject(
    var isExpanded: Boolean = false,
)
