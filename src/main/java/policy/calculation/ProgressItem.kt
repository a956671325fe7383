package policy.calculation

/**
 * Item индикатора прогресса
 */
object ProgressItem
