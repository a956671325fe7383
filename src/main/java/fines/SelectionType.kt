package fines

/** What the prepay screen was opened for: fines alone, or orders among them. */
enum class SelectionType {
    FINE,
    ORDER
}
