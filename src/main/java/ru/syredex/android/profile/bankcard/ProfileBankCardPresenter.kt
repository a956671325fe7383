/*
 * Presenter for a screen showing one saved bank card that the user can delete.
 * readBankCardFromBundle must run before the view attaches: it stores the card and its payment
 * system. attachView then shows the card with an icon picked by a feature flag. deleteCard sends
 * the transaction id and card type to the delete use case. On success it records the id in the
 * shared SelectedIdStore, shows a message and closes the screen.
 */
package ru.syredex.android.profile.bankcard

import android.os.Bundle
import app.cards.ProfileBankCardView
import app.payment.cards.DeleteAndReloadRecurringCardsUseCase
import app.payment.cards.DeleteRecurringCardUseCase
import app.settings3.FeatureManager
import app.util.CardBrandIcons
import app.util.ignoreThrowable
import cards.SelectedIdStore
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rosinsurances.android.R

class ProfileBankCardPresenter(
    private val deleteAndUpdateRecurringCardsUseCase: DeleteAndReloadRecurringCardsUseCase,
  private val deleteBankCardSubject: SelectedIdStore,
    private val featureManager: FeatureManager
) : BasePresenter<ProfileBankCardView>() {
    /**
     * Replaced by the card's paymentSystem in readBankCardFromBundle and sent as the card type in
     * the delete request.
     */
    private var cardType = "A3"
    private var bankCard: PaymentRecurringInfoResponse.BankCard? = null

    // Возвращает ресурс иконки карты
    private fun getCardTitleRes(bankCard: PaymentRecurringInfoResponse.BankCard) =
        if (isMaskedCardEnabled())
            /**
             * With the flag on, the icon is looked up by bank name; otherwise it is looked up from
             * the card itself.
             */
            CardBrandIcons.getBankIcon(bankCard.bankName)
        else
            CardBrandIcons.getCardIcon(bankCard.card)

    private fun isMaskedCardEnabled(): Boolean = featureManager.isEnabled(326)

    override fun attachView(view: ProfileBankCardView?) {
        super.attachView(view)
        // Nothing is shown if no card was read from the bundle before attaching.
        bankCard?.let {
            viewState.showCard(it.card, getCardTitleRes(it))
        }
    }

    /**
     * Вызывает api метод для удаления привязанной карты и при успехе показывает сообщение об
     * удалении и закрывает экран
     */
    fun deleteCard() {
        // With no card loaded, deleting does nothing.
        val bankCard = bankCard ?: return
        launchSingleWithParams(deleteAndUpdateRecurringCardsUseCase,
            DeleteRecurringCardUseCase.Params(bankCard.transactionId, cardType)) {
            onStart(true)
            // Errors go to ignoreThrowable, and the screen stays open with no message.
            onError(true) { ignoreThrowable(it) }
            onSuccess(true) {
                // Puts the removed card's transaction id, as a Long, into the shared store before
                // leaving.
                deleteBankCardSubject.setSelectedId(bankCard.transactionId.toLong())
                viewState.showMessage(R.string.profile_success_remove_bank_card)
                viewState.goBack()
            }
        }
    }

    fun closeScreen() {
        viewState.goBack()
    }

    fun showDeleteConfirmation() {
        viewState.showDeleteConfirmation()
    }

    fun showSendEmailDialog(message: String) {
        viewState.showSendEmailDialog(message)
    }

    fun readBankCardFromBundle(bundle: Bundle) {
        // The key must match the one the caller put the card under.
        bankCard = bundle.getParcelable("bank_card")
        bankCard?.let {
            // If the bundle holds no card, cardType keeps its previous value.
            cardType = it.paymentSystem
        }
    }
}
