package app.resources

import ru.rosinsurances.android.R

/**
 * Attribute arrays of the custom widgets, declared in values/p04_attrs.xml; each widget reads them
 * by index in declaration order.
 */
object StyleableAttrs {
    val addDocumentLayoutAttrs: IntArray = R.styleable.AddDocumentLayout
    val drawableTextViewAttrs: IntArray = R.styleable.DrawableTextView
    val ProgressPayButton: IntArray = R.styleable.ProgressPayButton
}
