/*
 * Drives a details screen for a single fine or order: it loads the record, turns it into a flat
 * list of view objects for the view, and manages the pay buttons, photos, header animation and
 * analytics. readArguments stores the id, type and entry flags, and onFirstViewAttach then starts
 * a cache load through fineUseCase. A cached result is kept in fineResult and rebuilt into items
 * by updateItems, and it then starts the photo auto-load and the pay-info request. A result that
 * is not cached only draws a partial header and triggers a second load from the network. Pay data
 * is held in payInfo and feeds handlePayInfo and showPayButton, and list clicks come back through
 * onAction with an integer code and a Bundle.
 */
package ru.syredex.android.fines.details

import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import analytics2.EventTracker
import analytics2.EventTracker.InvoiceStatus
import analytics2.EventTracker.PaymentCategory
import analytics2.EventTracker.PaymentType
import com.google.android.gms.maps.model.LatLng
import zennero.*
import app.fines.info2.FineInfoItemsBuilder
import app.fines.info2.FineInfoView
import app.models.ChargeType
import app.fines2.SortType as OffenceType
import fines.payment.kit.PaymentMethod
import profile.Person
import app.push.PushEventLogger
import app.push.PushNotifier
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.EmptyResultException
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.receipt.ReceiptActivity
import ru.rosinsurances.android.R
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.taxdetails.BooleanFlagViewObject
import ui.items.HorizontalSpaceViewObject
import ui.items.SpaceViewObject
import app.factory.FinePhotosUseCase
import app.factory.FineRepository
import app.factory.MapAndPhotosHolder
import app.factory.PayDataUseCase
import app.util.DateUtils
import app.util.clearCacheFolder
import app.util.formatPaymentAmount
import app.util.getColorCompat
import app.util.getPayDefectsDescriptionRes
import app.util.formatDocumentNumber
import app.util.toPaymentMethod
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

class ZenneRoPresenter(
    private val context: Context,
    private val notificationHelper: PushNotifier,
    private val notificationModel: PushEventLogger,
    private val photosUseCase: FinePhotosUseCase,
    private val payDataUseCase: PayDataUseCase,
    private val fineUseCase: FineRepository,
    private val featureManager: FeatureManager,
    private val analyticsManager: EventTracker,
    private val fineStatusHelper: FineInfoItemsBuilder,
    private val preferenceManager: PreferencesManager,
    private val updatePhotosSubject: MapAndPhotosHolder
) : BasePresenter<FineInfoView>() {

    /**
     * Время от открытия экрана до получения данных для оплаты
     */
    private var paymentDuration: Long = 0

    /**
     * Таймер для измерения скорости загрузки фото
     */
    private var photosStartTime: Long = 0

    /**
     * Offence id from the screen arguments, 0 when absent; used for the first load and for
     * ACTION_RETRY. The local fineId in the network branch of loadZenneRo shadows it, so that
     * reload does not change this field.
     */
    private var fineId: Long = 0
    /**
     * Type from the arguments, defaulting to FINE. ACTION_INFO_CLICK uses it, not fineResult.type,
     * to choose whether to read the fine or the order.
     */
    private var offenceType: OffenceType = OffenceType.FINE
    /**
     * When set, onBack opens the main screen instead of closing this one.
     */
    private var fromPayment = false
    /**
     * When set, payInfoPending returns true, which stops resolvePaymentInfo from requesting pay
     * data, and onFirstViewAttach shows the back-to-prepay button.
     */
    private var fromPrepay = false
    /**
     * Set only when a cached result arrives, so it stays null while the network fallback is in
     * flight. Every reader handles null by doing nothing or by using defaults.
     */
    private var fineResult: FineRepository.Result? = null
    /**
     * Set only by a successful loadPayInfo. Once it is non-null, resolvePaymentInfo redraws from
     * it and never requests again.
     */
    private var payInfo: PayDataUseCase.Result? = null
    /**
     * Photos block currently shown in the list. buildMapItems assigns it and updatePhotosState
     * mutates it in place.
     */
    private var photosState: PhotosViewObject? = null
    /**
     * The one list instance handed to viewState.setData. updateItems, showLoadingList and
     * showError each clear and refill it rather than creating a new list.
     */
    private val items = ArrayList<Any>()

    /**
     * -1 means the screen was not opened from a push notification; onFirstViewAttach logs and
     * cancels only for other values.
     */
    private var notificationId = -1
    private var notificationTrackingId = ""
    /**
     * Amount in the units used by formatPaymentAmount. buildSummaryItems writes it, and it stays 0
     * until a summary has been built; getPayData sends it to analytics as a string.
     */
    private var amount: Long = 0
    /**
     * True while a pay-data request runs, so that resolvePaymentInfo from onResume cannot start a
     * second one.
     */
    private var loading = false
    /**
     * Placed at the top of the loading and error lists. The non-cached branch of loadZenneRo
     * replaces it with a version holding the partial name and description.
     */
    private var header = HeaderLoadingViewObject()

    /**
     * Отступ от верха экрана
     */
    private var scrollOffset: Int = 0

    /**
     * Диапазон прокрутки для анимации заголовка
     */
    private var scrollRange: Int = 0


    /**
     * Интерполяция цветов заголовка при прокрутке
     */
    private val colorEvaluator = ArgbEvaluator()

    /**
     * All dimensions and colors are resolved once from the context when the presenter is built and
     * are reused on every scroll update.
     */
    private val smallSize = context.resources.getDimensionPixelSize(R.dimen.size_s)
    private val fairGrayColor = context.getColorCompat(R.color.base_fair_gray)
    private val primaryColor = context.getColorCompat(R.color.colorPrimary)
    private val expandedTintColor = context.getColorCompat(R.color.expandedTintColor)
    private val collapsedTintColor = context.getColorCompat(R.color.collapsedTintColor)

    /**
     * Показываем подсказку про доступность оплаты, если там есть СБП, и только один раз за жизнь
     * приложения
     */
    private val isCacheTooltipShown: Boolean
        get() = !preferenceManager.getBoolean(PREF_SBP_TOOLTIP_FINES_SHOWN)

    /**
     * Отмечаем, что показали подсказку про оплату через СБП
     */
    private fun markSbpTooltipShown() {
        // Persisted, so the tooltip stays hidden after this presenter is gone.
        preferenceManager.putBoolean(PREF_SBP_TOOLTIP_FINES_SHOWN, true)
    }

    /**
     * Loads the fine or order from the given source and dispatches on the cached flag of the
     * result. The network fallback calls this method again with the NETWORK source.
     */
    private fun loadZenneRo(
        id: Long,
        type: OffenceType,
        source: FineRepository.Source
    ) {
        interact(fineUseCase, FineRepository.Params(id, type, source)) {
            // Each load, including the network fallback, first resets the list to the header plus
            // a loading item.
            onStart(false) { showLoadingList() }
            onSuccess(false) { data ->
                updateToolbarTitle(data)

                // Only cached data is treated as complete. Here fineResult must be assigned before
                // loadPhotosIfNeeded and resolvePaymentInfo run, because both read it, and
                // handlePayInfo shows buttons only for a cached result.
                if (data.cached) {
                    fineResult = data
                    updateItems(data)
                    trackFineInfoScreen(data)
                    trackFineType(data)
                    trackScreenLoaded()
                    loadPhotosIfNeeded()
                    resolvePaymentInfo(data)
                } else {
                    // Рисуем что-нибудь хоть в каком-то, но состоянии
                    header = HeaderLoadingViewObject(
                        name = buildHeaderText(data.fineInfo),
                        description = data.fine?.getOffenceShortDescriptionOr(
                            context.getString(R.string.fine_offence_description_empty)
                        ) ?: "",
                    )

                    // Republishes the current items so the view refreshes while the network
                    // request runs.
                    viewState.setData(items)

                    // У fine и order отличаются id, поэтому request делаем по ним
                    val fineId =
                        if (data.type == OffenceType.FINE) data.fine?.id ?: 0L
                        else data.order?.id ?: 0L

                    // Если не получили данные из кэша, пытаемся тянуть из сети
                    resolvePaymentInfo(data)
                    loadZenneRo(fineId, data.type, FineRepository.Source.NETWORK)
                }
            }
            // Load failures replace the whole list with the header and an error item.
            onError(false) { loadError ->
                showError(loadError)
            }
        }
    }

    /**
     * A server error shows its own message, or an empty string when that message is null. Any
     * other throwable, including null, shows the generic connection error.
     */
    private fun showError(loadError: Throwable?) {
        val errorItem = when (loadError) {
            is InternalServerException -> ErrorViewObject(loadError.error.errorMessage ?: "")
            else -> ErrorViewObject(context.getString(R.string.error_connection))
        }

        items.clear()
        items.add(header)
        items.add(errorItem)

        viewState.setData(items)
    }

    /**
     * The string resource for the type gets the fineInfo displayName, or an empty string when
     * fineInfo or the name is missing.
     */
    private fun updateToolbarTitle(result: FineRepository.Result) {
        val titleRes = when (result.type) {
            OffenceType.FINE -> R.string.fine_details_toolbar_title_fine
            OffenceType.ORDER -> R.string.fine_details_toolbar_title_order
        }

        viewState.setToolbarTitle(context.getString(titleRes, result.fineInfo?.displayName ?: ""))
    }

    private fun trackScreenLoaded() {
        // Measured from createdTime, which is set when the presenter is constructed. For example,
        // 2345 ms becomes 2300 after toRoundedSeconds.
        val openDurationMs = System.currentTimeMillis() - createdTime

        analyticsManager.emit(
            R.string.event_fine_details_screen_loaded, mapOf(
                context.getString(R.string.event_fine_details_elapsed_time) to openDurationMs.toRoundedSeconds()
            )
        )
    }

    /**
     * A fine reports as partial when isPartiallyPaid is true and as a plain fine otherwise; an
     * order always reports as order.
     */
    private fun trackFineType(result: FineRepository.Result) {

        val param = when (result.type) {
            OffenceType.FINE -> {
                when {
                    result.fine?.isPartiallyPaid == true -> R.string.event_fine_details_type_partial_fine
                    else -> R.string.event_fine_details_type_fine
                }
            }

            OffenceType.ORDER -> R.string.event_fine_details_type_order
        }

        analyticsManager.trackEventWithName(param)
    }

    /**
     * Only fines emit this event; for an order data.fine is null and nothing is sent.
     */
    private fun trackFineInfoScreen(data: FineRepository.Result) {
        data.fine?.let {
            // The checks run in order and the first match wins. A fine that is both overdue and
            // discounted reports OVERDUE, and a paid one reports PAID whatever else is set.
            val status = when {
                it.isPaidOrClosed -> InvoiceStatus.PAID.value
                it.isInProgress -> InvoiceStatus.IN_PROGRESS.value
                it.isOverdue -> InvoiceStatus.OVERDUE.value
                it.isDiscountActive -> InvoiceStatus.DISCOUNT.value
                else -> InvoiceStatus.UNPAID.value
            }

            analyticsManager.emit(R.string.event_fine_info_screen, hashMapOf(
                "category" to PaymentCategory.FINES.value,
                "type" to PaymentType.WITH_FEE.value,
                "label" to status)
            )
        }
    }

    /**
     * Either redraws from payInfo that is already loaded or starts a load. The id falls back to 0
     * when the fine or order is missing.
     */
    private fun resolvePaymentInfo(data: FineRepository.Result) {
        val id = when (data.type) {
            OffenceType.FINE -> data.fine?.id ?: 0L
            OffenceType.ORDER -> data.order?.id ?: 0L
        }

        // Loading needs a payable record that was not deleted by the user, a screen not opened
        // from prepay, and no request already running.
        val canLoadPayInfo = canPay(data) && !payInfoPending() && !loading
        var payIn = payInfo
        when {
            payIn != null -> handlePayInfo(payIn)
        }

        // Only reached when no pay data exists yet; an error response leaves payInfo null, so a
        // later onResume can try again.
        if (payIn == null && canLoadPayInfo) loadPayInfo(id)
    }

    /**
     * Draws the pay buttons only when fineResult is cached and still payable; in every other case
     * it does nothing.
     */
    private fun handlePayInfo(payIn: PayDataUseCase.Result) {
        val result = fineResult
        val isCached = result?.cached ?: false
        val isFinePayable = result?.let { canPay(it) } ?: false
        when {
            isCached && isFinePayable -> {
                showPayButton(payIn.paymentTypes, payIn.isGooglePayReady)

                // The button state switches to SUCCESS only after the buttons have been configured
                // by showPayButton.
                viewState.setPayButtonType(ProgressPayButton.PayState.SUCCESS)
                viewState.checkButtonVisibility()
                val supportsSbp = supportsSbp(payIn.paymentTypes)
                if (supportsSbp && isCacheTooltipShown) {
                    showSbpTooltip()
                    // The flag is saved right after the tooltip is shown, so later redraws from
                    // onResume do not show it again.
                    markSbpTooltipShown()
                }
            }
        }
    }

    private fun showSbpTooltip() {
        viewState.showSbpTooltip()
    }

    private fun loadPayInfo(id: Long) {
        // ChargeType.FINE is sent for fines and orders alike; only the id differs.
        interact(payDataUseCase, PayDataUseCase.Params(id, ChargeType.FINE)) {
            onStart(false) { loading = true }
            onSuccess(false) { data ->
                loading = false
                // Time from presenter construction to the arrival of pay data, reported later by
                // trackPayButton.
                paymentDuration = System.currentTimeMillis() - createdTime
                payInfo = data

                handlePayInfo(data)
            }
            // Clears the loading flag first so a later resolvePaymentInfo can retry, then puts the
            // button into the ERROR state.
            onError(false) {
                loading = false

                // A server error passes its message and code to the view; any other failure passes
                // the connection error string.
                if (it is InternalServerException) {
                    viewState.setPayButtonError(
                        errorMessage = it.error.errorMessage,
                        errorCode = it.error.errorCode,
                        isServerError = true
                    )
                } else {
                    viewState.setPayButtonError(
                        errorResId = R.string.error_connection,
                        isServerError = false
                    )
                }

                viewState.setPayButtonType(ProgressPayButton.PayState.ERROR)
            }
        }
    }

    private fun supportsSbp(paymentTypes: PaymentTypesModel.PaymentTypes): Boolean {
        // True when SBP is among the available payment methods.
        return paymentTypes.availablePaymentTypes.any { it in listOf(PaymentMethod.SBP) }
    }

    /**
     * Before the first cached result this does nothing. After it, this either redraws the buttons
     * from stored payInfo or retries a pay-data load that failed before.
     */
    fun onResume() {
        fineResult?.let { resolvePaymentInfo(it) }
    }

    /**
     * Pay data is treated as pending, and is never requested, when the screen was opened from
     * prepay.
     */
    private fun payInfoPending() = fromPrepay

    /**
     * Picks the title, subtitle and optional plural count for the pay button and sends them with
     * the amount. It returns early without fineResult, and for a FINE with no fine object it sends
     * nothing.
     */
    private fun showPayButton(payInfo: PaymentTypesModel.PaymentTypes, isGooglePayReady: Boolean) {

        val result = fineResult ?: return
        when (result.type) {
            OffenceType.FINE -> {
                val isPartiallyPaid = fineResult?.fine?.isPartiallyPaid ?: false
                result.fine?.let {
                    val hintTitle: Int
                    val hintSubtitle: Int?
                    val subtitlePluralsRes: Int?
                    val subtitleQuantity: Int?
                    when {
                        it.isOverdue -> {
                            hintTitle = if (isPartiallyPaid) {
                                R.string.fine_bottom_bar_partial_pay
                            } else {
                                R.string.fine_bottom_bar_pay
                            }
                            hintSubtitle =
                                if (isPartiallyPaid) R.string.fine_bottom_bar_partial_pay_subtitle else null
                            subtitlePluralsRes = null
                            subtitleQuantity = null
                        }
                        it.isDiscountActive -> {
                            if (isPartiallyPaid) {
                                hintTitle = R.string.fine_bottom_bar_partial_pay
                                hintSubtitle = R.string.fine_bottom_bar_partial_pay_subtitle
                                subtitlePluralsRes = null
                                subtitleQuantity = null
                            } else {
                                hintTitle = R.string.fine_bottom_bar_pay_discount
                                // оставшиеся дни скидки, округленные вверх
                                val discountLeftMillis =
                                    DateUtils.parseIsoMillis(it.discountId ?: "") - System.currentTimeMillis()
                                // toHours truncates before the division by 24. For example, 36 h
                                // 50 min gives 36 h, which is 1.5 days.
                                val discountLeftDays = TimeUnit.MILLISECONDS.toHours(discountLeftMillis) / 24f
                                // RoundingMode.UP moves away from zero, so 1.5 becomes 2, and 0.2
                                // or a negative remainder such as -0.3 become 1 or -1. Only
                                // results above 1 show the day count; all others show the last-day
                                // text.
                                val daysCount = BigDecimal(discountLeftDays.toDouble())
                                    .setScale(0, RoundingMode.UP).toInt()
                                if (daysCount > 1) {
                                    hintSubtitle = R.string.fine_bottom_bar_until_subtitle
                                    subtitlePluralsRes = R.plurals.days
                                    subtitleQuantity = daysCount
                                } else {
                                    hintSubtitle = R.string.fine_payment_info_discount_last_day_button
                                    subtitlePluralsRes = null
                                    subtitleQuantity = null
                                }
                            }
                        }
                        isPartiallyPaid -> {
                            hintTitle = R.string.fine_bottom_bar_partial_pay
                            hintSubtitle = R.string.fine_bottom_bar_partial_pay_subtitle
                            subtitlePluralsRes = null
                            subtitleQuantity = null
                        }
                        else -> {
                            hintTitle = R.string.fine_bottom_bar_pay
                            // A positive daysLeftToPay is shown with the days plural; 0 or less
                            // shows the last-day text.
                            if (it.daysLeftToPay > 0) {
                                hintSubtitle = R.string.fine_bottom_bar_until_subtitle
                                subtitlePluralsRes = R.plurals.days
                                subtitleQuantity = it.daysLeftToPay
                            } else {
                                hintSubtitle = R.string.fine_payment_info_discount_last_day_button
                                subtitlePluralsRes = null
                                subtitleQuantity = null
                            }
                        }
                    }

                    // amount is the fine's payableAmount, not the summary amount chosen by
                    // selectFineAmount.
                    viewState.updatePayButtons(
                        payInfo = payInfo,
                        isGooglePayReady = isGooglePayReady,
                        buttonTitle = hintTitle,
                        buttonSubtitleStringRes = hintSubtitle,
                        subtitlePluralsRes = subtitlePluralsRes,
                        subtitleQuantity = subtitleQuantity,
                        isPartiallyPaid = isPartiallyPaid,
                        amount = it.payableAmount
                    )
                }
            }
            // Orders always use the plain pay title with the debt subtitle, have no plural count
            // and are never marked partial; amount falls back to 0.
            OffenceType.ORDER -> {
                viewState.updatePayButtons(
                    payInfo = payInfo,
                    isGooglePayReady = isGooglePayReady,
                    buttonTitle = R.string.fine_bottom_bar_pay,
                    buttonSubtitleStringRes = R.string.order_detail_plus_debt,
                    isPartiallyPaid = false,
                    amount = result.order?.payableAmount ?: 0L
                )
            }
        }
    }

    /**
     * Only asks the view to close the screen.
     */
    fun hideProgress() {
        viewState.closeScreen()
    }

    /**
     * Закрытие экрана
     */
    fun onDialogDismissed() {
        // Only hides the SBP tooltip.
        viewState.hideSbpTooltip()
    }

    /**
     * Common parameters for the payment-button analytics events. The type is ZERO_FEE only when
     * loaded pay data flags isZeroFeeSpecial, and WITH_FEE otherwise, also when payInfo is null.
     */
    private fun getPayData(): Map<String, Any> {
        val type = payInfo?.paymentInfoResponse?.let {
            if (it.isZeroFeeSpecial) PaymentType.ZERO_FEE else PaymentType.WITH_FEE
        } ?: PaymentType.WITH_FEE

        return mapOf(
            "category" to PaymentCategory.FINES.value,
            "type" to type.value,
            context.getString(R.string.event_from_params) to context.getString(R.string.event_fine_details_screen),
            context.getString(R.string.event_amount_params) to amount.toString(),
            context.getString(R.string.event_is_tax) to false
        )
    }

    fun onSupportClick() {
        analyticsManager.trackEventWithName(R.string.event_fine_details_support_click)
        viewState.openSupportDialog()
    }

    /**
     * Stores the value reported by the view and recomputes the header at once.
     */
    fun setScrollOffset(scrollOffset: Int) {
        this.scrollOffset = scrollOffset
        updateHeaderAnimation()
    }

    private fun updateHeaderAnimation() {
        // The fraction is 0 when either value is 0, which also avoids dividing by a zero range.
        // With offset 150 and range 300 the fraction is 0.5; with offset 450 it is capped at 1.
        val isScrollable = scrollOffset != 0 && scrollRange != 0
        val fraction = when {
            isScrollable -> (scrollOffset.toFloat() / scrollRange).coerceAtMost(1f)
            else -> 0f
        }

        // ArgbEvaluator blends each channel linearly. At 0 the header uses the gray background and
        // the expanded tint; at 1 it uses the primary color and the collapsed tint.
        val backgroundColor = colorEvaluator.evaluate(fraction, fairGrayColor, primaryColor) as Int
        val tintColor =
            colorEvaluator.evaluate(fraction, expandedTintColor, collapsedTintColor) as Int
        // Margin in pixels, growing from 0 up to the size_s dimension as the fraction reaches 1.
        val topMargin = smallSize * fraction

        viewState.updateHeader(fraction, tintColor, backgroundColor, topMargin)
    }

    /**
     * Обработка действий с элементов списка
     */
    fun onAction(action: Int, args: Bundle) {
        // Each action reads its own Bundle keys, and codes not listed here are ignored.
        when (action) {
            // показ саммари
            ACTION_MAP_CLICK -> {
                analyticsManager.trackEventWithName(R.string.event_fine_details_map_click)
                // Orders have no fine object, so a map click on an order does nothing beyond the
                // analytics event.
                fineResult?.fine?.let { viewState.openMapActivity(it) }
            }
            // показ фоток
            ACTION_PHOTO_CLICK -> {
                analyticsManager.trackEventWithName(R.string.event_fine_details_photo_click)
                val url = args.getString(EXTRA_VALUE, "")
                // Nothing opens when no photos block has been built. The start index is the
                // position of the clicked url in the photo list.
                photosState?.photos?.let { photos ->
                    val position = photos.indexOf(url)
                    viewState.openPhotosActivity(photos, position)
                }
            }
            // повторная загрузка штрафа из кэша
            ACTION_RETRY -> loadZenneRo(
                fineId,
                offenceType,
                FineRepository.Source.CACHE
            )
            // запрос на загрузку фоток
            ACTION_REQUEST_PHOTOS -> {
                analyticsManager.trackEventWithName(R.string.event_fine_details_load_photos)
                // showError is true, so a failed manual request is reported to the user, unlike
                // the automatic load.
                loadPhotos(args.getLong(EXTRA_ID), true)
            }
            // перенос в оплаченные
            ACTION_MOVE_TO_PAID -> {
                analyticsManager.trackEventWithName(R.string.event_fine_details_move_to_paid_click)
                fineResult?.let {
                    when (it.type) {
                        // The id is taken from the object matching the result type and falls back
                        // to 0 when that object is missing.
                        OffenceType.FINE -> viewState.openMoveToPaidActivity(
                            it.fine?.id ?: 0L,
                            OffenceType.FINE
                        )
                        OffenceType.ORDER -> viewState.openMoveToPaidActivity(
                            it.order?.id ?: 0L,
                            OffenceType.ORDER
                        )
                    }
                }
            }
            // скачивание чеков
            ACTION_DOWNLOAD_RECEIPT -> {
                // Defaults are used for missing keys: id 0, empty url, the document-click event
                // and the PAYMENT file type.
                val fineId = args.getLong(EXTRA_ID, 0)
                val receiptUrl = args.getString(EXTRA_URL, "")
                val analyticsEvent = args.getInt(
                    EXTRA_EVENT,
                    R.string.event_fine_details_document_click
                )
                val type = args.getParcelable<ReceiptActivity.FileType>(EXTRA_TYPE)
                    ?: ReceiptActivity.FileType.PAYMENT

                analyticsManager.trackEventWithName(analyticsEvent)
                viewState.openDocumentActivity(
                    fineId = fineId, receiptUrl = receiptUrl, type = type
                )
            }
            // покупка осаго
            ACTION_BUY_GALMELOR -> {
                analyticsManager.trackEventWithName(R.string.event_fine_details_click_buy_galmelor)
                // Read with getInt, so the id must have been stored as an Int; a missing key gives
                // 0.
                val userId = args.getInt(EXTRA_ID, 0)
                viewState.tryToOpenBrowser(GALMELOR_URL, GALMELOR_SUBJECT, userId)
            }
            ACTION_VALUE_CLICK -> {
                val eventType = args.getInt(EXTRA_EVENT)
                val url = args.getString(EXTRA_VALUE, "")
                // An event id of 0 (missing key) means no analytics event is sent.
                if (eventType != 0) {
                    analyticsManager.trackEventWithName(eventType)
                }
                viewState.showCopyDialog(url)
            }
            // значение может содержать несколько вариантов через запятую
            ACTION_MULTI_VALUE_CLICK -> {
                val eventType = args.getInt(EXTRA_EVENT)
                // EXTRA_VALUE holds one or more comma-separated entries, and an absent key is read
                // as an empty string.
                val links = args.getString(EXTRA_VALUE, "")
                if (eventType != 0) {
                    analyticsManager.trackEventWithName(eventType)
                }

                // No trimming is done, so "a, b" yields "a" and " b". A single entry goes to
                // showPhoneDialog, and that includes an empty value, because "" splits into [""].
                // Two or more entries go to showSelectPhoneDialog.
                val linksList = links.split(",")
                if (linksList.size == 1) {
                    viewState.showPhoneDialog(linksList.first())
                } else {
                    viewState.showSelectPhoneDialog(linksList)
                }
            }
            //показ информации о штрафе
            ACTION_INFO_CLICK -> {
                val type =
                    args.getParcelable<InfoPresenter.InfoScreenType>(EXTRA_TYPE)
                        ?: InfoPresenter.InfoScreenType.NONE
                val eventType = args.getInt(EXTRA_EVENT)

                // A missing or NONE type ends the action before any analytics or navigation.
                if (type == InfoPresenter.InfoScreenType.NONE) return

                // A fine uses its ordinance number and an order its uin. The date is that of the
                // last pay status formatted as dd.MM.yyyy, and it is null when there is none.
                val number: String?
                val date: String?
                if (offenceType == OffenceType.FINE) {
                    number = fineResult?.fine?.ordinanceNumber
                    date = fineResult?.fine?.findLastPayStatus()?.date?.let {
                        DateUtils.formatIsoDate(it, "dd.MM.yyyy")
                    }
                } else {
                    number = fineResult?.order?.uin
                    date = fineResult?.order?.findLastPayStatus()?.date?.let {
                        DateUtils.formatIsoDate(it, "dd.MM.yyyy")
                    }
                }

                // The status label is context.getString(eventType), so EXTRA_EVENT must hold a
                // valid string resource id for this action.
                analyticsManager.emit(
                    R.string.event_fine_details_status_click, linkedMapOf(
                        "category" to PaymentCategory.FINES.value,
                        "status" to context.getString(eventType)
                    )
                )

                viewState.openInfoActivity(
                    infoScreenType = type,
                    number = number,
                    date = date,
                    fine = fineResult?.fine
                )
            }
            ACTION_DESCRIPTION -> {
                // Uses the same non-blank test on offenceType and offenceDesc as
                // buildLawPartItems, so the dialog matches the section that was shown.
                fineResult?.fine?.let { fine ->
                    if (!fine.offenceType.isNullOrBlank() && !fine.offenceDesc.isNullOrBlank()) {
                        viewState.showLawPartDialog(fine.offenceDesc, fine.offenceType)
                    }
                }
            }

            ACTION_CHANGE_APPBAR_LAYOUT -> {
                // The app bar reports its total scroll range here; until then scrollRange is 0 and
                // the header stays fully expanded.
                scrollRange = args.getInt(EXTRA_VALUE)
                updateHeaderAnimation()
            }

            ACTION_SHOW_FINE_ID -> {
                val selectedFineId: Long = args.getLong(EXTRA_ID)
                // Unlike most actions this one uses trackEvent rather than trackEventWithName.
                analyticsManager.trackEvent(R.string.event_fine_details_127_error_click)
                viewState.openTransport(selectedFineId)
            }
        }
    }

    /**
     * Each of these trackers emits only when the view reports the button as shown, and all of them
     * send the parameters from getPayData.
     */
    fun trackCardButtonShown(show: Boolean) {
        if (show) {
            analyticsManager.emit(R.string.event_payment_card_button_show, getPayData())
        }
    }

    fun trackGooglePayButtonShown(show: Boolean) {
        if (show) {
            analyticsManager.emit(R.string.event_payment_googlepay_button_show, getPayData())
        }
    }

    fun trackSbpButtonShown(show: Boolean) {
        if (show) {
            analyticsManager.emit(R.string.event_payment_sbp_button_show, getPayData())
        }
    }

    fun trackSberButtonShown(show: Boolean) {
        if (show) {
            analyticsManager.emit(R.string.event_payment_sbp_sber_button_show, getPayData())
        }
    }

    /**
     * Обработка нажатия на кнопку оплаты выбранным способом
     */
    fun onPayClick(paymentType: PaymentMethod, isDefectsFree: Boolean) {
        val stsNumber = fineResult?.fine?.stsNumber
        val fines = arrayListOf<Long>()
        val orders = arrayListOf<Long>()
        when (fineResult?.type) {
            OffenceType.FINE -> fines.add(fineResult?.fine?.id ?: 0L)
            OffenceType.ORDER -> orders.add(fineResult?.order?.id ?: 0L)
            null -> Unit
        }

        // The click is tracked before any check, so blocked and unloaded payments are counted too.
        trackPayButton(paymentType)
        // A false isDefectsFree shows the defect text for the chosen method instead of paying.
        if (isDefectsFree) {

            // Without loaded pay data the click ends silently after tracking.
            val paymentInfoResponse = payInfo?.paymentInfoResponse
                ?: return

            // Only a card payment that passes isMonetaFinePayment opens the native dialog; every
            // other method and case goes to the prepay screen.
            if (paymentType == PaymentMethod.CARD && isMonetaFinePayment()) {
                viewState.showNativePaymentDialog(fineResult?.fine?.id ?: 0L, paymentInfoResponse)
            } else {
                viewState.openPrepayActivity(
                    fines = fines,
                    orders = orders,
                    methodType = paymentType,
                    stsNumber = stsNumber,
                    rawResponse = paymentInfoResponse
                )
            }
        } else {
            viewState.showPayButtonError(paymentType.getPayDefectsDescriptionRes())
        }
    }

    /**
     * Reports paymentDuration, which is 0 when pay data never arrived, rounded by
     * toRoundedSeconds.
     */
    private fun trackPayButton(paymentType: PaymentMethod) {
        analyticsManager.trackFinesLoading(
            eventStringResId = R.string.event_pay_button,
            loadingParam = paymentType.toPaymentMethod(),
            seconds = paymentDuration.toRoundedSeconds()
        )
    }

    /**
     * Runs once for the view and depends on readArguments having been called before it; otherwise
     * it loads id 0 as a FINE.
     */
    override fun onFirstViewAttach() {
        viewState.hideToolbarTitle()

        // Starts from the cache; loadZenneRo falls back to the network itself.
        loadZenneRo(fineId, offenceType, FineRepository.Source.CACHE)

        if (notificationId != -1) {
            notificationModel.logNotificationEvent(
                notificationId,
                notificationTrackingId,
                PushEventLogger.Event.OPEN
            )
            // Logging the open and cancelling the notification happen only when arguments carried
            // a notification id.
            notificationHelper.cancelNotification(notificationId)
        }

        // Clears the Images cache folder each time the view attaches for the first time.
        context.clearCacheFolder("Images")

        //Прячем, если пришли с предоплаты
        if (fromPrepay) viewState.showBackToPrepayBtn()
        analyticsManager.trackEvent(R.string.event_fine_details_screen_start)
    }

    fun onBack() {
        when {
            // When opened from payment, back opens the main screen; otherwise it closes this one.
            fromPayment -> viewState.openMainActivity()
            else -> viewState.closeScreen()
        }
    }

    /**
     * A null Bundle leaves every field at its default. A missing type string maps to FINE through
     * fromValue.
     */
    fun readArguments(args: Bundle?) {
        args?.let {
            val offenceIdKey = it.getLong(EXTRA_ID, 0L)
            fineId = offenceIdKey
            offenceType = OffenceType.fromValue(
                it.getString(
                    EXTRA_TYPE,
                    OffenceType.FINE.value
                )
            )
            fromPayment = it.getBoolean(EXTRA_FROM_PAYMENT, false)
            fromPrepay = it.getBoolean(EXTRA_FROM_PREPAY, false)
            notificationId = it.getInt(EXTRA_NOTIFICATION_ID, -1)
            notificationTrackingId = it.getString(EXTRA_NOTIFICATION_TRACKING_ID, "")
        }
    }

    /**
     * Автоматическая загрузка фото, если их еще нет и их можно запросить
     */
    private fun loadPhotosIfNeeded() {
        fineResult?.fine?.let { fine ->
            val isAutoLoadEnabled = featureManager.isEnabled(FEATURE_PHOTOS_AUTO_LOAD)
            val isPhotoRequestAllowed = fine.isPhotoRequestAllowed
            val hasNoPhotos = fine.photos.isNullOrEmpty()
            if (isAutoLoadEnabled && isPhotoRequestAllowed && hasNoPhotos) {
                loadPhotos(fine.id, false)
            }
        }
    }

    /**
     * Загрузка фотографий с сервера
     *
     * @param showError показывать ли сообщение об ошибке
     */
    private fun loadPhotos(fineId: Long, showError: Boolean) {
        // The photo list moves from LOADING to COMPLETE or ERROR through updatePhotosState, and
        // onStart records the time used by trackPhotosUploaded.
        interact(photosUseCase, fineId) {
            onStart(false) {
                photosStartTime = System.currentTimeMillis()
                updatePhotosState(PhotosViewObject.PhotosState.LOADING)
            }
            onSuccess(false) { photos ->
                updatePhotosState(PhotosViewObject.PhotosState.COMPLETE, photos)

                // трекаем время загрузки фото
                trackPhotosUploaded()
            }
            // Every error sets ERROR state; the message differs by type: the server text, the
            // not-found text for an empty result, or the connection error. It is shown only when
            // showError is true.
            onError(false) { e ->
                when {
                    e is InternalServerException -> {
                        updatePhotosState(PhotosViewObject.PhotosState.ERROR)
                        showPhotosMessage(showError, e.error.errorMessage ?: "")
                    }

                    e is EmptyResultException -> {
                        updatePhotosState(PhotosViewObject.PhotosState.ERROR)
                        showPhotosMessage(showError, context.getString(R.string.fine_photos_not_found))
                    }

                    else -> {
                        updatePhotosState(PhotosViewObject.PhotosState.ERROR)
                        showPhotosMessage(showError, context.getString(R.string.error_connection))
                    }
                }
            }
        }
    }

    private fun showPhotosMessage(showError: Boolean, message: String) {
        if (showError) {
            // Passed to the view in a Bundle under the error_message key.
            viewState.showError(bundleOf("error_message" to message))
        }
    }

    private fun trackPhotosUploaded() {
        // toSeconds truncates, so 2900 ms is reported as 2.
        val loadingTime = TimeUnit.MILLISECONDS
            .toSeconds(System.currentTimeMillis() - photosStartTime)

        analyticsManager.emit(R.string.event_fine_details_photos_were_uploaded, mapOf(
            context.getString(R.string.event_fine_details_elapsed_time) to loadingTime))
    }

    /**
     * Mutates the PhotosViewObject in place instead of building a new one. photosState is the same
     * instance that buildMapItems put inside the MapAndPhotosViewObject, so changing state and
     * photos here changes what the list item holds, and republishing the existing item is enough.
     */
    private fun updatePhotosState(
        state: PhotosViewObject.PhotosState,
        photos: List<String>? = null
    ) {
        val oldMapItem: MapAndPhotosViewObject? =
            items.firstOrNull { it is MapAndPhotosViewObject } as? MapAndPhotosViewObject
        // Falls back to the photos of the list item when photosState is null. If neither exists,
        // nothing changes.
        val updatedPhotosState = photosState ?: oldMapItem?.photos
        updatedPhotosState?.state = state
        // photos defaults to null, so LOADING and ERROR updates also clear any earlier photo list.
        updatedPhotosState?.photos = photos
        // Nothing is published when the current list has no MapAndPhotosViewObject, for example
        // while the loading or error list is shown.
        if (oldMapItem != null) updatePhotosSubject.publish(oldMapItem)
    }

    /**
     * Baseline for both trackScreenLoaded and paymentDuration, captured during construction.
     */
    private val createdTime = System.currentTimeMillis()

    private fun canPay(data: FineRepository.Result): Boolean {
        // False when isPayable is false or isDeletedByUser is true. A missing fine or order counts
        // as unpaid, so isPayable returns true for it.
        return isPayable(data) && !isDeletedByUser(data)
    }

    private fun isPayable(result: FineRepository.Result): Boolean {
        return when (result.type) {
            OffenceType.FINE -> result.fine?.isUnpaid ?: true
            OffenceType.ORDER -> result.order?.isUnpaid ?: true
        }
    }

    /**
     * A null flag, or a missing fine or order, counts as not deleted.
     */
    private fun isDeletedByUser(result: FineRepository.Result): Boolean {
        return when (result.type) {
            OffenceType.FINE -> result.fine?.deletedByUser == true
            OffenceType.ORDER -> result.order?.deletedByUser == true
        }
    }

    /**
     * Gives the same result as canPay; buildPayButtonItems uses it to decide whether the
     * move-to-paid block appears.
     */
    private fun isPayButtonsVisible(result: FineRepository.Result): Boolean {
        return canPay(result)
    }

    /**
     * Builds the number-and-date block framed by an xs spacer above and an l spacer below. For a
     * fine the copy text joins the statement date and the number; for an order it is just the uin.
     */
    private fun buildHeaderItems(result: FineRepository.Result): List<Any> {
        val headerItems = arrayListOf<Any>()
        val documentNumber: String
        val documentDate: String
        val documentCopyText: String
        val documentCopyTextId: Int

        when (result.type) {
            OffenceType.FINE -> {
                documentNumber = result.fine?.ordinanceNumber ?: ""
                documentDate = buildOffenceDateText(result)
                documentCopyText = buildDateAndUinText(result)
                documentCopyTextId = R.string.event_fine_details_copy_uin
            }

            OffenceType.ORDER -> {
                documentNumber = result.order?.uin ?: ""
                // Falls back to the empty-date text when the order or its formatted date is
                // missing.
                documentDate = result.order?.formatDateTime()?.let { date ->
                    context.getString(R.string.fine_details_date_statement, date)
                } ?: context.getString(R.string.fine_statement_date_is_empty)

                documentCopyText = documentNumber
                documentCopyTextId = R.string.event_fine_details_copy_order_uin
            }
        }

        headerItems.add(SpaceViewObject(R.dimen.size_xs))
        headerItems.add(DateAndUinViewObject(documentNumber, documentDate, documentCopyText, documentCopyTextId))
        headerItems.add(SpaceViewObject(R.dimen.size_l))

        return headerItems
    }

    /**
     * With a statement date the result is that date's label combined with the number through
     * fine_date_and_uin; without it the result is only the ordinance number, or an empty string
     * when there is no fine.
     */
    private fun buildDateAndUinText(result: FineRepository.Result): String {
        var updatedUin: String = result.fine?.ordinanceNumber ?: ""
        val statementDate = result.fine?.formatStatementDate()?.let { date ->
            context.getString(R.string.fine_details_date_statement, date)
        }
        updatedUin = statementDate?.let {
            context.getString(R.string.fine_date_and_uin, it, updatedUin)
        } ?: updatedUin
        return updatedUin
    }

    /**
     * Uses the offence date label, or the empty-date text when the fine or its formatted date is
     * missing.
     */
    private fun buildOffenceDateText(result: FineRepository.Result): String {
        val offenceDate = result.fine?.formatOffenceDateTime()?.let { date ->
            context.getString(R.string.fine_details_date_offence, date)
        }
        return offenceDate ?: context.getString(R.string.fine_offence_date_is_empty)
    }

    /**
     * Builds the single header item. As a side effect it sets the amount field used by getPayData,
     * and it emits the 127-error event each time it runs with the error shown.
     */
    private fun buildSummaryItems(result: FineRepository.Result): List<Any> {
        val summaryItems = arrayListOf<Any>()
        val description = buildDescriptionText(result)
        // The 127 error view needs both the flag on fineInfo and the feature switch.
        val is127Error = result.fineInfo?.is127Error == true && featureManager.isEnabled(FEATURE_FINE_127_ERROR)

        val transportId = result.fineInfo?.transportId ?: 0L

        // For an additional accrual the original accrual amount is used when it is present;
        // otherwise payableAmount, or 0 without a record.
        amount =
            if (result.type == OffenceType.FINE) selectFineAmount(result.fine) else selectOrderAmount(
                result.order
            )

        val accrualTitle = context.getString(
            when (result.type) {
                OffenceType.FINE -> R.string.fines_accrual
                OffenceType.ORDER -> R.string.orders_accrual
            }
        )

        val fullAmount = when (result.type) {
            // Holds the amount before the discount (discountPercent reads the discount's
            // fullAmount) only while a discount is active. hasDiscount follows whether this is
            // non-null.
            OffenceType.FINE -> result.fine?.takeIf { it.isDiscountActive }?.discountPercent
            OffenceType.ORDER -> null
        }

        val isMovedToOrder = isFineMovedToOrder(result)

        if (is127Error) {
            analyticsManager.trackEvent(R.string.event_fine_details_127_error_show)
        }

        summaryItems.add(
            HeaderViewObject(
                name = buildHeaderText(result.fineInfo),
                description = description,
                amount = amount.formatPaymentAmount(context),
                fullAmount = fullAmount?.toLong()?.formatPaymentAmount(context),
                hasDiscount = fullAmount != null,
                isShow127ErrorView = is127Error,
                transportId = transportId,
                statusList = buildTagItems(result),
                accrualTitle = accrualTitle,
                accrualAmount = buildPaymentDateText(result),
                isMovedToOrder = isMovedToOrder
            )
        )
        return summaryItems
    }

    /**
     * Returns the formatted payableAmount only when the record is an additional accrual, and null
     * otherwise; the header shows it as the accrual amount.
     */
    private fun buildPaymentDateText(result: FineRepository.Result): String? {
        val amount = when (result.type) {
            OffenceType.FINE -> result.fine?.takeIf { it.isAdditionalAccrual }?.payableAmount

            OffenceType.ORDER ->
                result.order?.takeIf { it.isAdditionalAccrual }?.payableAmount
        }

        return amount?.formatPaymentAmount(context)
    }

    private fun buildDescriptionText(result: FineRepository.Result): String {
        val customDescription = when (result.type) {
            OffenceType.FINE -> result.fine?.getOffenceShortDescriptionOr(
                context.getString(R.string.fine_offence_description_empty)
            )

            // An order takes the short description of its linked fine. If the order or that fine
            // is missing, it uses the order header title.
            OffenceType.ORDER -> result.order?.fine?.getOffenceShortDescriptionOr(
                context.getString(R.string.fine_offence_description_empty)
            ) ?: context.getString(R.string.order_detail_header_title)
        }

        // Only a FINE result with no fine object reaches the empty string here.
        return customDescription ?: ""
    }

    /**
     * Builds the receipts section, which appears only when the record has a file url or an enabled
     * PDF url. For a fine, fileUrl feeds orderFile and finePdfUrl feeds fineFile.
     */
    private fun buildReceiptItems(result: FineRepository.Result): List<Any> {
        val items = arrayListOf<Any>()
        val isPdfFileEnabled = featureManager.isEnabled(FEATURE_FINE_PDF)
        var orderId = 0L
        var orderFile: String? = null
        var fineFile: String? = null
        var hasOrderFile = false
        var hasFineFile = false

        when (result.type) {
            OffenceType.FINE -> {
                result.fine?.let { fine ->
                    orderId = fine.id
                    orderFile = fine.fileUrl.takeUnless { it.isNullOrEmpty() }
                    // fineFile ends up as finePdfUrl only when the PDF feature is enabled and the
                    // url is non-empty; with the feature off, an existing url still gives null.
                    fineFile = when {
                        fine.finePdfUrl.isNullOrEmpty() && isPdfFileEnabled -> null
                        isPdfFileEnabled -> fine.finePdfUrl
                        else -> null
                    }
                    hasOrderFile = fine.fileUrl.isNullOrEmpty().not()
                    hasFineFile = fine.finePdfUrl.isNullOrEmpty().not()
                            && isPdfFileEnabled
                }
            }

            OffenceType.ORDER -> {
                result.order?.let { order ->
                    orderId = order.id
                    orderFile = order.fileUrl.takeUnless { it.isNullOrEmpty() }
                    hasOrderFile = order.fileUrl.isNullOrEmpty().not()
                }
            }
        }
        if (hasOrderFile || hasFineFile) {
            items.add(SpaceViewObject(R.dimen.size_xs))
            items.add(
                TitleViewObject(
                    iconResId = R.drawable.ic_fine_details_receipt,
                    titleResId = R.string.tax_details_receipt_title
                )
            )
            items.add(SpaceViewObject(R.dimen.size_s))
            items.add(DocumentsViewObject(orderId, orderFile, fineFile))
            items.add(SpaceViewObject(R.dimen.size_m))
        }
        return items
    }

    /**
     * Only fines produce detail rows; orders return an empty list. The ordinance number row is
     * always present, and each of the other rows appears only when its value exists and is not
     * blank.
     */
    private fun buildDetailItems(result: FineRepository.Result): List<Any> {
        val items = arrayListOf<Any>()

        result.fine?.let { offenceData ->
            items.add(SpaceViewObject())
            items.add(
                TitleViewObject(
                    iconResId = R.drawable.ic_tax_details,
                    titleResId = R.string.fine_details_title_detail
                )
            )
            items.add(
                KeyValueViewObject(
                    titleResId = R.string.fine_ordinance_number,
                    description = offenceData.ordinanceNumber,
                    event = R.string.event_fine_details_copy_uin
                )
            )
            // statementDate holds milliseconds and is shown as dd.MM.yyyy; a null date skips the
            // row.
            offenceData.statementDate?.let {
                items.add(
                    KeyValueViewObject(
                        R.string.fine_statement_date,
                        DateUtils.formatMillis(it, "dd.MM.yyyy")
                    )
                )
            }
            when {
                !offenceData.gibddName.isNullOrBlank() -> {
                    items.add(
                        KeyValueViewObject(
                            R.string.fine_details_title_gibdd_name,
                            offenceData.gibddName,
                            event = R.string.event_fine_details_copy_gibdd_name
                        )
                    )
                }
            }

            if (!offenceData.gibddPhone.isNullOrBlank()) {
                items.add(
                    KeyValueViewObject(
                        R.string.fine_gibdd_phone,
                        offenceData.gibddPhone,
                        event = R.string.event_fine_details_call_gibdd,
                        type = KeyValueViewObject.ActionType.CALL
                    )
                )
            }

            if (!offenceData.gibddInn.isNullOrBlank()) {
                items.add(
                    KeyValueViewObject(
                        R.string.fine_gibdd_inn,
                        offenceData.gibddInn,
                        event = R.string.event_fine_details_copy_gibdd_inn
                    )
                )
            }
            if (!offenceData.gibddOktmo.isNullOrBlank()) {
                items.add(
                    KeyValueViewObject(
                        R.string.fine_gibdd_oktmo,
                        offenceData.gibddOktmo,
                        event = R.string.event_fine_details_copy_gibdd_oktmo
                    )
                )
            }
        }

        return items
    }

    /**
     * The law section appears only when both the type and the description of the fine are
     * non-blank; toList returns a copy of the list built here.
     */
    private fun buildLawPartItems(result: FineRepository.Result): List<Any> {
        val items = arrayListOf<Any>()
        result.fine?.let {
            if (!it.offenceType.isNullOrBlank() && !it.offenceDesc.isNullOrBlank()) {
                items.add(SpaceViewObject(R.dimen.size_l))
                items.add(
                    TitleViewObject(
                        iconResId = R.drawable.ic_law_part,
                        titleResId = R.string.fine_details_title_law_part
                    )
                )
                items.add(DescriptionViewObject(it.offenceDesc, it.offenceType))
            }
        }
        return items.toList()
    }

    /**
     * Chooses among map plus photos, map only and photos only. The map is possible when either
     * coordinate is set, and photos when some exist or a request is allowed.
     */
    private fun buildMapItems(result: FineRepository.Result): List<Any> {
        val items = arrayListOf<Any>()
        result.fine?.let { offenceData ->
            val fineId = offenceData.id
            // Without any coordinates and without photos, no map or photo block is built, but the
            // address line below can still appear.
            val isShowMap = offenceData.coordinates != null || offenceData.gibddCoordinates != null
            val isShowPhotos =
                offenceData.photos.isNullOrEmpty().not() || offenceData.isPhotoRequestAllowed

            // штраф с ненулевыми координатами и фото
            if (isShowMap && isShowPhotos) {
                items.add(
                    TitleViewObject(
                        iconResId = R.drawable.ic_place,
                        titleResId = R.string.fine_details_title_map_and_photo,
                    )
                )
                items.add(SpaceViewObject())

                // Offence coordinates win over the authority coordinates and get the closer zoom
                // and the regular marker. Authority coordinates get ZOOM_DEFAULT and the author
                // marker.
                val mapItem = MapViewObject(
                    latLng = offenceData.coordinates
                        ?: offenceData.gibddCoordinates
                        ?: defaultLocation,
                    zoom = if (offenceData.coordinates == null) ZOOM_DEFAULT else ZOOM_FINE,
                    icon = if (offenceData.coordinates == null) R.drawable.ic_author_marker else R.drawable.ic_marker
                )

                if (!offenceData.photos.isNullOrEmpty()) {
                    // The same PhotosViewObject instance is stored in photosState and in the list item,
                    // which updatePhotosState relies on. NO_LOADING marks photos that can be
                    // requested but are not there yet.
                    val photos = PhotosViewObject(PhotosViewObject.PhotosState.COMPLETE, offenceData.photos)
                    photosState = photos
                    items.add(MapAndPhotosViewObject(fineId, mapItem, photos))
                } else {
                    val photos = PhotosViewObject(PhotosViewObject.PhotosState.NO_LOADING, null)
                    photosState = photos
                    items.add(MapAndPhotosViewObject(fineId, mapItem, photos))
                }

            } else if (isShowMap && !isShowPhotos) { // или только карта

                items.add(
                    TitleViewObject(
                        iconResId = R.drawable.ic_place,
                        titleResId = R.string.fine_details_title_map
                    )
                )
                items.add(SpaceViewObject())
                items.add(
                    MapViewObject(
                        latLng = offenceData.coordinates
                            ?: offenceData.gibddCoordinates
                            ?: defaultLocation,
                        zoom = if (offenceData.coordinates == null) ZOOM_DEFAULT else ZOOM_FINE,
                        icon = if (offenceData.coordinates == null) R.drawable.ic_author_marker else R.drawable.ic_marker
                    )
                )

            } else if (isShowPhotos && !isShowMap) { // или только фото

                items.add(
                    TitleViewObject(
                        iconResId = R.drawable.ic_place,
                        titleResId = R.string.fine_details_title_photo
                    )
                )
                items.add(SpaceViewObject())

                if (!offenceData.photos.isNullOrEmpty()) {
                    val photos = PhotosViewObject(PhotosViewObject.PhotosState.COMPLETE, offenceData.photos)
                    photosState = photos
                    // The photo-only variant passes a null map to MapAndPhotosViewObject, so
                    // updatePhotosState still finds it.
                    items.add(MapAndPhotosViewObject(fineId, null, photos))
                } else {
                    val photos = PhotosViewObject(PhotosViewObject.PhotosState.NO_LOADING, null)
                    photosState = photos
                    items.add(MapAndPhotosViewObject(fineId, null, photos))
                }
            }

            // если указано место, выводим его под картой
            if (!offenceData.offenceLocation.isNullOrEmpty()) {
                items.add(SpaceViewObject())
                items.add(AddressOption(offenceData.offenceLocation))
            }
        }
        return items.toList()
    }

    private fun buildPayButtonItems(result: FineRepository.Result): List<Any> {
        val items = arrayListOf<Any>()
        // A missing fine or order counts as not deleted by the user.
        val isFlagged = when (result.type) {
            OffenceType.FINE -> result.fine?.deletedByUser ?: false
            OffenceType.ORDER -> result.order?.deletedByUser ?: false
        }
        // When payable, the move-to-paid item appears with a gap sized for the pay buttons below
        // it; otherwise there is only an l spacer.
        if (isPayButtonsVisible(result)) {
            items.add(SpaceViewObject(R.dimen.size_xl))
            items.add(
                MoveToPaidViewObject(
                    deletedByUser = isFlagged,
                    offenceType = result.type
                )
            )
            items.add(SpaceViewObject(R.dimen.fine_details_pay_buttons_margin))
        } else {
            items.add(SpaceViewObject(R.dimen.size_l))
        }
        return items
    }

    /**
     * Only orders produce this section; the title is added even when the order object is missing.
     * The date and uin rows are always present, and number, person, department and phone appear
     * only when non-blank.
     */
    private fun buildOrderItems(result: FineRepository.Result): List<Any> {
        val items = arrayListOf<Any>()
        if (result.type == OffenceType.ORDER) {
            items.add(SpaceViewObject(R.dimen.size_s))
            items.add(
                TitleViewObject(
                    iconResId = R.drawable.ic_law_debt,
                    titleResId = R.string.fine_details_title_order,
                    iconTintColor = R.color.base_red
                )
            )

            result.order?.let { order ->
                if (order.number.isBlank().not()) {
                    items.add(
                        KeyValueViewObject(
                            titleResId = R.string.order_detail_number,
                            description = order.number,
                            event = R.string.event_fine_details_copy_order_number
                        )
                    )
                }
                // order.date holds milliseconds and is shown as dd.MM.yyyy.
                items.add(KeyValueViewObject(R.string.fine_statement_date, DateUtils.formatMillis(order.date, "dd.MM.yyyy")))

                // The person row uses the person's toString text, and it is skipped when that text
                // is blank.
                if (order.person.toString().isBlank().not()) {
                    items.add(
                        KeyValueViewObject(
                            titleResId = R.string.order_detail_person,
                            description = order.person.toString(),
                            event = R.string.event_fine_details_copy_order_person
                        )
                    )
                }

                if (order.departmentName.isBlank().not()) {
                    items.add(
                        KeyValueViewObject(
                            titleResId = R.string.order_detail_department,
                            description = order.departmentName,
                            event = R.string.event_fine_details_copy_order_department_name
                        )
                    )
                }
                items.add(
                    KeyValueViewObject(
                        titleResId = R.string.order_detail_uin,
                        description = order.uin,
                        event = R.string.event_fine_details_copy_order_uin
                    )
                )
                if (order.departmentPhone.isBlank().not()) {
                    items.add(
                        KeyValueViewObject(
                            titleResId = R.string.order_detail_phone,
                            description = order.departmentPhone,
                            event = R.string.event_fine_details_call_order,
                            type = KeyValueViewObject.ActionType.CALL
                        )
                    )
                }
            }
        }
        return items
    }

    /**
     * Rebuilds the whole list from a cached result. The order of the builder calls is the order of
     * the sections on screen.
     */
    private fun updateItems(data: FineRepository.Result) {
        items.clear()

        /**
         * Заголовок
         */
        items.addAll(buildSummaryItems(data))

        /**
         * Кнопки чеков
         */
        items.addAll(buildReceiptItems(data))

        /**
         * Предложение ОСАГО
         */
        items.addAll(buildInsuranceItems(data))

        /**
         * Номер и дата документа
         */
        items.addAll(buildHeaderItems(data))

        /**
         * Секция с картой
         */
        items.addAll(buildMapItems(data))

        /**
         * Статья закона
         */
        items.addAll(buildLawPartItems(data))

        /**
         * Детали
         */
        items.addAll(buildDetailItems(data))

        /**
         * Информация по ордеру
         */
        items.addAll(buildOrderItems(data))

        /**
         * Перенос в оплаченные
         */
        items.addAll(buildPayButtonItems(data))

        /**
         * Прокидываем в MVP View
         */
        viewState.setData(items)
    }


    /**
     * Reuses the current header object, so a header set by the non-cached branch stays visible
     * during the network reload.
     */
    private fun showLoadingList() {
        items.clear()
        items.add(header)
        items.add(LoadingViewObject())

        viewState.setData(items)
    }

    /**
     * Offers the insurance item only for a FINE whose offenceDesc is listed in the
     * fines_insurance_articles array and whose fineStatus is the literal notpaid; the set is
     * rebuilt on each call.
     */
    private fun buildInsuranceItems(result: FineRepository.Result): List<Any> {
        val insuranceItems = arrayListOf<Any>()
        if (result.type == OffenceType.FINE) {

            result.fine?.let {
                if (context.resources.getStringArray(R.array.fines_insurance_articles).toSet().contains(it.offenceDesc) &&
                    it.fineStatus == "notpaid"
                ) {
                    // The user id of the result goes into the item.
                    insuranceItems.add(InsuranceOfferViewObject(result.user.id))
                }
            }
        }
        return insuranceItems
    }

    /**
     * Builds the vehicle or document line for the header, or returns null when there is no fine
     * info.
     */
    private fun buildHeaderText(finesInfo: FineRepository.FineInfo?): SpannableStringBuilder? {
        val dividerStr = context.getString(R.string.fine_header_divider)
        // Only the first character of the divider string is searched for, and first() requires
        // that string to be non-empty.
        val dividerChar = dividerStr.first()

        if (finesInfo != null) {
            //Формируем заголовок для вывода с полученным STS или GRZ
            val subTitle: String = when {
                finesInfo.stsNumber != null && finesInfo.vehicleNumber != null -> {
                    context.getString(
                        R.string.fine_header_grz_sts,
                        finesInfo.vehicleNumber ?: "",
                        (finesInfo.stsNumber ?: "").formatDocumentNumber()
                    )
                }
                finesInfo.stsNumber != null -> {
                    context.getString(R.string.fine_header_sts, (finesInfo.stsNumber ?: "").formatDocumentNumber())
                }
                finesInfo.vehicleNumber != null -> {
                    context.getString(R.string.fine_header_grz, finesInfo.vehicleNumber ?: "")
                }
                finesInfo.dlNumber != null -> {
                    context.getString(R.string.fine_header_dl, finesInfo.dlNumber ?: "")
                }
                finesInfo.innNumber != null -> {
                    context.getString(R.string.fine_header_inn, finesInfo.innNumber ?: "")
                }
                else -> ""
            }

            // Only the first occurrence of the divider character is colored light gray; an empty
            // subtitle or one without the divider gets no span.
            val dividerIndex = subTitle.indexOf(dividerChar)

            val ssb = SpannableStringBuilder(subTitle)

            if (dividerIndex != -1) {
                ssb.setSpan(
                    ForegroundColorSpan(context.getColorCompat(R.color.base_light_gray)),
                    dividerIndex,
                    dividerIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return ssb
        }
        return null
    }

    /**
     * Wraps the status items in l-size horizontal spacers and puts a BooleanFlagViewObject(false)
     * between them.
     */
    private fun buildTagItems(result: FineRepository.Result): List<Any> {
        val statuses = when (result.type) {
            OffenceType.FINE -> result.fine?.let { fineStatusHelper.fineItems(it) }.orEmpty()
            OffenceType.ORDER -> result.order?.let { fineStatusHelper.orderItems(it) }.orEmpty()
        }

        val compositeList = ArrayList<Any>().apply {
            add(HorizontalSpaceViewObject(R.dimen.size_l))
            statuses.forEach {
                add(it)
                add(BooleanFlagViewObject(false))
            }
            // Drops the separator after the last status. For [A, B] the result is space, A, flag,
            // B, space. With no statuses this removes the leading spacer, so the result is a
            // single spacer.
            removeAt(lastIndex)
            add(HorizontalSpaceViewObject(R.dimen.size_l))
        }

        return compositeList
    }

    /**
     * Despite the name it returns milliseconds rounded half-up to a tenth of a second. For
     * example, 1234 gives 1.234, then 1.2, then 1200, and 1250 gives 1300.
     */
    private fun Long.toRoundedSeconds(): Int {
        return (BigDecimal(this).divide(BigDecimal(1000))).setScale(1, RoundingMode.HALF_UP)
            .multiply(BigDecimal(1000)).toInt()
    }

    private fun isMonetaFinePayment(): Boolean {
        // All four checks must pass: fio builds a valid Person, the result is a FINE, the
        // payment system equals the literal, and the feature is enabled. Missing payment info returns
        // false.
        return payInfo?.paymentInfoResponse?.let {
            val person = Person(it.fio)
            val isValid = person.isValid
            val isFine = fineResult?.type == OffenceType.FINE
            val isMoneta = it.paymentSystem == "moneta"
            val isMonetaEnabled = featureManager.isEnabled(FEATURE_MONETA_CARD)
            isValid && isFine && isMoneta && isMonetaEnabled
        } ?: false
    }

    /**
     * An additional-accrual fine uses accrualOriginalAmount when that is non-null; otherwise
     * payableAmount, and 0 for a null fine. selectOrderAmount applies the same rule to an order.
     */
    private fun selectFineAmount(fine: Fine?): Long =
        fine?.takeIf { exists -> exists.isAdditionalAccrual }?.accrualOriginalAmount
            ?: (fine?.payableAmount ?: 0L)

    private fun selectOrderAmount(order: Order?): Long =
        order?.takeIf { exists -> exists.isAdditionalAccrual }?.accrualOriginalAmount
            ?: (order?.payableAmount ?: 0L)

    /**
     * Orders always report false; a fine without the flag or without a fine object also reports
     * false.
     */
    private fun isFineMovedToOrder(result: FineRepository.Result) = when (result.type) {
        OffenceType.FINE -> result.fine?.isMovedToOrder ?: false
        OffenceType.ORDER -> false
    }

    companion object {
        /**
         * Last fallback position for MapViewObject when neither coordinate is set.
         */
        private val defaultLocation = LatLng(66.25, 94.15)

        /**
         * ZOOM_FINE applies only to the offence's own coordinates; every other position uses
         * ZOOM_DEFAULT.
         */
        private const val ZOOM_DEFAULT = 11f
        private const val ZOOM_FINE = 16f

        /**
         * Preference key for the flag that records that the SBP tooltip was shown.
         */
        private const val PREF_SBP_TOOLTIP_FINES_SHOWN = "pref_sbp_tooltip_fines_shown"

        /**
         * Feature ids passed to featureManager.isEnabled: the PDF receipt link, the 127 error
         * view, photo auto-load and the native card dialog.
         */
        private const val FEATURE_FINE_PDF = 251
        private const val FEATURE_FINE_127_ERROR = 301
        private const val FEATURE_PHOTOS_AUTO_LOAD = 307
        private const val FEATURE_MONETA_CARD = 320

        /**
         * Bundle keys shared by the screen arguments and the onAction payloads; EXTRA_ID holds a
         * Long in most actions but an Int for ACTION_BUY_GALMELOR.
         */
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_VALUE = "extra_value"
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_EVENT = "extra_event"
        private const val EXTRA_FROM_PAYMENT = "extra_from_payment"
        private const val EXTRA_FROM_PREPAY = "extra_from_prepay"
        private const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
        private const val EXTRA_NOTIFICATION_TRACKING_ID = "EXTRA_NOTIFICATION_TRACKING_ID"

        /**
         * Opened with GALMELOR_SUBJECT and the user id when ACTION_BUY_GALMELOR arrives.
         */
        private const val GALMELOR_URL = "https://insurance.example/services/galmelor?partner=app"
        private const val GALMELOR_SUBJECT = "sub"

        /**
         * Action codes that list items send to onAction; the values must match on both sides, and
         * an unknown code is ignored.
         */
        private const val ACTION_MAP_CLICK = 0
        private const val ACTION_PHOTO_CLICK = 1
        private const val ACTION_REQUEST_PHOTOS = 2
        private const val ACTION_MOVE_TO_PAID = 3
        private const val ACTION_DOWNLOAD_RECEIPT = 4
        private const val ACTION_BUY_GALMELOR = 5
        private const val ACTION_RETRY = 6
        private const val ACTION_VALUE_CLICK = 7
        private const val ACTION_MULTI_VALUE_CLICK = 8
        private const val ACTION_INFO_CLICK = 9
        private const val ACTION_CHANGE_APPBAR_LAYOUT = 10
        private const val ACTION_DESCRIPTION = 11
        private const val ACTION_SHOW_FINE_ID = 12
    }
}
