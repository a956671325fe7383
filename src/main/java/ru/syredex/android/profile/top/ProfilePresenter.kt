/*
 * Builds the profile screen's list of transport, personal documents, organizations and saved bank
 * cards, and turns user taps into view commands and analytics events. On first attach it reads
 * feature flags and raises a persisted open counter. It then loads bank cards and only afterwards
 * subscribes to the documents stream, so each emitted document set is rendered with the cards
 * known at that time. The mutable `items` list is the one row model: it is rebuilt on each
 * emission, patched in place when card deletion or update ids arrive, and re-sent whole through
 * showAll after every change. Preferences hold the open count and one-time tooltip flags, which
 * gate the INN and transport tooltips.
 */
package ru.syredex.android.profile.top

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import analytics2.EventTracker
import cards.CardsViewState
import cards.DocumentIdStore
import cards.DocumentType
import cards.RecurringPaymentView
import cards.SelectedIdStore
import app.fines.DividerViewObject
import documents.DocumentsListUseCase
import kotlinx.parcelize.Parcelize
import app.models.LicensePlate
import moxy.InjectViewState
import app.payment.cards.GetRecurringCardsUseCase
import app.browser.PolicyTransportSource
import app.browser.TransportWithPolicyStatus
import io.reactivex.subscribers.DisposableSubscriber
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rosinsurances.android.R
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.profile.usecase.UserUseCase
import app.util.CardBrandIcons
import app.util.formatDocumentNumber
import app.util.ignoreThrowable
import app.util.intersperse
import app.util.isHttpUrl
import policy.status.ui.DocumentViewObject
import policy.status.ui.HeaderViewObject
import policy.status.ui.HighlightableDocumentItem
import policy.status.ui.NotHighlightedDocumentItem
import policy.status.ui.OrganizationViewObject
import policy.status.ui.TransportViewObject
import app.di.presenters.WidgetRepository

/**
 * In Moxy, onFirstViewAttach runs once per presenter, so the loaded cards, flags and rows kept
 * here persist while views detach and reattach; every view call goes through viewState.
 */
@InjectViewState
class ProfilePresenter(
    private val widgetSyncModel: WidgetRepository,
    private val context: Context,
    private val featureManager: FeatureManager,
    private val getUserUseCase: UserUseCase,
    private val subscribeToDocumentsUseCase: DocumentsListUseCase,
    private val getAndSavePolicyStatusesUseCase: PolicyTransportSource,
    private val analyticsManager: EventTracker,
    private val preferencesManager: PreferencesManager,
    private val getRecurringCardsUseCase: GetRecurringCardsUseCase,
    private val deleteBankCardSubject: SelectedIdStore,
    private val updateBankCardsSubject: DocumentIdStore
) : BasePresenter<RecurringPaymentView>() {


    /**
     * Preference keys that persist across screen opens, plus the open counts on which the INN
     * tooltip may appear.
     */
    companion object {
        private const val PREF_PROFILE_OPEN_COUNT = "pref_profile_open_count"
        private const val PREF_PROFILE_ADD_INN_TOOLTIP_SHOWN = "pref_profile_add_inn_tooltip_shown"
        private const val PREF_PROFILE_ADD_TRANSPORT_TOOLTIP_SHOWN =
            "pref_profile_add_transport_tooltip_shown"

        /**
         * The stored counter is compared after incrementOpenCount has run in onFirstViewAttach, so
         * the current open is already included in it.
         */
        private val INN_TOOLTIP_OPEN_COUNTS = setOf(1L, 2L, 7L)
    }

    /**
     * Parcelable so a selected option can be passed through a Bundle.
     */
    @Parcelize
    enum class AddOption : Parcelable {
        TRANSPORT,
        ORGANIZATION,
        DL,
        INN,
        PASSPORT,
        SNILS;

        /**
         * Also used as the analytics label in trackAddClick, so changing a string changes the
         * reported label.
         */
        @StringRes
        fun getLabelRes(): Int = when (this) {
            TRANSPORT -> R.string.add_transport
            DL -> R.string.add_dl
            ORGANIZATION -> R.string.add_organization
            INN -> R.string.add_inn
            PASSPORT -> R.string.add_passport
            SNILS -> R.string.add_snils
        }

        /**
         * One-to-one mapping; no option maps to BANK_CARD.
         */
        fun toDocumentType(): DocumentType = when (this) {
            TRANSPORT -> DocumentType.TRANSPORT
            ORGANIZATION -> DocumentType.ORGANIZATION
            DL -> DocumentType.DL
            INN -> DocumentType.INN
            PASSPORT -> DocumentType.PASSPORT
            SNILS -> DocumentType.SNILS
        }
    }

    /**
     * Feature flags cached once in loadFeatureFlags and not re-read for the rest of the
     * presenter's life.
     */
    private var transportErrorEnabled = false
    private var organizationsHidden = false
    private var transportTooltipEnabled = false
    private var linkedTransportEnabled = false
    /**
     * Rows in display order (headers, dividers, view objects); mutated in place and passed to
     * showAll after each change.
     */
    private val items = mutableListOf<Any>()
    /**
     * Last non-empty card list from GetRecurringCardsUseCase; a null or empty response keeps the
     * previous list, which starts out empty.
     */
    private var bankCards = mutableListOf<PaymentRecurringInfoResponse.BankCard>()

    /**
     * Any menu selection clears an INN tooltip highlight, but only the settings item also hides
     * the list.
     */
    fun onMenuItemSelected(itemId: Int) {
        if (itemId == R.id.action_settings) viewState.hideList()
        updateInnAddItem(false)
    }

    /**
     * Same effect as onAddDocumentsClick: shows loading and clears the INN highlight.
     */
    fun onBottomSheetShown() {
        updateInnAddItem(true)
    }

    /**
     * Dispatches on row type; headers, dividers and other rows match no branch and only clear the
     * INN highlight below.
     */
    fun onItemClick(item: Any) {
        when (item) {
            is HighlightableDocumentItem -> {
                // Add-placeholder rows open the add flow for their type; trackDocumentAdd throws
                // for types outside its list.
                viewState.showDocumentCount(
                    documentType = item.type,
                    eventClickRes = R.string.event_add_dl_screen_from_profile_add
                )
                trackDocumentAdd(item.type)
            }
            is DocumentViewObject -> openDocument(document = item)
            is TransportViewObject -> viewState.showDocumentById(
                DocumentType.TRANSPORT,
                item.id
            )
            is OrganizationViewObject -> viewState.showDocumentById(
                DocumentType.ORGANIZATION,
                item.id
            )
        }
        // Runs after every click, so a highlighted INN placeholder loses its highlight even when a
        // different row was tapped.
        updateInnAddItem(false)
    }

    fun onLinkClick(action: String, eventClick: String) {
        // The event is the localized prefix plus eventClick and is tracked even when the action is
        // blank; actions for which isHttpUrl holds go to showStatus, any other text to
        // showCarNumber.
        trackEventText(prefixPolicyStatus(eventClick))
        if (action.isBlank()) return
        if (action.isHttpUrl) viewState.showStatus(action)
        else viewState.showCarNumber(action)
    }

    fun onAddDocumentsClick() {
        updateInnAddItem(true)
    }

    fun onAddOptionSelected(result: AddOption) {
        // Unlike onItemClick, this path tags the add screen with the FAB event resource and leaves
        // the INN highlight as it is.
        val documentType = result.toDocumentType()
        viewState.showDocumentCount(
            documentType = documentType,
            eventClickRes = R.string.event_add_dl_screen_from_profile_fab
        )
        trackAddClick(result)
    }

    fun onEventClicked(eventClick: Int) {
        trackEventResId(eventClick)
        viewState.dismissView()
    }

    fun onActionClick(action: String, eventClick: String) {
        trackEventText(prefixPolicyStatus(eventClick))
        viewState.showHint(action)
    }

    fun onTransportTooltipVisible(visible: Boolean) {
        // One-time tooltip: continues only if the flag is on, the tooltip is visible and it was
        // never shown; the flag is saved first, so later calls return early.
        val shown = preferencesManager.getBoolean(PREF_PROFILE_ADD_TRANSPORT_TOOLTIP_SHOWN)
        if (!transportTooltipEnabled || !visible || shown) return
        preferencesManager.putBoolean(PREF_PROFILE_ADD_TRANSPORT_TOOLTIP_SHOWN, true)
        trackEventResId(R.string.event_tooltip_profile_add_organization_car_show)
        viewState.showNoDocuments()
    }

    fun onActionLinkClick(action: String, eventClick: String) {
        viewState.showSeriesAndNumber(action, eventClick)
    }

    /**
     * Order matters: flags are read synchronously before any document build, and the counter is
     * raised before shouldShowInnTooltip reads it; loadBankCards starts loadDocuments itself once
     * cards arrive or fail.
     */
    override fun onFirstViewAttach() {
        loadFeatureFlags()
        incrementOpenCount()
        trackScreenOpen()
        loadBankCards()
        observeBankCardDeletions()
        observeBankCardUpdates()
        loadPolicyStatuses()
        observeWidgetSync()
    }

    /**
     * Refreshes policy statuses with no view callback of its own, and errors go to
     * ignoreThrowable. It runs on first attach and again each time widget sync reports
     * LoadingNetwork.
     */
    private fun loadPolicyStatuses() {
        launchCompletable(getAndSavePolicyStatusesUseCase) {
            setOnStart(false)
            setOnComplete(false)
            setOnError(false) { it.ignoreThrowable() }
        }
    }

    private fun observeBankCardDeletions() {
        // Each positive id from this store is matched against card transactionIds and that card is
        // dropped from the screen.
        subscribeFlowable(
            deleteBankCardSubject.observeSelectedId(),
            object : DisposableSubscriber<Long>() {
                override fun onNext(id: Long) {
                    // Ids of zero or below are ignored.
                    if (id > 0) removeBankCard(id)
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.ignoreThrowable()
                }

                override fun onComplete() = Unit
            }
        )
    }

    /**
     * Removes the card from bankCards and from items. If the row is found and no cards remain, the
     * last row is removed too: cards are the final section, so once its sole card row is gone its
     * header sits at items.lastIndex. Example: [..., header, card 5] with id 5 becomes [...,
     * header], then [...].
     */
    private fun removeBankCard(id: Long) {
        val cardIndex = bankCards.indexOfFirst { it.transactionId.toLong() == id }
        if (cardIndex != -1) {
            bankCards.removeAt(cardIndex)
        }
        val itemIndex = items.indexOfFirst {
            it is DocumentViewObject && it.type == DocumentType.BANK_CARD && it.id == id
        }
        // When no matching row exists, only bankCards changes and the view is not refreshed.
        if (itemIndex != -1) {
            removeItemAt(itemIndex)
            if (bankCards.isEmpty()) removeItemAt(items.lastIndex)
            viewState.showAll(items)
        }
    }

    private fun observeBankCardUpdates() {
        // Positive ids name a card whose row is appended after the card list is reloaded.
        subscribeFlowable(
            updateBankCardsSubject.observeSelectedId(),
            object : DisposableSubscriber<Long>() {
                override fun onNext(id: Long) {
                    // Same contract as deletions: only positive ids trigger a refresh.
                    if (id > 0) refreshBankCard(id)
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.ignoreThrowable()
                }

                override fun onComplete() = Unit
            }
        )
    }

    /**
     * Reloads all cards, then appends the row for id through addBankCardItem; a null or empty
     * reload leaves bankCards as it was, and addBankCardItem then runs against that older list.
     */
    private fun refreshBankCard(id: Long) {
        launchSingleWithParams(
            getRecurringCardsUseCase,
            GetRecurringCardsUseCase.Params(null, null)
        ) {
            setOnStart(false)
            setOnSuccess(false) { cards ->
                if (!cards.isNullOrEmpty()) {
                    bankCards = cards.toMutableList()
                }
                addBankCardItem(id)
            }
            setOnError(false) { it.ignoreThrowable() }
        }
    }

    private fun observeWidgetSync() {
        subscribeFlowable(
            widgetSyncModel.observeSync(),
            object : DisposableSubscriber<WidgetRepository.WidgetsState>() {
                override fun onNext(syncResult: WidgetRepository.WidgetsState) {
                    // Only LoadingNetwork states reload policy statuses; every other state is
                    // ignored.
                    if (syncResult is WidgetRepository.WidgetsState.LoadingNetwork) {
                        loadPolicyStatuses()
                    }
                }

                override fun onError(throwable: Throwable) {
                    throwable.ignoreThrowable()
                }

                override fun onComplete() = Unit
            }
        )
    }

    private fun incrementOpenCount() {
        // Read-modify-write of the persisted counter; on first use the start value is whatever
        // getLong returns for a missing key.
        val openCount = preferencesManager.getLong(PREF_PROFILE_OPEN_COUNT)
        preferencesManager.putLong(PREF_PROFILE_OPEN_COUNT, openCount + 1)
    }

    private fun loadFeatureFlags() {
        // Flags are looked up by numeric id; changes made later are not seen by this presenter.
        transportErrorEnabled = featureManager.isEnabled(301)
        organizationsHidden = featureManager.isEnabled(212)
        transportTooltipEnabled = featureManager.isEnabled(352)
        linkedTransportEnabled = featureManager.isEnabled(386)
    }

    /**
     * Documents load only after the card request ends, with success or error, so the first render
     * already knows the cards; on failure bankCards stays empty.
     */
    private fun loadBankCards() {
        launchSingleWithParams(
            getRecurringCardsUseCase,
            GetRecurringCardsUseCase.Params(null, null)
        ) {
            setOnStart(false)
            setOnSuccess(false) { cards ->
                if (!cards.isNullOrEmpty()) {
                    bankCards = cards.toMutableList()
                }
                loadDocuments()
            }
            setOnError(false) {
                it.ignoreThrowable()
                loadDocuments()
            }
        }
    }

    private fun loadDocuments() {
        // Each emission rebuilds items from scratch, so rows patched in by card events are
        // replaced on the next emission.
        launchFlowable(subscribeToDocumentsUseCase) {
            setOnNext { documents ->
                val transports = if (linkedTransportEnabled) {
                    documents.transports
                        .filterNot { it.transport.hasStsNumber() }
                        .map { buildTransportItem(it) }
                } else {
                    documents.transports.map { buildTransportItem(it) }
                }
                val dls = documents.dls.map { buildDlItem(it) }
                // INN, passport and SNILS rows pass the number and then the series, falling back
                // to the number again when series is null.
                val inns = documents.inns.map { inn ->
                    DocumentViewObject(
                        inn.id,
                        DocumentType.INN,
                        inn.number,
                        inn.series ?: inn.number,
                        R.drawable.ic_profile_inn
                    )
                }
                val organizations = documents.organizations.map { organization ->
                    val stsCount = if (linkedTransportEnabled) {
                        documents.transports.count {
                            it.transport.sts?.organizationId == organization.id
                        }
                    } else {
                        null
                    }
                    OrganizationViewObject(
                        organization.id,
                        organization.name,
                        organization.inn,
                        organization.kpp,
                        stsCount
                    )
                }
                val passports = documents.passports.map { passport ->
                    DocumentViewObject(
                        passport.id,
                        DocumentType.PASSPORT,
                        passport.number,
                        passport.series ?: passport.number,
                        R.drawable.ic_profile_pasport
                    )
                }
                val snilses = documents.snilses.map { snils ->
                    DocumentViewObject(
                        snils.id,
                        DocumentType.SNILS,
                        snils.number,
                        snils.series ?: snils.number,
                        R.drawable.ic_profile_snils
                    )
                }
                val bankCardItems = bankCards.map { bankCard ->
                    toBankCardItem(bankCard)
                }

                // Cleared only after every section's rows are built from the emission and
                // bankCards.
                items.clear()

                // Transport section.
                val transportSection = buildList {
                    add(HeaderViewObject(context.getString(R.string.profile_header_transport)))
                    if (transports.isNotEmpty()) {
                        val list = mutableListOf<Any>().apply {
                            addAll(transports)
                            if (featureManager.isEnabled(327)) {
                                add(NotHighlightedDocumentItem(DocumentType.TRANSPORT))
                            }
                        }
                        addAll(list.intersperse(DividerViewObject()))
                    } else {
                        add(NotHighlightedDocumentItem(DocumentType.TRANSPORT))
                    }
                }

                // Documents section.
                val documentsSection = buildList {
                    add(HeaderViewObject(context.getString(R.string.profile_header_documents)))
                    addAll(dls)
                    addAll(inns)
                    addAll(passports)
                    addAll(snilses)
                    if (dls.isEmpty()) {
                        add(HighlightableDocumentItem(DocumentType.DL))
                    }
                    if (inns.isEmpty()) {
                        add(HighlightableDocumentItem(DocumentType.INN))
                    }
                    if (passports.isEmpty()) {
                        add(HighlightableDocumentItem(DocumentType.PASSPORT))
                    }
                    if (snilses.isEmpty()) {
                        add(HighlightableDocumentItem(DocumentType.SNILS))
                    }
                }

                // Organizations section.
                val organizationsSection = buildList {
                    // The hidden flag drops the whole section, header included.
                    if (organizationsHidden) return@buildList
                    add(HeaderViewObject(context.getString(R.string.profile_header_organizations)))
                    if (organizations.isNotEmpty()) {
                        addAll(organizations.intersperse(DividerViewObject()))
                    } else {
                        add(NotHighlightedDocumentItem(DocumentType.ORGANIZATION))
                    }
                }

                // Cards form the last section and are added only when at least one card exists;
                // removeBankCard and addBankCardItem rely on it staying last.
                val bankCardsSection = buildList {
                    addAll(buildBankCardsHeader())
                    addAll(bankCardItems)
                }

                // Fill overall list.
                items.addAll(transportSection)
                items.addAll(documentsSection)
                items.addAll(organizationsSection)

                if (bankCardItems.isNotEmpty()) {
                    items.addAll(bankCardsSection)
                }

                // Show all.
                viewState.showAll(items)

                // Show available tooltip.
                val highlighted = items.mapIndexed { index, item ->
                    Pair(index, item)
                }.filter {
                    val item = it.second as? HighlightableDocumentItem
                    val availableInTooltip = setOf(
                        DocumentType.DL,
                        DocumentType.INN,
                        DocumentType.PASSPORT,
                        DocumentType.SNILS
                    )
                    item?.type in availableInTooltip || it.second is DocumentViewObject
                }.map {
                    it.first
                }
                viewState.showIds(highlighted)
                // The INN tooltip is tried only when the user has no INN.
                if (inns.isEmpty()) {
                    showInnTooltip()
                }
            }
        }
    }

    /**
     * Highlights the INN add row, re-renders, passes its index to showCount, then tracks the event
     * and stores the shown flag, so later opens skip it.
     */
    private fun showInnTooltip() {
        if (shouldShowInnTooltip()) {
            val index = items.indexOfFirst { it is HighlightableDocumentItem && it.type == DocumentType.INN }
            if (index != -1) {
                val item = items.getOrNull(index) as HighlightableDocumentItem
                item.isHighlighted = true
                viewState.showAll(items)
                viewState.showCount(index)
                analyticsManager.emit(R.string.event_profile_add_inn_tooltip)
                markInnTooltipShown()
            }
        }
    }

    /**
     * Name priority: the custom name, then "mark model" from the STS when both are set, then a
     * localized label by plate type, and for other plate types the formatted STS number, or empty
     * without an STS.
     */
    private fun buildTransportItem(transportWithStatus: TransportWithPolicyStatus): TransportViewObject {
        val transport = transportWithStatus.transport
        val plate = transport.plate
        val sts = transport.sts
        var name = if (!sts?.mark.isNullOrEmpty() && !sts?.model.isNullOrEmpty()) {
            "${sts?.mark} ${sts?.model}"
        } else ""
        var description = ""
        val plateType = LicensePlate(plate).type
        val typeIcon = when (plateType) {
            LicensePlate.PlateType.MOTO -> R.drawable.ic_app_moto
            LicensePlate.PlateType.TRAILER -> R.drawable.ic_app_trailer
            else -> R.drawable.ic_app_car
        }

        when {
            transport.customName.isNotBlank() ->
                name = transport.customName
            name.isBlank() -> {
                when (plateType) {
                    LicensePlate.PlateType.AUTO -> {
                        name = context.getString(R.string.profile_transport_auto)
                    }
                    LicensePlate.PlateType.MOTO -> {
                        name = context.getString(R.string.profile_transport_moto)
                    }
                    LicensePlate.PlateType.TRAILER -> {
                        name = context.getString(R.string.profile_transport_trailer)
                    }
                    else -> {
                        name = transport.sts?.number?.formatDocumentNumber() ?: ""
                    }
                }
            }
        }

        // Without a plate, the description becomes the STS text or stays empty; with a plate, the
        // plate itself is used.
        if (plate.isBlank()) {
            description = if (sts != null) context.getString(
                R.string.profile_sts,
                sts.number.formatDocumentNumber()
            ) else ""
        } else {
            description = plate
        }

        // Error and warning exclude each other: the error needs an STS, while the warning needs a
        // plate and no STS.
        val showError = sts?.is127Error == true && transportErrorEnabled
        val showWarning = plate.isNotBlank() && transport.sts == null

        val errorMessage = when {
            showError -> context.getString(R.string.profile_transport_error)
            showWarning -> context.getString(R.string.profile_transport_missing_sts_error)
            else -> null
        }
        // The boolean is true when the vehicle has a non-empty plate.
        return TransportViewObject(
            transport.id,
            typeIcon,
            name,
            description,
            !plate.isNullOrEmpty(),
            errorMessage,
            transportWithStatus.policyStatus
        )
    }

    private fun buildDlItem(dl: Dl) = DocumentViewObject(
        dl.id,
        DocumentType.DL,
        dl.number.formatDocumentNumber(),
        dl.displayName,
        R.drawable.ic_profile_dl
    )

    /**
     * Flag 326 chooses the icon from the bank name; otherwise it is chosen from the card value.
     */
    private fun bankCardIconResId(bankCard: PaymentRecurringInfoResponse.BankCard): Int =
        if (isBankIconFeatureEnabled()) {
            CardBrandIcons.getBankIcon(bankCard.bankName)
        } else {
            CardBrandIcons.getCardIcon(bankCard.card)
        }

    private fun isBankIconFeatureEnabled(): Boolean =
        featureManager.isEnabled(326)

    /**
     * The row id is transactionId as Long, the key that removeBankCard, addBankCardItem and
     * openDocument all match on.
     */
    private fun toBankCardItem(bankCard: PaymentRecurringInfoResponse.BankCard) = DocumentViewObject(
        bankCard.transactionId.toLong(),
        DocumentType.BANK_CARD,
        bankCard.card,
        icon = bankCardIconResId(bankCard)
    )

    private fun buildBankCardsHeader() = listOf(
        HeaderViewObject(context.getString(R.string.profile_header_bank_cards))
    )

    /**
     * With exactly one card, header and card are appended together, since the section is taken to
     * be absent. Otherwise only the matching card row is appended at the end, and with no match
     * the view is just re-rendered.
     */
    private fun addBankCardItem(id: Long) {
        if (bankCards.size == 1) {
            items.addAll(buildBankCardsHeader() + toBankCardItem(bankCards[0]))
        } else {
            val card = bankCards.firstOrNull { it.transactionId.toLong() == id }
            if (card != null) {
                items += toBankCardItem(card)
            }
        }
        viewState.showAll(items)
    }

    /**
     * Card rows open with the full card object; if no card with that id is in bankCards, nothing
     * happens.
     */
    private fun openDocument(document: DocumentViewObject) {
        if (document.type == DocumentType.BANK_CARD) {
            bankCards.firstOrNull { it.transactionId.toLong() == document.id }
                ?.let { card ->
                    viewState.showBankCard(document.type, card)
                }
        } else {
            viewState.showDocumentById(document.type, document.id)
        }
    }

    private fun prefixPolicyStatus(eventClick: String): String {
        return context.getString(R.string.event_profile_policy_status_prefix) + eventClick
    }

    /**
     * Always sets loading visibility; clears at most one highlighted INN row and re-renders only
     * when one was found.
     */
    private fun updateInnAddItem(showLoading: Boolean) {
        viewState.setLoadingVisible(showLoading)
        val tooltipItem =
            items.indexOfFirst { it is HighlightableDocumentItem && it.type == DocumentType.INN && it.isHighlighted }
        if (tooltipItem != -1) {
            val item = items.getOrNull(tooltipItem) as HighlightableDocumentItem
            item.isHighlighted = false
            viewState.showAll(items)
        }
    }

    private fun removeItemAt(index: Int) = items.removeAt(index)

    private fun markInnTooltipShown() {
        preferencesManager.putBoolean(PREF_PROFILE_ADD_INN_TOOLTIP_SHOWN, true)
    }

    /**
     * True only on an open count in INN_TOOLTIP_OPEN_COUNTS and while the tooltip has never been
     * marked shown.
     */
    private fun shouldShowInnTooltip(): Boolean {
        val count = preferencesManager.getLong(PREF_PROFILE_OPEN_COUNT)
        return count in INN_TOOLTIP_OPEN_COUNTS &&
                !preferencesManager.getBoolean(PREF_PROFILE_ADD_INN_TOOLTIP_SHOWN)
    }

    private fun trackDocumentAdd(type: DocumentType) {
        // Any type outside the six listed, such as BANK_CARD, throws IllegalArgumentException.
        val label = when (type) {
            DocumentType.DL -> context.getString(R.string.profile_add_dl)
            DocumentType.ORGANIZATION -> context.getString(R.string.profile_add_organization)
            DocumentType.INN -> context.getString(R.string.profile_add_inn)
            DocumentType.TRANSPORT -> context.getString(R.string.profile_add_transport)
            DocumentType.PASSPORT -> context.getString(R.string.profile_add_passport)
            DocumentType.SNILS -> context.getString(R.string.profile_add_snils)
            else -> throw IllegalArgumentException("Unsupported DocumentType")
        }
        analyticsManager.emitWithParams(R.string.event_profile_document_click, mapOf("label" to label))
    }

    private fun trackAddClick(option: AddOption) {
        analyticsManager.emitWithParams(
            R.string.event_profile_add_click,
            mapOf("label" to context.getString(option.getLabelRes()))
        )
    }

    private fun trackScreenOpen() {
        analyticsManager.emit(R.string.event_profile_screen)
    }

    private fun trackEventResId(@StringRes res: Int) {
        analyticsManager.emit(res)
    }

    private fun trackEventText(text: String) {
        analyticsManager.emitNamedEvent(text)
    }

    /**
     * Runs on every attach, unlike onFirstViewAttach. Save is enabled if notifications are off or
     * the user lacks an email or msisdn, and disabled only when notifications are on and both are
     * present.
     */
    override fun attachView(view: RecurringPaymentView?) {
        super.attachView(view)
        launchSingle(getUserUseCase) {
            setOnStart(false)
            setOnError(false)
            setOnSuccess(false) { user ->
                val hasNotificationsPermission = NotificationManagerCompat.from(context).areNotificationsEnabled()
                viewState.setSaveEnabled(!hasNotificationsPermission || user.email.isNullOrEmpty() || user.msisdn.isNullOrEmpty())
            }
        }
    }
}
