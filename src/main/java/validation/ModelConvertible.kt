package validation

/**
 * A server model that turns into the object a screen shows. Widgets override either this or
 * Item.toViewObject; each one falls back to the other, so both names give the same object.
 */
interface ModelConvertible {
    fun toModel(): Any = (this as Item).toViewObject()
}
