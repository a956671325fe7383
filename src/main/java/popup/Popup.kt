package popup

/**
 * A popup from the popUps answer: by screen (ScreenPopup) or by document (BelleVan), told apart
 * by its "type" field.
 */
interface Popup {
    val id: String
    val eventOnShow: String?
    val eventOnClose: String?
}
