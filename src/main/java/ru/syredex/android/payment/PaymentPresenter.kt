package ru.syredex.android.payment

import android.content.res.Resources
import android.os.Bundle
import analytics2.EventTracker as AnalyticsManager
import analytics2.MetricaAnalyticsTracker as MetricaAnalyticsManager
import app.models.ChargeType
import app.cta.CtaItemsSource as GetCTAUseCase
import io.reactivex.Single
import observers.ResultObserver
import observers.ResultView
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentItem
import fines.payment.kit.PaymentMethod
import paymentitems.CallToActionItemViewObject as CallToActionItem
import paymentitems.CallToActionLoadingItem as LoadingItem
import paymentitems.PaymentSuccessItem
import paymentitems.ToggleItem
import app.ui.payment.BaseView as PaymentView
import payment2.PaymentRepository
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.taxes.entities.TaxPaymentDescription
import ru.rosinsurances.android.R
import app.debt.TransportNumber
import app.util.formatAmount
import app.util.ignoreThrowable
import app.util.intersperse
import app.util.isHttpUrl
import app.util.isSyredexScheme
import ui.items.LineDividerViewObject
import ui.items.TitleSubtitleViewObject
import ui.items.UppercaseHeaderVO as UppercaseHeaderViewObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * Презентер для экрана с результатами платежа
 */
open class PaymentPresenter<V: PaymentView> (
		private val resources: Resources,
		private val model: PaymentRepository,
		private val getCTAUseCase: GetCTAUseCase,
		private val analyticsManager: AnalyticsManager
) : BasePresenter<V>() {

	/**
	 * Keys of the arguments bundle read in onFirstViewAttach.
	 */
	companion object {
		const val EXTRA_PAYMENT_DATA = "extra_payment_data"
		const val EXTRA_PAYMENT_TRANSACTION_ID = "extra_payment_transaction_id"
		const val EXTRA_PAYMENT_NUMBER_INFO = "extra_payment_number_info"
		const val EXTRA_PAYMENT_TYPE = "extra_payment_type"

		// количество элементов-заглушек на время загрузки кнопок действий
		private const val LOADING_CTA_ITEM_COUNT = 3
	}

	private data class ListData(
			val successObjects: List<PaymentSuccessItem>,
			// необходимо только при оплате налога
			val taxPaymentDescription: TaxPaymentDescription? = null
	)

	/**
	 * Amounts are in the same units as PaymentItem.amount.
	 */
	class PaymentTotals(
			val orderCount: Int,
			val notOrderCount: Int,
			val orderTotalAmount: Long,
			val notOrderTotalAmount: Long
	)

	// данные об оплате
	protected lateinit var paymentData: PaymentData

	// идентификатор транзакции
	protected lateinit var transactionId: String

	// тип способа оплаты
	protected var paymentType: PaymentMethod? = null
		/**
		 * Assigned only from the arguments bundle in this class.
		 */
		private set

	// информация о номере
	private var numberInfo: TransportNumber? = null

	// форматтер даты
	private val dateFormat = SimpleDateFormat("dd MMMM yyyy \u0433.", Locale("RU"))

	// список всех элементов
	private val successItems: MutableList<Any> = mutableListOf()

	// список элементов, требующих разворота
	private val listItems: MutableList<Any> = mutableListOf()

	// список кнопок действий
	private var ctaItems: MutableList<Any> = mutableListOf()

	// Параметры
	protected lateinit var bundle: Bundle

	/*
	 * Задать входящие параметры
	 */
	open fun setArguments(arguments: Bundle) {
		bundle = arguments
	}

	/**
	 * setArguments must have been called first. Payment data and transaction id are required and
	 * throw IllegalArgumentException when absent; number info and payment type may be null.
	 */
	override fun onFirstViewAttach() {

		bundle.run {

			// получить данные об оплате
			paymentData = getParcelable(EXTRA_PAYMENT_DATA) ?: throw IllegalArgumentException()

			// получить данные об идентификаторе транзакции
			transactionId = getString(EXTRA_PAYMENT_TRANSACTION_ID) ?: throw IllegalArgumentException()

			// получить информацию о номере
			numberInfo = getParcelable(EXTRA_PAYMENT_NUMBER_INFO)

			// получить тип способа оплаты
			paymentType = getParcelable(EXTRA_PAYMENT_TYPE)

		}

		// сгенерировать список успешных результатоа
		loadSuccessObjects()

		viewState.setBackButtonName(getSuccessTitleResId())

		// аналитика
		sendPaymentAnalytics()
		// The base getPaymentTypeCode, getStatusText, getListItems and showSuccessItems throw, so
		// a subclass must override all four.
		sendPaymentShownAnalytics()

	}

	// получить название кнопки возврата к списку в зависимости от
	// переданного типа начисления
	private fun getSuccessTitleResId(): Int =
			if (paymentData.type == ChargeType.TAX) R.string.payment_success_to_taxes
			else R.string.payment_success_to_fines

	private fun buildEventParams(type: String): MutableMap<String, Any> {

		val params = analyticsManager.buildPaymentParams(paymentData)
		// Adds the CTA type under a resource-string key, replacing any value already stored under
		// it.
		params[resources.getString(R.string.event_cta_type)] = type

		return params

	}

	private fun sendPaymentAnalytics() {

		// fullAmount is divided by 100 and kept to two decimals, e.g. 12345 becomes 123.45.
		// Division by 100 always terminates, so divide needs no rounding mode.
		val amount = BigDecimal(paymentData.fullAmount)
				.divide(BigDecimal(100))
				.setScale(2, RoundingMode.HALF_UP)

		// coreanalytics
		analyticsManager.trackPurchase(amount,
				if (paymentData.type == ChargeType.TAX) AnalyticsManager.PaymentCategory.TAXES
				else AnalyticsManager.PaymentCategory.FINES)

		// metricaanalytics
		val isTax = paymentData.type == ChargeType.TAX
		// Each payment adds one to the count counters and the amount in currency units to the
		// amount counters.
		MetricaAnalyticsManager.addCounter("purchasecounter", 1.0)
		MetricaAnalyticsManager.addCounter(if (isTax) "taxespaidcounter" else "finespaidcounter", 1.0)
		MetricaAnalyticsManager.addCounter("paymentamountcounter", amount.toDouble())
		MetricaAnalyticsManager.addCounter(if (isTax) "taxespaidamount" else "finespaidamount", amount.toDouble())

	}

	/*
	 * Отправить в аналитику данные об отображении кнопок действий
	 */
	private fun trackCallToActionShown() {
		ctaItems.forEach {
			// Only CallToActionItem entries are reported; other items are skipped.
			if (it is CallToActionItem)
				analyticsManager.emit(R.string.event_payment_call_to_action_show,
						buildEventParams(it.type))
		}
	}

	private fun addTitleItem(items: MutableList<Any>, entityCount: Int) {

		val isFine = paymentData.type == ChargeType.FINE

		// Any type other than FINE gets the tax titles. A count of 0 or 1 gives the singular form.
		val title = resources.getString(
				if (isFine) if (entityCount > 1) R.string.payment_success_fines_title
				else R.string.payment_success_fine_title
				else if (entityCount > 1) R.string.payment_success_taxes_title
				else R.string.payment_success_tax_title
		)

		items.add(UppercaseHeaderViewObject(title))

	}

	private fun addInfoItem(items: MutableList<Any>) {

		val title = resources.getString(R.string.payment_success_info_title)
		items.add(UppercaseHeaderViewObject(title))

	}

	protected open fun sendPaymentShownAnalytics() {
		analyticsManager.trackPaymentResult(getPaymentTypeCode(), paymentData, transactionId)
	}

	/**
	 * Order is title, paid items, info header, then operation details, with dividers between the
	 * entries of each group.
	 */
	private fun addSuccessItems(successObjects: List<PaymentSuccessItem>) {
		addTitleItem(listItems, successObjects.size)
		listItems.addAll(successObjects.intersperse(LineDividerViewObject()))
		addInfoItem(listItems)
		listItems.addAll(buildSuccessItems().intersperse(LineDividerViewObject()))
	}

	/**
	 * The amount shown is fullAmount minus feeAmount, e.g. 10500 - 500 = 10000. The date is the
	 * device time when the list is built, not taken from paymentData.
	 */
	private fun buildSuccessItems(): List<TitleSubtitleViewObject> {

		// сумма без комиссии
		val amountWithoutFees = paymentData.fullAmount - paymentData.feeAmount

		val successItems: MutableList<TitleSubtitleViewObject> = mutableListOf()
		with(successItems) {

			// идентификатор операции
			add(TitleSubtitleViewObject(resources.getString(R.string.payment_success_transaction_title),
					transactionId))

			// статус операции
			add(TitleSubtitleViewObject(
					resources.getString(R.string.payment_success_status_title),
					getStatusText(),
					R.color.base_green))

			// дата обработки операции (дата платежа)
			add(TitleSubtitleViewObject(
					resources.getString(R.string.payment_success_date_title),
					dateFormat.format(System.currentTimeMillis())))

			// сумма к оплате
			add(TitleSubtitleViewObject(
					resources.getString(R.string.payment_success_amount_title),
					amountWithoutFees.formatAmount(resources)
			))

			// комиссия
			add(TitleSubtitleViewObject(
					resources.getString(R.string.payment_success_fee_amount_title),
					paymentData.feeAmount.formatAmount(resources)
			))

			// итоговая сумма
			add(TitleSubtitleViewObject(
					resources.getString(R.string.payment_success_total_amount_title),
					paymentData.fullAmount.formatAmount(resources)
			))

			// получатель платежа
			add(TitleSubtitleViewObject(
					resources.getString(R.string.payment_success_recipient_title),
					resources.getString(R.string.payment_success_recipient_subtitle)
			))

		}

		return successItems

	}

	/*
	 * Запрос на получение списка доступных кнопок действий
	 */
	private fun loadCallToActions() {

		interact(getCTAUseCase) {

			// Three placeholders are shown until the result arrives.
			onLoading(false) {

				for (i in 0 until LOADING_CTA_ITEM_COUNT) {
					ctaItems.add(LoadingItem())
				}

				viewState.showCta(ctaItems)

			}

			// The error is swallowed; ctaItems and the shown buttons stay as they are.
			onError(false) { it.ignoreThrowable() }

			// Assigning a new list discards the placeholders rather than appending to them.
			onSuccess(false) { result ->

				// преобразовать кнопки действий в элементы списка
				// и обновить список кнопок
				ctaItems = result.map { it.toEntity() }.toMutableList<Any>()

				// отправить в аналитику
				trackCallToActionShown()

				// показать список кнопок действий
				viewState.showCta(ctaItems)

			}

		}

	}

	/*
	 * Открыть ссылку (это может быть как диплинк, так и просто ссылка)
	 */
	private fun openLink(link: String) {
		if (link.isSyredexScheme()) viewState.openDeeplink(link)
		else if (link.isHttpUrl()) viewState.openWebUrl(link)
	}

	/*
	 * Отправить в аналитику данные о нажатии на кнопку действия
	 */
	private fun onCallToActionClick(type: String) {
		analyticsManager.emit(R.string.event_payment_call_to_action_click,
				buildEventParams(type))
	}

	/*
	 * Показать экран номера, если он есть, иначе вернуться к списку
	 */
	open fun showPaymentNumber() {
		// With no number info, the screen returns to the list for the same charge type.
		numberInfo?.run {
			viewState.showFindNumberScreen(this, paymentData.type)
		} ?: viewState.returnToList(paymentData.type)
	}

	/*
	 * Кнопка действия была нажата
	 */
	open fun onItemClick(item: Any, params: Bundle) {
		if (item is CallToActionItem) {
			// Links matching neither scheme open nothing, but the click is still reported.
			openLink(item.action)
			onCallToActionClick(item.type)
		}
	}

	/*
	 * Разворот/сворачивание списка платежей
	 */
	open fun onGroupClick(item: Any, params: Bundle) {
		if (item is ToggleItem) toggleGroup(item)
	}

	// выполнить разворот/сворачивание списка платежей
	private fun toggleGroup(item: ToggleItem) {
		// The item's own flag decides the direction and is flipped by the called method.
		if (item.isExpanded) {
			collapseGroup(item)
			viewState.collapseBottomSheet()
		} else {
			expandGroup(item)
			viewState.expandBottomSheet()
		}
	}

	// развернуть список платежей
	// (собственно добавление объектов из списка, требующих разворота)
	private fun expandGroup(item: ToggleItem) {
		item.isExpanded = true
		// listItems is appended whole. toggleGroup keeps expand and collapse alternating, so it is
		// appended once per expansion.
		successItems.addAll(listItems)
		viewState.updateList(successItems)
	}

	// свернуть список платежей
	// (собственно удаление объектов из списка, требующих разворота)
	private fun collapseGroup(item: ToggleItem) {
		item.isExpanded = false
		// removeAll drops every element of successItems equal to any element of listItems, not
		// just the appended tail.
		successItems.removeAll(listItems)
		viewState.updateList(successItems)
	}

	// отобразить успешно оплаченные начисления
	// (для налоговых начислений потребуется загрузка описания налогового платежа)
	protected open fun loadSuccessObjects() {

		// получить список объектов об оплаченных результатах
		// для налоговых начислений потребуется загрузка описания налогового платежа
		val single = model.getPaymentItems(
				paymentData.type, paymentData.fineIds, paymentData.orderIds, paymentData.taxIds)
				.flatMap { successObjects ->
					if (paymentData.taxIds.isEmpty()) Single.just(ListData(successObjects))
					else model.getTaxPaymentDescription(paymentData.taxIds[0])
							.map { ListData(successObjects, it) }
							.onErrorReturn { ListData(successObjects) }
				}

		// The cast runs inside the lambda, so V must also implement ResultView. A failed tax
		// description request yields ListData without it instead of an error, and only the first
		// payment id is queried.
		subscribeSingle(single, object : ResultObserver<ListData>({ viewState as ResultView }) {
			override fun onResult(result: ListData) {
				showSuccess(result.successObjects)
				showSuccessItems(result.successObjects)
			}
		})

		// получить дополнительные кнопки действий для экрана оплаченных результатов
		loadCallToActions()

	}

	private fun showSuccess(successObjects: List<PaymentSuccessItem>) {

		with(viewState) {

			// отобразить полную сумму
			showAmount((paymentData.fullAmount).formatAmount(resources))

			// отобразить идентификатор операции
			showTransactionId(transactionId)

		}

		// добавить информацию в итоговый список и вывести его
		successItems.addAll(getListItems().intersperse(LineDividerViewObject(R.dimen.size_zero)))
		// This only fills listItems. They reach successItems when the group is expanded, so the
		// first update shows getListItems alone.
		addSuccessItems(successObjects)
		viewState.updateList(successItems)

	}

	/*
	 * Получить статус оплаты, который будет отображаться на экране с результатами
	 */
	open fun getStatusText(): String = throw NullPointerException()

	/*
	 * Отображение информации о результатах оплаты
	 */
	open fun showSuccessItems(successObjects: List<PaymentSuccessItem>): Unit = throw NullPointerException()

	/*
	 * Получить список для отображения на экране с результатами оплаты
	 */
	open fun getListItems(): List<Any> = throw NullPointerException()

	/*
	 * Получить код способа оплаты для элемента аналитики
	 */
	open fun getPaymentTypeCode(): Int = throw NullPointerException()

	// расчитать итоговые данные по оплате
	protected fun buildPaymentTotals(items: List<PaymentSuccessItem>): PaymentTotals {

		// Items are split by isOrder and counted and summed per side, so orderCount +
		// notOrderCount equals items.size.
		val paymentItems = items.map { it.data }

		val orderPaymentItems = paymentItems.filter { it.isOrder }
		val notOrderPaymentItems = paymentItems.filter { !it.isOrder }

		val orderCount = orderPaymentItems.size
		val notOrderCount = notOrderPaymentItems.size

		val orderTotal = orderPaymentItems.map { it.amount }.sum()
		val notOrderTotal = calculateNotOrderTotal(notOrderPaymentItems)

		return PaymentTotals(orderCount, notOrderCount, orderTotal, notOrderTotal)

	}

	/**
	 * For TAX the items are ignored and the total is fullAmount - feeAmount, e.g. 10500 - 500 =
	 * 10000. Otherwise item amounts are summed, giving 0 when empty.
	 */
	private fun calculateNotOrderTotal(items: List<PaymentItem>) =
			if (paymentData.type == ChargeType.TAX) paymentData.fullAmount - paymentData.feeAmount
			else items.map { it.amount }.sum()

}
