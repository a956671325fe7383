package app.text.caret

data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: CaretGravity
) {
    /**
     * A flag counts only when true and only for its own subtype; an Autoskip never reports
     * autocomplete.
     */
    sealed class CaretGravity {
        class Autocomplete(val autocompleteValue: Boolean) : CaretGravity()
        class Autoskip(val autoskipValue: Boolean) : CaretGravity()

        fun isAutocomplete(): Boolean = this is Autocomplete && autocompleteValue
        fun isAutoskip(): Boolean = this is Autoskip && autoskipValue
    }

    // The caret is mirrored so that it keeps its place in the reversed string.
    fun reversed(): CaretString = CaretString(
        string = string.reversed(),
        caretPosition = string.length - caretPosition,
        caretGravity = caretGravity
    )
}
