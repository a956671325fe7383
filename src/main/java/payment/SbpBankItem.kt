package payment

/**
 * Item для оплаты через СБП
 */
class SbpBankItem(
    val name: String?,
    val logoUrl: String,
)
