package app.util

// Перечисление приоритета размещения тултипа. Может отображаться над или под родительским view.
enum class GravityPriority {
    /**
     * TOP is handled by the else branch of positionVertically. BOTTOM is the default there.
     */
    TOP,
    BOTTOM
}
