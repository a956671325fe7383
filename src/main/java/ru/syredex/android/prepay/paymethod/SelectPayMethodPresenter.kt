/*
 * Builds the payment-method list for a prepayment screen and reports the user's choice to the
 * view. Before the first view attach, setArguments must supply a bundle. onFirstViewAttach reads
 * the allowed payment types, the pay system and the saved recurring cards from it, then renders
 * the list. Each saved card becomes an item, followed by whichever of GOOGLE_PAY, SBP_SBER, SBP
 * and a new-card entry paymentTypes allows. A click either opens the delete dialog or selects the
 * method and closes. deleteRecurringCard runs the use case, replaces recurringCards with the
 * returned list in place and redraws.
 */
package ru.syredex.android.prepay.paymethod

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.models.ChargeType as DebtType
import app.payment.cards.DeleteAndReloadRecurringCardsUseCase
import app.payment.cards.DeleteRecurringCardUseCase
import app.prepay.state.SelectPayMethodView
import app.settings3.FeatureManager
import app.util.CardBrandIcons
import app.util.last4DigitCard
import cards.SelectedIdStore
import fines.payment.kit.PaymentMethod as PaymentType
import payment.PaymentMethodItem
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.PrepayPresenter.PaymentMethod
import ru.syredex.android.prepay.PrepayPresenter.PaymentMethod.CARD_RECURRING
import ru.syredex.android.prepay.PrepayPresenter.PaymentMethod.GOOGLE_PAY
import ru.syredex.android.prepay.PrepayPresenter.PaymentMethod.NOTHING
import ru.syredex.android.prepay.PrepayPresenter.PaymentMethod.SBP
import ru.syredex.android.prepay.PrepayPresenter.PaymentMethod.SBP_SBER
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard
import ru.rosinsurances.android.R

/**
 * Реализация MVP-паттерна SelectPayMethod - выбор способа оплаты
 */
class SelectPayMethodPresenter(
    private val context: Context,
    private val deleteRecurringCardsUseCase: DeleteAndReloadRecurringCardsUseCase,
    private val deleteBankCardSubject: SelectedIdStore,
    private val featureManager: FeatureManager
) : BasePresenter<SelectPayMethodView>() {

    /**
     * Read on every access, so each redraw of the list follows the flag's current state.
     */
    private val isBankIconFeatureEnabled: Boolean
        get() = featureManager.isFeatureEnabled(326)

    /**
     * Null when onFirstViewAttach runs makes the screen report NOTHING and close at once.
     */
    private var arguments: Bundle? = null

    private var debtType = DebtType.FINE
    private var paymentTypes: List<PaymentType> = emptyList()
    private var paySystem = "A3"
    /**
     * The list is mutated in place after a deletion, and the extension helpers below read it
     * through this reference.
     */
    private var recurringCards = mutableListOf<BankCard>()

    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
    }

    override fun onFirstViewAttach() {
        arguments?.run {
            // Each missing key falls back to a default: FINE, an empty type list, "A3" or no
            // cards. With an empty type list, only card items are shown.
            debtType = getParcelable("extra_debt_type") ?: DebtType.FINE
            paymentTypes =
                    getParcelableArrayList<PaymentType>("extra_payment_types")
                            ?: emptyList()
            paySystem = getString("extra_payment_system", "A3")
            recurringCards = getParcelableArrayList<BankCard>("extra_recurring_cards")
                    ?.toMutableList() ?: mutableListOf()
            showRecurringCards(recurringCards)
        } ?: run {
            viewState.selectPaymentMethod(PrepayPresenter.PaymentMethod.NOTHING, null)
            viewState.close()
        }
    }

    fun onItemClick(item: Any, data: Bundle) {
        // The click bundle's "is_delete" flag picks the branch: true opens the delete dialog,
        // false (the default) selects the method.
        val isDelete = data.getBoolean("is_delete", false)
        if (isDelete) {
            showCardDeleted((item as PaymentMethodItem).recurringTransactionId ?: "")
        }
        else {
            with(item as PaymentMethodItem) {
                // Items made by createPaymentItem carry a null recurringTransactionId, so
                // GOOGLE_PAY, SBP and new-card clicks report an empty string as paymentId.
                viewState.selectPaymentMethod(
                    paymentMethod = item.paymentMethod,
                    paymentId = item.recurringTransactionId ?: ""
                )
            }
            viewState.close()
        }
    }

    fun deleteRecurringCard(transactionId: String) {
        // The pay system read from the arguments goes along with the transaction id, so the use
        // case works against the same system that listed the cards.
        interact(deleteRecurringCardsUseCase, DeleteRecurringCardUseCase.Params(transactionId, paySystem)) {
            onStart(false) {
                viewState.showLoading(true)
            }

            onError(false) {
                viewState.showLoading(false)
                // Redraws the unchanged list, so the items on screen still match recurringCards
                // after a failure.
                recurringCards.showRecurringCardItems()
            }

            onSuccess(false) {
                // The deleted id is published to the store before the list is rebuilt.
                deleteBankCardSubject.setSelectedId(transactionId.toLong())
                viewState.showLoading(false)
                // The old cards are dropped first. With a null result the list stays empty and no
                // method is preselected, but the other items are still redrawn.
                recurringCards.clear()
                if(it != null) {
                    recurringCards.addAll(it)
                    recurringCards.showFirstRecurringCard()
                }
                recurringCards.showRecurringCardItems()
            }
        }
    }

    /**
     * Preselects after a deletion: NOTHING with a null id when no cards remain, otherwise
     * CARD_RECURRING with the first card's transactionId.
     */
    private fun MutableList<BankCard>.showFirstRecurringCard() {
        if(isEmpty())
            viewState.selectPaymentMethod(
                paymentMethod = NOTHING,
                paymentId = null
            )
        else {
            with(first()) {
                viewState.selectPaymentMethod(
                    paymentMethod = CARD_RECURRING,
                    paymentId = transactionId
                )
            }
        }
    }

    private fun showCardDeleted(transactionId: String) {
        viewState.showDeleteCardDialog(transactionId)
    }

    private fun MutableList<BankCard>.showRecurringCardItems() {
        showRecurringCards(this)
    }

    /**
     * The order is fixed: cards, then GOOGLE_PAY, SBP_SBER, SBP and the new-card item. For
     * example, two cards with types [CARD, SBP] give card, card, SBP, new card.
     */
    private fun showRecurringCards(cards: List<BankCard>) {
        val cardItems =
                cards.map { card ->
                    PaymentMethodItem(
                            icon = card.getBankCardIcon(),
                            title = context.getString(
                                    R.string.prepay_select_pay_type_card_recurring,
                                    card.card.last4DigitCard()
                            ),
                            paymentMethod = CARD_RECURRING,
                            recurringTransactionId = card.transactionId
                    )
                }.toMutableList()
        cardItems.addGooglePayItem()
        cardItems.addSberSbpItem()
        cardItems.addSbpItem()
        cardItems.addNewCardItem()
        viewState.showPayMethods(cardItems)
    }

    /**
     * The label is chosen from whatever is already in the list, not only cards. With no cards but
     * SBP allowed, the SBP item is present, so the "new" label is used.
     */
    private fun MutableList<PaymentMethodItem>.addNewCardItem() {
        val labelRes =
                if (isEmpty()) R.string.prepay_select_pay_type_card
                else R.string.prepay_select_pay_type_card_new
        if (paymentTypes.contains(PaymentType.CARD)) {
            // The new-card entry uses NOTHING as its method, so selecting it reports no saved
            // card.
            add(
                    createPaymentItem(
                            method = NOTHING,
                            icon = R.drawable.ic_app_payment_card,
                            title = labelRes
                    )
            )
        }
    }

    private fun MutableList<PaymentMethodItem>.addGooglePayItem() {
        if (paymentTypes.contains(PaymentType.GOOGLEPAY)) {
            add(
                createPaymentItem(
                    method = GOOGLE_PAY,
                    icon = R.drawable.ic_prepay_google_pay,
                    title = R.string.prepay_google_pay
                )
            )
        }
    }

    private fun MutableList<PaymentMethodItem>.addSbpItem() {
        if (paymentTypes.contains(PaymentType.SBP)) {
            add(
                    createPaymentItem(
                            method = SBP,
                            icon = R.drawable.ic_prepay_sbp,
                            title = R.string.prepay_sbp
                    )
            )
        }
    }

    private fun MutableList<PaymentMethodItem>.addSberSbpItem() {
        if (paymentTypes.contains(PaymentType.SBP_SBER)) {
            add(
                    createPaymentItem(
                            method = SBP_SBER,
                            icon = R.drawable.ic_sber,
                            title = R.string.prepay_sbp_sber
                    )
            )
        }
    }

    /**
     * With the flag on, the icon comes from the bank name, otherwise from the card number.
     */
    private fun BankCard.getBankCardIcon(): Int  =  if(isBankIconFeatureEnabled) {
        CardBrandIcons.getBankIcon(this.bankName)
    } else {
        CardBrandIcons.getCardIcon(this.card)
    }

    private fun createPaymentItem(
        method: PaymentMethod,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        recurringTransactionId: String? = null
    ): PaymentMethodItem {
        // The title string is resolved here through context, so the item holds text rather than a
        // resource id.
        return PaymentMethodItem(
            icon = icon,
            title = context.getString(title),
            paymentMethod = method,
            recurringTransactionId = recurringTransactionId
        )
    }
}
