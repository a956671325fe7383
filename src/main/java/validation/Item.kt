package validation

/**
 * A feed widget that takes a place in the feed; toViewObject gives what its view holder shows.
 */
interface Item : ModelConvertible {
    fun toViewObject(): Any = toModel()
}
