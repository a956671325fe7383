package app.collections

/**
 * A push that carries no Push payload: its id, title and text.
 */
data class IdTriple(
    val id: String,
    val title: String,
    val text: String
)
