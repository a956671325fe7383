package popupcontent

/**
 * What a popup shows: simple text and buttons, or the full-screen offer to add a driver licence,
 * told apart by its "type" field.
 */
interface BasePopupContent
