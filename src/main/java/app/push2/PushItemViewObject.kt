package app.push2

/**
 * Отображаемое содержимое виджета push-сообщения.
 */
data class PushItemViewObject(
    val background1: Int?,
    val background2: Int?,
    val title: String,
    val subtitle: String?,
    val amount: Long?,
    val textColor: Int?,
    val crossedAmount: Long?,
    val crossedAmountColor: Int?,
    val closeColor: Int?,
    val discount: String?,
    val discountBackground: Int?,
    val discountColor: Int?,
    val action: String
)
