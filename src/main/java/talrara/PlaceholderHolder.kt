package talrara

/**
 * Пустышка для адаптера.
 */
object PlaceholderHolder
