/*
 * Name part kinds, each paired with a lowercase string exposed through getValue.
 */
package app.model.driver

enum class NameType(private val value: String) {
    NAME("name"),
    SURNAME("surname"),
    PATRONYMIC("patronymic");

    fun getValue() = value
}
