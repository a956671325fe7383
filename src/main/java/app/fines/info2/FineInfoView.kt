/*
 * Declares the commands sent to the fine details screen through Moxy's view-state mechanism.
 * Commands are one-shot by default. Those marked AddToEndSingleStrategy keep only their last call
 * and replay it when the view is attached again, so the header, pay-button state, pay-button error
 * and item list survive recreation.
 */
package app.fines.info2

import app.fines2.SortType
import app.loading.MvpView2
import fines.payment.kit.PaymentMethod
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.ui.widget.ProgressPayButton.PayState
import ru.syredex.android.fines.details.info.InfoPresenter.InfoScreenType as Type2
import ru.syredex.android.payment.PaymentTypesModel.PaymentTypes
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.syredex.android.receipt.ReceiptActivity.FileType
import ru.rosinsurances.android.R

/**
 * OneExecutionStateStrategy runs each command once and does not replay it to a reattached view.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface FineInfoView : MvpView2 {
	fun showBackToPrepayBtn()
	fun showPhoneDialog(text: String)
	fun openMoveToPaidActivity(orderId: Long, orderType: SortType)
	fun showPayButtonError(message: Int)
	fun setToolbarTitle(title: String)
	fun openSupportDialog()
	fun showNativePaymentDialog(fineId: Long, payment: PaymentInfoResponse)
	@StateStrategyType(AddToEndSingleStrategy::class)
	fun updateHeader(progress: Float, progressTextColor: Int, progressBackground: Int, layoutElevation: Float)
	fun hideToolbarTitle()

	fun showSelectPhoneDialog(numbers: List<String>)

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun setPayButtonType(state: PayState)
	/**
	 * Default title and button text fall back to the generic error and OK resources.
	 */
	fun showErrorDialog(message: String, title: Int = R.string.app_error, btnText: Int = R.string.app_ok)
	override fun showLoading()

	fun openTransport(documentId: Long)
	fun tryToOpenBrowser(url: String, keyUserId: String, id: Int)

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun setData(items: List<Any>)

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun setPayButtonError(
		errorMessage: String? = null,
		errorResId: Int? = null,
		errorCode: Int? = null,
		isServerError: Boolean = false,
	)

	fun openMainActivity()
	/**
	 * Only the text parameters have defaults. Payment types, readiness, the partial-payment flag
	 * and the amount must always be passed.
	 */
	fun updatePayButtons(
		payInfo: PaymentTypes,
		isGooglePayReady: Boolean,
		buttonTitle: Int? = null,
		buttonSubtitleStringRes: Int? = null,
		subtitlePluralsRes: Int? = null,
		subtitleQuantity: Int? = null,
		isPartiallyPaid: Boolean,
		amount: Long,
	)

	fun openPhotosActivity(photos: List<String>, position: Int)
	fun showCopyDialog(value: String)
	fun closeScreen()
	fun openPrepayActivity(
		fines: List<Long>,
		orders: List<Long>,
		methodType: PaymentMethod,
		stsNumber: String?,
		rawResponse: PaymentInfoResponse?,
	)

	fun openInfoActivity(infoScreenType: Type2, number: String?, date: String?, fine: Fine?)
	fun openDocumentActivity(fineId: Long, receiptUrl: String, type: FileType)
	fun showLawPartDialog(title: String?, message: String?)
	fun hideSbpTooltip()
	fun openMapActivity(fine: Fine)
	fun showSbpTooltip()

	fun checkButtonVisibility()
}
