package validation

/**
 * A feed widget as the server's JSON holds it. One that shows nothing (EmptyWidget) converts to
 * Unit.
 */
interface ModelConvertible {
    fun toModel(): Any = Unit
}
