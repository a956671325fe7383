/*
 * PolicyKbmUseCase sets discountValue only for DISCOUNT; otherwise it stays null.
 */
package app.policy6

data class KbmViewObject(
    val kbmType: KbmType,
    val kbmValue: String?,
    val discountValue: String? = null
)
