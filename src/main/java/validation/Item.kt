package validation

/**
 * A feed entry that a list shows through its view object; see ModelConvertible.toModel.
 */
interface Item {
    fun toViewObject(): Any = (this as ModelConvertible).toModel()
}
