/*
 * Turns a push or deeplink URL into an ordered list of Intents that form a synthetic back stack,
 * and wraps such a list into a notification PendingIntent. intentsFor sorts the link by scheme:
 * custom-scheme links are routed by host and then by their first path segment; https links to
 * WEB_HOST with a known path prefix are routed by whole path segments; any other link opens the
 * home screen with the URL as an extra. Section builders share one path-segment iterator, and each
 * next() call consumes a segment, so the order of calls decides which segment each step sees.
 * Query parameters are read once into a map and passed down. The list runs from bottom to top of
 * the stack, so a tab placed first sits under the detail screens added after it.
 */
package app.push

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.core.os.bundleOf
import app.fines2.SortType
import app.model.screen.GalmelorStep
import app.models.ChargeType
import cards.DocumentType
import app.util.InsuranceFeatureFlags
import app.util.isHttpUrl
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.activity.WebViewActivity
import ru.syredex.android.communal.CommunalActivity
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.main.GalmelorMainActivity
import ru.syredex.android.galmelor.policy.ShowPolicyActivity
import ru.syredex.android.policy.form.PolicyFormActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.settings.SettingsActivity
import ru.syredex.android.storiesfullscreen.FullscreenStoriesActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.syredex.android.taxes.add.inn.AddInnActivity
import ru.syredex.android.taxes.add.passport.AddPassportActivity
import ru.syredex.android.taxes.add.snils.AddSnilsActivity
import ru.syredex.android.taxes.details.TaxDetailsActivity
import ru.syredex.android.uin.PayByUinActivity
import ru.rosinsurances.android.R
import fenvenix.TabType
import app.util.substringBetween

/**
 * Every Intent is built from context. flavorProvider is queried again on each call rather than
 * cached, so a flag change takes effect on the next link.
 */
class DeeplinkRouter(
    private val context: Context,
    private val flavorProvider: InsuranceFeatureFlags
) {

    /**
     * Разобрать deeplink-ссылку в список Intent-ов для синтетического бэк-стека.
     *
     * @param userId ID текущего пользователя (для проверки deeplink-ов с `user_id`).
     * @param link URL в любом формате: custom scheme (`brandapp://...`), https или обычная веб-ссылка.
     * @param notificationId ID пуша (передаётся в UI для трекинга).
     * @param trackingId трекинг-ID (аналитика).
     */
    fun intentsFor(userId: Int, link: String, notificationId: Int = -1, trackingId: String = ""): List<Intent> {
        // The checks run in order: custom scheme first, then an own https link. Anything else,
        // including http links or other hosts, reaches webLinkIntent with the original string
        // rather than the parsed Uri.
        val uri = Uri.parse(link)
        return when {
            isCustomScheme(uri) -> hostIntents(notificationId, trackingId, uri)
            isOwnHttpsLink(uri) -> pathIntents(notificationId, trackingId, userId, uri)
            // Произвольный URL
            else -> listOf(webLinkIntent(notificationId, trackingId, link))
        }
    }

    /**
     * Построить PendingIntent для нотификации из готового списка Intent-ов.
     * Использует TaskStackBuilder, чтобы back-navigation шла по логической
     * иерархии экранов (Main → Details → ...).
     */
    fun pendingIntentFor(pushType: Int, intents: List<Intent>): PendingIntent {
        // The home activity depends on the flavour, so the system parent chain under the
        // deeplinked screens matches the app's real root.
        val homeClass = if (flavorProvider.isInsurances()) GalmelorMainActivity::class.java else MainActivity::class.java
        // addParentStack adds the parents declared in the manifest for the home class, not the
        // class itself. If it adds nothing and intents is also empty, TaskStackBuilder throws
        // instead of returning a PendingIntent.
        val taskStackBuilder =
            TaskStackBuilder.create(context).addParentStack(homeClass)
        // Order is kept, so the last Intent in the list is the screen the user lands on.
        intents.forEach { intent -> taskStackBuilder.addNextIntent(intent) }
        // pushType is the request code. Two notifications of the same type therefore resolve to
        // one PendingIntent, and FLAG_UPDATE_CURRENT lets the later extras replace the earlier
        // ones. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        return taskStackBuilder.getPendingIntent(
            pushType,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Only the host is compared, so the scheme is ignored. intentsFor has no branch for this host:
     * a custom-scheme action link passed there falls to the else branch of hostIntents and yields
     * the default tab Intent.
     */
    fun isActionLink(uri: Uri): Boolean = uri.host == ACTION

    /**
     * Действия из пушей `brandapp://action/`, не порождающие UI.
     */
    enum class PushAction {
        SEND_TOKEN, SEND_LOGS
    }

    fun actionFor(uri: Uri): PushAction? = when (uri.pathSegments.lastOrNull()) {
        "token" -> PushAction.SEND_TOKEN
        "sendLogs" -> PushAction.SEND_LOGS
        else -> null
    }

    private fun isOwnHttpsLink(uri: Uri): Boolean {
        // The prefix checks are loose: "/a/fine" also matches "/a/talvevik", and "/app" matches
        // any path starting with those letters. All three checks, path, host and scheme, must
        // hold.
        return uri.path?.let { path ->
            (path.startsWith("/a/talvevik") || path.startsWith("/a/fine") ||
                path.startsWith("/a/taxlist") || path.startsWith("/a/tax") ||
                path.startsWith(APP_PATH)) &&
                uri.host == WEB_HOST &&
                uri.scheme == HTTPS_SCHEME
        } == true
    }

    /**
     * The comparison is exact and case-sensitive.
     */
    private fun isCustomScheme(uri: Uri): Boolean = uri.scheme == CUSTOM_SCHEME

    /**
     * Only the APP host is routed further. WELCOME and every unknown host produce the same single
     * default tab Intent.
     */
    private fun hostIntents(notificationId: Int, trackingId: String, uri: Uri): List<Intent> {
        val intents = mutableListOf<Intent>()
        when (uri.host) {
            WELCOME -> intents.add(defaultIntent(notificationId, trackingId))
            APP -> intents.addAll(appIntents(notificationId, trackingId, uri))
            else -> intents.add(defaultIntent(notificationId, trackingId))
        }
        return intents
    }

    /**
     * With any taxes flavour the taxes tab is the default landing; otherwise the fines tab is.
     */
    private fun defaultIntent(notificationId: Int, trackingId: String): Intent {
        return if (flavorProvider.isAnyTaxes()) {
            innIntent(notificationId, trackingId)
        } else {
            talveVikIntent(notificationId, trackingId)
        }
    }

    /**
     * The document-number extra is always present. It is empty unless the taxlist/inn path
     * supplies inn_number.
     */
    private fun innIntent(notificationId: Int, trackingId: String, innNumber: String = ""): Intent =
        MainActivity.createIntent(
            context,
            "tag_taxes",
            bundleOf(
                DEEPLINK_DOC_NUMBER to innNumber,
                "EXTRA_NOTIFICATION_ID" to notificationId,
                "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId
            )
        )

    private fun pathIntents(
        notificationId: Int,
        trackingId: String,
        userId: Int,
        uri: Uri
    ): List<Intent> {
        val intents = mutableListOf<Intent>()
        val segments = uri.pathSegments
        // Segments are matched as whole values and in this order, so a path holding both "fine"
        // and "talvevik" is treated as a single fine. For "fine", the last segment is the Base64
        // payload. If no branch matches, the list stays empty.
        when {
            // segments.last() is taken as the Base64 payload. For a path like /a/fine/PAYLOAD that
            // is PAYLOAD, but for a bare /a/fine it is the word fine itself.
            segments.contains(FINE) -> intents.addAll(
                encodedFineIntents(
                    notificationId,
                    trackingId,
                    userId,
                    segments.last()
                )
            )
            segments.contains(TALVEVIK) -> intents.add(talveVikIntent(notificationId, trackingId))
            segments.contains(TAX) -> intents.add(innIntent(notificationId, trackingId))
            segments.contains(TAXLIST) -> intents.add(innIntent(notificationId, trackingId))
            // The APP segment need not be first here, which is why appLinkIntents checks the first
            // segment again.
            segments.contains(APP) -> intents.addAll(
                appLinkIntents(
                    notificationId,
                    trackingId,
                    userId,
                    uri
                )
            )
            else -> {}
        }
        // Example: /a/taxes passes the prefix test in isOwnHttpsLink, but no segment equals tax or
        // taxlist, so the result is empty and the notification opens only the parent stack.
        return intents
    }

    private fun encodedFineIntents(
        notificationId: Int,
        trackingId: String,
        userId: Int,
        params: String
    ): MutableList<Intent> {
        // The result always starts with the fines tab. The fine screen is stacked on top only when
        // the payload decodes, its user part equals the current userId, and its fine part parses
        // as a Long.
        val decoded = decodeParams(params)
        val intents = mutableListOf<Intent>()
        intents.add(talveVikIntent(notificationId, trackingId))
        val fineId = decoded?.second?.toLongOrNull()
        // Example: a payload that decodes to 42:1001 with userId 42 gives the fines tab plus fine
        // 1001. With userId 7 it gives the fines tab alone, so a push meant for another account
        // never opens that account's fine.
        if (decoded != null && userId == decoded.first.toIntOrNull() && fineId != null) {
            intents.add(zenneRoIntent(fineId, notificationId, trackingId))
        }
        return intents
    }

    private fun appLinkIntents(
        notificationId: Int,
        trackingId: String,
        userId: Int,
        uri: Uri
    ): List<Intent> {
        // The iterator starts at the first segment; for an https /app/... link that segment is app
        // itself.
        val iterator = uri.pathSegments.iterator()
        // getQueryParameter returns the decoded first value, so a repeated key keeps only its
        // first occurrence.
        val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
        val intents = mutableListOf<Intent>()
        // The default tab is always at the bottom, even when the rest falls back to a WebView.
        intents.add(defaultIntent(notificationId, trackingId))
        if (iterator.hasNext()) {
            // Example: /apple/app passes the "/app" prefix test and contains app, but its first
            // segment is apple, so the result is the default tab plus a WebView of the whole link.
            when (iterator.next()) {
                APP -> intents.addAll(
                    appSubIntents(
                        this,
                        uri,
                        iterator,
                        params,
                        userId,
                        notificationId,
                        trackingId
                    )
                )
                else -> intents.add(webViewIntent(notificationId, trackingId, uri.toString()))
            }
        } else {
            intents.add(webViewIntent(notificationId, trackingId, uri.toString()))
        }
        return intents
    }

    /**
     * The fines tab, which is also the root of every fine, order and prepay chain built here.
     */
    private fun talveVikIntent(notificationId: Int, trackingId: String): Intent =
        MainActivity.createIntent(
            context,
            "tag_fines",
            notificationExtras(notificationId, trackingId)
        )

    /**
     * No tab tag is given, so MainActivity opens its own default tab.
     */
    private fun mainIntent(notificationId: Int, trackingId: String): Intent =
        MainActivity.createIntent(
            context = context,
            extras = notificationExtras(notificationId, trackingId)
        )

    /**
     * These two keys are reused by hand in innIntent, webUrlExtras and shareIntent, so renaming
     * them means changing every copy.
     */
    private fun notificationExtras(notificationId: Int, trackingId: String): Bundle = bundleOf(
        "EXTRA_NOTIFICATION_ID" to notificationId,
        "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId
    )

    // Параметры закодированы в Base64 как "userId:fineId".
    private fun decodeParams(encodedParams: String): Pair<String, String>? {
        // Flag 0 is Base64.DEFAULT. Malformed input raises IllegalArgumentException, which maps to
        // null; bytes that are not valid UTF-8 do not throw and become replacement characters.
        val decoded = try {
            String(Base64.decode(encodedParams, 0), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val splits = decoded.split(":")
        // Exactly one colon is required: "12" or "1:2:3" give null. ":5" passes with an empty user
        // part, which later fails toIntOrNull.
        if (splits.size != 2) return null
        return Pair(splits[0], splits[1])
    }

    /**
     * Список Штрафов, за которым следуют экраны из оставшихся сегментов пути
     * (штраф, постановление, оплата).
     */
    private fun talvevikIntents(
        pathIterator: Iterator<String>,
        params: Map<String, String?>,
        notificationId: Int,
        trackingId: String
    ): List<Intent> {
        val intents = mutableListOf<Intent>()
        // The fines tab goes first. The recursive helper then appends one screen per recognised
        // segment on top of it.
        intents.add(talveVikIntent(notificationId, trackingId))
        addOrderFineChildren(params, intents, this, notificationId, trackingId, pathIterator)
        return intents
    }

    /**
     * router is always this instance. Recursion depth equals the number of consumed segments, and
     * the shared iterator is advanced on every call.
     */
    private fun addOrderFineChildren(
        params: Map<String, String?>,
        intents: MutableList<Intent>,
        router: DeeplinkRouter,
        notificationId: Int,
        trackingId: String,
        pathIterator: Iterator<String>
    ) {
        if (!pathIterator.hasNext()) return
        // Segments are read left to right, and order and fine may repeat, with each step reading
        // the same query params. prepay ends the chain. An unknown segment stops it without adding
        // anything. For example, talvevik/order/prepay?order_id=5 gives the fines tab, then order
        // 5, then prepay with orderIds [5] and fineIds [].
        when (pathIterator.next()) {
            ORDER -> {
                // A missing or non-numeric order_id becomes 0L, and the order screen is still
                // pushed with that id.
                val orderId = params[PARAM_ORDER_ID]?.toLongOrNull() ?: 0L
                intents.add(router.orderDetailsIntent(orderId, notificationId, trackingId))
                addOrderFineChildren(params, intents, router, notificationId, trackingId, pathIterator)
            }
            FINE -> {
                // The same 0L default applies to fine_id.
                val fineId = params[PARAM_FINE_ID]?.toLongOrNull() ?: 0L
                intents.add(router.zenneRoIntent(fineId, notificationId, trackingId))
                addOrderFineChildren(params, intents, router, notificationId, trackingId, pathIterator)
            }
            // Example: fine_ids=3,x,5 gives [3, 5]. An empty fine_ids gives [] and does not fall
            // back to fine_id, because the plural key is present.
            PREPAY -> {
                // fine_ids/order_ids (plural); при отсутствии — fine_id/order_id (singular).
                val fineIds = params[PARAM_FINE_IDS]?.split(",")?.mapNotNull { it.toLongOrNull() }
                    ?: params[PARAM_FINE_ID]?.toLongOrNull()?.let { listOf(it) }
                    ?: emptyList()
                val orderIds = params[PARAM_ORDER_IDS]?.split(",")?.mapNotNull { it.toLongOrNull() }
                    ?: params[PARAM_ORDER_ID]?.toLongOrNull()?.let { listOf(it) }
                    ?: emptyList()
                // The debt type stays FINE even when only order ids are supplied.
                intents.add(router.prepayIntent(ChargeType.FINE, fineIds, orderIds, notificationId, trackingId))
            }
        }
    }

    /**
     * Fines and orders share one details activity; SortType tells it how to read the id.
     */
    private fun zenneRoIntent(fineId: Long, notificationId: Int, trackingId: String): Intent =
        ZenneRoActivity.createIntent(
            context,
            fineId,
            SortType.FINE,
            notificationId,
            trackingId
        )

    private fun orderDetailsIntent(orderId: Long, notificationId: Int, trackingId: String): Intent =
        ZenneRoActivity.createIntent(
            context,
            orderId,
            SortType.ORDER,
            notificationId,
            trackingId
        )

    /**
     * Fine and order prepay links all go through here. Tax payment uses prepayTaxIntent, and
     * user-checked https links use prepayLinkIntent, with the same openFrom and clickEvent values.
     */
    private fun prepayIntent(
        debtType: ChargeType,
        fineIds: List<Long>,
        orderIds: List<Long>,
        notificationId: Int,
        trackingId: String
    ): Intent = PrepayActivity.createIntent(
        context = context,
        debtType = debtType,
        fineIds = fineIds,
        orderIds = orderIds,
        notificationId = notificationId,
        trackingId = trackingId,
        openFrom = R.string.event_notification,
        clickEvent = R.string.event_card_click
    )

    /**
     * Налоги: экраны из оставшихся сегментов пути (налог, ИНН, оплата),
     * при пустом пути — только вкладка Налогов.
     */
    private fun taxlistIntents(
        pathIterator: Iterator<String>,
        params: Map<String, String?>,
        notificationId: Int,
        trackingId: String
    ): List<Intent> {
        val intents = mutableListOf<Intent>()
        // Any further segment is handed to addTaxChildren. If that segment is unknown, nothing is
        // added and the list is returned empty.
        if (pathIterator.hasNext()) {
            addTaxChildren(params, intents, this, notificationId, trackingId, pathIterator)
        } else {
            // Пустой taxlist → только innIntent.
            addFallbackIfEmpty(intents, this, notificationId, trackingId)
        }
        return intents
    }

    /**
     * Unlike the fine chain, the taxes tab is added lazily. The tax and prepay steps call
     * addFallbackIfEmpty, so the tab appears only when nothing sits below them yet.
     */
    private fun addTaxChildren(
        params: Map<String, String?>,
        intents: MutableList<Intent>,
        router: DeeplinkRouter,
        notificationId: Int,
        trackingId: String,
        pathIterator: Iterator<String>
    ) {
        if (!pathIterator.hasNext()) return
        when (pathIterator.next()) {
            TAX -> {
                // A missing tax_id gives 0L. Example: taxlist/tax?tax_id=8 gives [taxes tab, tax
                // 8], while taxlist/inn/tax gives [taxes tab with inn_number, tax 0] and no second
                // tab.
                val taxId = params["tax_id"]?.toLongOrNull() ?: 0L
                addFallbackIfEmpty(intents, router, notificationId, trackingId)
                intents.add(router.taxDetailsIntent(taxId, notificationId, trackingId))
                addTaxChildren(params, intents, router, notificationId, trackingId, pathIterator)
            }
            INN -> {
                // This step always adds a taxes-tab Intent, even if one is already in the list;
                // the document number is "" when inn_number is absent.
                intents.add(router.innIntent(notificationId, trackingId, params["inn_number"] ?: ""))
                addTaxChildren(params, intents, router, notificationId, trackingId, pathIterator)
            }
            PREPAY -> {
                // tax_ids (plural); при отсутствии — tax_id (singular).
                val taxIds = params[PARAM_TAX_IDS]?.split(",")?.mapNotNull { it.toLongOrNull() }
                    ?: params["tax_id"]?.toLongOrNull()?.let { listOf(it) }
                    ?: emptyList()
                // When several document numbers are present, the first match wins: INN, then
                // passport, then SNILS.
                val innNumber = params["inn_number"]
                val passportNumber = params["passport_number"]
                val snilsNumber = params["snils_number"]
                val document = when {
                    innNumber != null -> Tax.Document(Tax.Document.Type.INN, innNumber)
                    passportNumber != null -> Tax.Document(Tax.Document.Type.PASSPORT, passportNumber)
                    snilsNumber != null -> Tax.Document(Tax.Document.Type.SNILS, snilsNumber)
                    else -> null
                }
                // Pay-all is chosen only when no document and no tax id survived parsing. Example:
                // taxlist/prepay without parameters gives [taxes tab, prepay for all taxes].
                val isPayAllTaxes = document == null && taxIds.isEmpty()
                addFallbackIfEmpty(intents, router, notificationId, trackingId)
                intents.add(router.prepayTaxIntent(taxIds, document, notificationId, trackingId, isPayAllTaxes))
            }
        }
    }

    // Пустой стек → innIntent.
    private fun addFallbackIfEmpty(
        intents: MutableList<Intent>,
        router: DeeplinkRouter,
        notificationId: Int,
        trackingId: String
    ) {
        // Checking for emptiness keeps the taxes tab from being stacked twice when an earlier step
        // already placed a root Intent.
        if (intents.isEmpty()) {
            intents.add(router.innIntent(notificationId, trackingId))
        }
    }

    private fun taxDetailsIntent(taxId: Long, notificationId: Int, trackingId: String): Intent =
        TaxDetailsActivity.createIntent(context, taxId, notificationId, trackingId)

    private fun prepayTaxIntent(
        taxIds: List<Long>,
        document: Tax.Document?,
        notificationId: Int,
        trackingId: String,
        isPayAllTaxes: Boolean
    ): Intent = PrepayActivity.createIntent(
        context = context,
        debtType = ChargeType.TAX,
        taxIds = taxIds,
        taxDocument = document,
        isPayAllTaxes = isPayAllTaxes,
        notificationId = notificationId,
        trackingId = trackingId,
        openFrom = R.string.event_notification,
        clickEvent = R.string.event_card_click
    )

    private fun appSubIntents(
        router: DeeplinkRouter,
        uri: Uri,
        pathIterator: Iterator<String>,
        params: Map<String, String?>,
        userId: Int,
        notificationId: Int,
        trackingId: String
    ): List<Intent> {
        // Only a prepay segment gets a native screen. No further segment, or any other segment,
        // shows the whole original link in a WebView.
        if (!pathIterator.hasNext()) return listOf(router.webViewIntent(notificationId, trackingId, uri.toString()))
        return when (pathIterator.next()) {
            // Example: /app/prepay?user_id=42&fine_ids=1,2 with current user 42 gives the default
            // tab from the caller plus a FINE prepay for [1, 2].
            PREPAY -> listOf(router.prepayLinkIntent(uri, params, userId, notificationId, trackingId))
            else -> listOf(router.webViewIntent(notificationId, trackingId, uri.toString()))
        }
    }

    /**
     * Экран оплаты по ссылке; если user_id ссылки не совпадает с текущим пользователем —
     * ссылка открывается в WebView.
     */
    private fun prepayLinkIntent(
        uri: Uri,
        params: Map<String, String?>,
        userId: Int,
        notificationId: Int,
        trackingId: String
    ): Intent {
        val linkUserId = params[PARAM_USER]
        // The check compares strings. A missing user_id, or one written as 042 for user 42, does
        // not match and falls back to the WebView.
        if (userId.toString() != linkUserId) {
            return webViewIntent(notificationId, trackingId, uri.toString())
        }
        val fineIds = params[PARAM_FINE_IDS]?.split(",")?.mapNotNull { it.toLongOrNull() } ?: emptyList()
        val orderIds = params[PARAM_ORDER_IDS]?.split(",")?.mapNotNull { it.toLongOrNull() } ?: emptyList()
        val taxIds = params[PARAM_TAX_IDS]?.split(",")?.mapNotNull { it.toLongOrNull() } ?: emptyList()
        // Any parsed tax id switches the type to TAX, even if fine or order ids are present; all
        // three lists are still passed on.
        val debtType = if (taxIds.isEmpty()) ChargeType.FINE else ChargeType.TAX
        return PrepayActivity.createIntent(
            context = context,
            debtType = debtType,
            fineIds = fineIds,
            orderIds = orderIds,
            taxIds = taxIds,
            notificationId = notificationId,
            trackingId = trackingId,
            openFrom = R.string.event_notification,
            clickEvent = R.string.event_card_click
        )
    }

    private fun webViewIntent(notificationId: Int, trackingId: String, url: String): Intent =
        WebViewActivity.createIntent(
            context = context,
            url = url
        )

    /**
     * The URL travels as an extra on the flavour's home activity instead of a separate screen, so
     * this path always yields exactly one Intent.
     */
    private fun webLinkIntent(notificationId: Int, trackingId: String, url: String): Intent =
        if (flavorProvider.isInsurances()) {
            GalmelorMainActivity.createIntent(
                context = context,
                extras = webUrlExtras(url, notificationId, trackingId)
            )
        } else {
            MainActivity.createIntent(
                context = context,
                extras = webUrlExtras(url, notificationId, trackingId)
            )
        }

    private fun webUrlExtras(url: String, notificationId: Int, trackingId: String): Bundle = bundleOf(
        "EXTRA_NOTIFICATION_ID" to notificationId,
        "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
        "EXTRA_NOTIFICATION_WEB_URL" to url
    )

    private fun shareIntent(notificationId: Int, trackingId: String, uri: Uri): Intent {
        // The url query parameter wins; otherwise the default share link from resources is used.
        val link =
            uri.getQueryParameter(PARAM_SHARE_LINK) ?: context.getString(R.string.share_app_default_url)
        // The tab follows the flavour, unlike shareAppIntent, where it follows a query parameter.
        val bottomNavTag =
            if (flavorProvider.isAnyTaxes()) "tag_taxes" else "tag_fines"
        return MainActivity.createIntent(
            context = context,
            tag = bottomNavTag,
            extras = bundleOf(
                "EXTRA_NOTIFICATION_ID" to notificationId,
                "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
                "EXTRA_NOTIFICATION_SHARE_LINK" to link
            )
        )
    }

    private fun shareAppIntent(notificationId: Int, trackingId: String, uri: Uri): Intent {
        // The link shared here is always the default one; the query parameters choose only the
        // tab.
        val defaultUrl = context.getString(R.string.share_app_default_url).orEmpty()
        val shareType: String? = uri.getQueryParameter(PARAM_SHARE_TYPE)
        // The match is exact and case-sensitive, and a null parameter compares false. For example,
        // type=Taxes lands on the fines tab.
        val isTaxes = shareType.equals("taxes", ignoreCase = false)
        val bottomNavTag = if (isTaxes) "tag_taxes" else "tag_fines"
        return MainActivity.createIntent(
            context = context,
            tag = bottomNavTag,
            extras = bundleOf(
                "EXTRA_NOTIFICATION_ID" to notificationId,
                "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
                "EXTRA_NOTIFICATION_SHARE_LINK" to defaultUrl
            )
        )
    }

    private fun storiesIntents(
        params: Map<String, String?>,
        notificationId: Int,
        trackingId: String
    ): List<Intent> {
        val intents = mutableListOf<Intent>()
        // The insurance home Intent here carries no notification extras, while the other flavour's
        // home Intent does.
        if (flavorProvider.isInsurances()) {
            intents.add(GalmelorMainActivity.createIntent(context))
        } else {
            intents.add(mainIntent(notificationId, trackingId))
        }
        // Without a source parameter, only the home screen is returned and no stories screen is
        // added.
        params[PARAM_SRC]?.let { source ->
            intents.add(FullscreenStoriesActivity.createIntent(context, source))
        }
        return intents
    }

    private fun communalIntents(notificationId: Int, trackingId: String): List<Intent> {
        val intents = mutableListOf<Intent>()
        // Always exactly two Intents: home, then the communal screen.
        if (flavorProvider.isInsurances()) {
            intents.add(GalmelorMainActivity.createIntent(context))
        } else {
            intents.add(mainIntent(notificationId, trackingId))
        }
        intents.add(CommunalActivity.createIntent(context))
        return intents
    }

    private fun profileIntents(
        pathIterator: Iterator<String>,
        params: Map<String, String?>,
        notificationId: Int,
        trackingId: String
    ): List<Intent> {
        val intents = mutableListOf<Intent>()
        // The profile tab is always at the bottom. A missing or unrecognised sub-segment leaves it
        // alone.
        intents.add(profileTabIntent(notificationId, trackingId))
        if (pathIterator.hasNext()) {
            when (pathIterator.next()) {
                ADD_DL -> intents.add(addDlIntent(notificationId, trackingId))
                ADD_INN -> intents.add(addInnIntent(notificationId, trackingId))
                ADD_PASSPORT -> intents.add(addPassportIntent(notificationId, trackingId))
                ADD_STS -> intents.add(addStsIntent(notificationId, trackingId))
                ADD_SNILS -> intents.add(addSnilsIntent(notificationId, trackingId))
                // Both add and edit read further segments from the same iterator.
                ADD -> addProfileEntity(intents, router = this, notificationId, trackingId, pathIterator, params)
                EDIT -> editProfileEntity(intents, router = this, notificationId, trackingId, pathIterator, params)
                // settingsIntent consumes every remaining segment it looks at.
                SETTINGS -> intents.add(settingsIntent(pathIterator, notificationId, trackingId))
                ADD_TAX_DOCS -> intents.add(addFenveNixIntent(notificationId, trackingId, params))
            }
        }
        return intents
    }

    private fun addDlIntent(notificationId: Int, trackingId: String): Intent =
        AddingActivity.createIntent(
            context = context,
            type = DocumentType.DL,
            notificationId = notificationId,
            trackingId = trackingId,
            from = R.string.event_add_dl_screen_from_deeplink
        )

    private fun addInnIntent(notificationId: Int, trackingId: String): Intent =
        AddInnActivity.createIntent(
            context = context,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun addPassportIntent(notificationId: Int, trackingId: String): Intent =
        AddPassportActivity.createIntent(
            context = context,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun addSnilsIntent(notificationId: Int, trackingId: String): Intent =
        AddSnilsActivity.createIntent(
            context = context,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun addStsIntent(notificationId: Int, trackingId: String): Intent =
        AddingActivity.createIntent(
            context = context,
            type = DocumentType.TRANSPORT,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun settingsIntent(
        pathIterator: Iterator<String>,
        notificationId: Int,
        trackingId: String
    ): Intent {
        // Each check consumes one segment whether it matches or not, so the flags are positional.
        // Example: settings/notification/push_details/ask_permission sets all three, while
        // settings/push_details sets none, because its first segment is compared only with
        // SUBSCRIPTION. The && stops next() from being called once segments run out.
        val withNotification = pathIterator.hasNext() && pathIterator.next() == SUBSCRIPTION
        val withPushDetails = pathIterator.hasNext() && pathIterator.next() == PUSH_DETAILS
        val askPermission = pathIterator.hasNext() && pathIterator.next() == ASK_PERMISSION
        return SettingsActivity.createIntent(
            context = context,
            notificationId = notificationId,
            trackingId = trackingId,
            isOpenNotificationSettings = withNotification,
            isOpenPushDetails = withPushDetails,
            isAskForNotificationsPermission = askPermission
        )
    }

    private fun addOnlyStsIntent(carId: Long, notificationId: Int, trackingId: String): Intent =
        AddOnlyStsActivity.createIntent(
            context = context,
            transportId = carId,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun addFenveNixIntent(
        notificationId: Int,
        trackingId: String,
        params: Map<String, String?>
    ): Intent {
        // The tab comes from the "type" query parameter, the same key that shareAppIntent reads.
        val tabTypeInt = TabType.Companion.fromValue(params[PARAM_TAB_TYPE])
        return AddFenveNixActivity.createIntent(
            context = context,
            notificationId = notificationId,
            trackingId = trackingId,
            tabType = tabTypeInt
        )
    }

    private fun addProfileEntity(
        intents: MutableList<Intent>,
        router: DeeplinkRouter,
        notificationId: Int,
        trackingId: String,
        pathIterator: Iterator<String>,
        params: Map<String, String?>
    ) {
        // car_id and sts_id are parsed before the switch and are only used by the car branch.
        if (!pathIterator.hasNext()) return
        val carId = params[PARAM_CAR_ID]?.toLongOrNull()
        val stsIdParam = params[PARAM_STS_ID]?.toLongOrNull()
        when (pathIterator.next()) {
            DL -> intents.add(router.addDlIntent(notificationId, trackingId))
            INN -> intents.add(router.addInnIntent(notificationId, trackingId))
            ORGANIZATION -> intents.add(router.addOrganizationIntent(notificationId, trackingId))
            CAR -> {
                // car with car_id continues into addCarEntity; car with no further segment then
                // adds nothing. Without car_id, the transport adding screen opens and any later
                // segments are ignored.
                if (carId != null) {
                    addCarEntity(intents, router, notificationId, trackingId, pathIterator, carId, stsIdParam)
                } else {
                    intents.add(router.addStsIntent(notificationId, trackingId))
                }
            }
        }
    }

    private fun addOrganizationIntent(notificationId: Int, trackingId: String): Intent =
        AddingActivity.createIntent(
            context = context,
            type = DocumentType.ORGANIZATION,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun profileTabIntent(notificationId: Int, trackingId: String): Intent =
        MainActivity.createIntent(
            context = context,
            tag = "tag_profile",
            extras = notificationExtras(notificationId, trackingId)
        )

    private fun profileDocumentIntent(
        docId: Long,
        docType: DocumentType,
        notificationId: Int,
        trackingId: String
    ): Intent =
        ProfileCommonDocumentActivity.createFineNotificationIntent(
            context = context,
            type = docType,
            userDocId = docId,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun documentIntent(
        carId: Long,
        docType: DocumentType,
        notificationId: Int,
        trackingId: String
    ): Intent =
        ProfileCommonDocumentActivity.createChildNotificationIntent(
            context = context,
            type = docType,
            userDocId = carId,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun transportProfileIntent(carId: Long, notificationId: Int, trackingId: String): Intent =
        ProfileCommonDocumentActivity.createFineNotificationIntent(
            context = context,
            type = DocumentType.TRANSPORT,
            userDocId = carId,
            notificationId = notificationId,
            trackingId = trackingId
        )

    private fun transportDocumentIntent(carId: Long, notificationId: Int, trackingId: String): Intent =
        ProfileCommonDocumentActivity.createGalmelorNotificationIntent(
            context = context,
            type = DocumentType.TRANSPORT,
            userTransportId = carId,
            notificationId = notificationId,
            trackingId = trackingId
        )

    /**
     * carId is already parsed. Each branch adds the screens that sit above the profile tab, and an
     * unknown or missing segment adds nothing.
     */
    private fun addCarEntity(
        intents: MutableList<Intent>,
        router: DeeplinkRouter,
        notificationId: Int,
        trackingId: String,
        pathIterator: Iterator<String>,
        carId: Long,
        stsIdParam: Long?
    ) {
        if (!pathIterator.hasNext()) return
        when (pathIterator.next()) {
            // policy opens the transport document directly, with no transport profile under it.
            POLICY -> intents.add(router.transportDocumentIntent(carId, notificationId, trackingId))
            DC -> {
                // Example: profile/add/car/dc?car_id=9 gives [profile tab, transport 9, DC
                // document of car 9].
                intents.add(router.transportProfileIntent(carId, notificationId, trackingId))
                intents.add(router.documentIntent(carId, DocumentType.DC, notificationId, trackingId))
            }
            STS -> {
                intents.add(router.transportProfileIntent(carId, notificationId, trackingId))
                intents.add(router.addOnlyStsIntent(carId, notificationId, trackingId))
            }
            CAR_OWNER -> {
                intents.add(router.transportProfileIntent(carId, notificationId, trackingId))
                // car_owner always opens the transport profile; the STS document is added on top
                // only if sts_id parsed.
                if (stsIdParam != null) {
                    intents.add(router.profileDocumentIntent(stsIdParam, DocumentType.STS, notificationId, trackingId))
                }
            }
            PTS -> {
                intents.add(router.transportProfileIntent(carId, notificationId, trackingId))
                intents.add(router.documentIntent(carId, DocumentType.PTS, notificationId, trackingId))
            }
        }
    }

    private fun editProfileEntity(
        intents: MutableList<Intent>,
        router: DeeplinkRouter,
        notificationId: Int,
        trackingId: String,
        pathIterator: Iterator<String>,
        params: Map<String, String?>
    ) {
        // Each document type reads its own id parameter. A missing or non-numeric id adds nothing,
        // leaving only the profile tab.
        if (!pathIterator.hasNext()) return
        when (pathIterator.next()) {
            DL -> params[PARAM_DL_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.DL, notificationId, trackingId))
            }
            INN -> params[PARAM_INN_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.INN, notificationId, trackingId))
            }
            SNILS -> params[PARAM_SNILS_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.SNILS, notificationId, trackingId))
            }
            PASSPORT -> params[PARAM_PASSPORT_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.PASSPORT, notificationId, trackingId))
            }
            ORGANIZATION -> params[PARAM_ORGANIZATION_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.ORGANIZATION, notificationId, trackingId))
            }
            POLICY -> params[PARAM_POLICY_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.GALMELOR, notificationId, trackingId))
            }
            PTS -> params[PARAM_PTS_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.PTS, notificationId, trackingId))
            }
            STS -> params[PARAM_STS_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.STS, notificationId, trackingId))
            }
            // car_owner reads sts_id and opens the STS document, exactly like the sts branch.
            CAR_OWNER -> params[PARAM_STS_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.STS, notificationId, trackingId))
            }
            DC -> params[PARAM_DC_ID]?.toLongOrNull()?.let {
                intents.add(router.profileDocumentIntent(it, DocumentType.DC, notificationId, trackingId))
            }
            // The car branch recurses on the next segment. Example:
            // profile/edit/car/pts?car_id=9&pts_id=4 gives [profile tab, transport 9, PTS 4].
            // Without car_id, the chain stops here.
            CAR -> {
                val carId = params[PARAM_CAR_ID]?.toLongOrNull()
                if (carId != null) {
                    intents.add(router.transportProfileIntent(carId, notificationId, trackingId))
                    editProfileEntity(intents, router, notificationId, trackingId, pathIterator, params)
                }
            }
        }
    }

    private fun helpIntent(notificationId: Int, trackingId: String): Intent =
        MainActivity.createIntent(
            context = context,
            tag = "tag_help",
            extras = notificationExtras(notificationId, trackingId)
        )

    /**
     * With the insurance flavour, no tab tag is sent; its home activity receives only the
     * notification extras.
     */
    private fun feedIntent(notificationId: Int, trackingId: String): Intent =
        if (flavorProvider.isInsurances()) {
            GalmelorMainActivity.createIntent(
                context = context,
                extras = notificationExtras(notificationId, trackingId)
            )
        } else {
            MainActivity.createIntent(
                context = context,
                tag = "tag_feed",
                extras = notificationExtras(notificationId, trackingId)
            )
        }

    private fun servicesIntents(
        notificationId: Int,
        trackingId: String,
        pathIterator: Iterator<String>
    ): List<Intent> {
        val intents = mutableListOf<Intent>()
        intents.add(feedIntent(notificationId, trackingId))
        if (pathIterator.hasNext()) {
            when (pathIterator.next()) {
                // Both sub-screens sit above the feed Intent added first.
                PAY_BY_ORDER -> intents.add(
                    PayByUinActivity.createIntent(
                        context = context,
                        notificationId = notificationId,
                        trackingId = trackingId
                    )
                )
                SEARCH_INN -> intents.add(
                    AddFenveNixActivity.createIntent(
                        context = context,
                        notificationId = notificationId,
                        trackingId = trackingId,
                        tabType = TabType.PASSPORT
                    )
                )
            }
        }
        // Без под-сегмента или с неизвестным под-сегментом — только feed.
        return intents
    }

    /**
     * A single Intent with no home or tab under it in the list; only the parent stack from
     * pendingIntentFor lies below it. car_id stays null when it is absent or non-numeric.
     */
    private fun registrationIntent(
        params: Map<String, String?>,
        notificationId: Int,
        trackingId: String
    ): Intent =
        RegistrationActivity.createIntent(
            context = context,
            notificationId = notificationId,
            trackingId = trackingId,
            carId = params[PARAM_CAR_ID]?.toLongOrNull(),
            vehicleNumber = params[PARAM_VEHICLE_NUMBER],
            vehicleRegion = params[PARAM_VEHICLE_REGION]
        )

    private fun showPolicyIntents(uri: Uri, notificationId: Int, trackingId: String): List<Intent> {
        val intents = mutableListOf<Intent>()
        if (flavorProvider.isInsurances()) {
            intents.add(
                GalmelorMainActivity.createIntent(
                    context = context,
                    extras = notificationExtras(notificationId, trackingId)
                )
            )
        } else {
            intents.add(mainIntent(notificationId, trackingId))
        }
        // Both URLs are cut from the raw, still-encoded URI string. The other parameter's "&name="
        // marker is the end bound, so either parameter order works.
        val preview = substringBetween(uri.toString(), PARAM_URL_PREVIEW, "&$PARAM_URL_DOWNLOAD")
        val download = substringBetween(uri.toString(), PARAM_URL_DOWNLOAD, "&$PARAM_URL_PREVIEW")
        // The policy screen is added only when both pieces pass isHttpUrl; otherwise only the home
        // Intent is returned.
        if (preview.isHttpUrl() && download.isHttpUrl()) {
            intents.add(
                ShowPolicyActivity.createIntent(
                    context = context,
                    previewUrl = preview,
                    downloadUrl = download
                )
            )
        }
        return intents
    }

    private fun funnelIntents(
        pathIterator: Iterator<String>,
        params: Map<String, String?>,
        notificationId: Int,
        trackingId: String
    ): List<Intent> {
        // -1 is the default in intentsFor, so any other id marks the funnel as opened from a push.
        val fromPush = notificationId != -1
        val screenSrc = params[PARAM_SRC]
        val abTestId = params[PARAM_AB_TEST_ID]
        val cohortId = params[PARAM_COHORT_ID]
        val deeplinkUserId = params[PARAM_USER_ID]
        val verticalPos = params[PARAM_VERTICAL_POS]
        // Only a value that parses to 1 skips the landing; skipLanding=true gives false.
        val skipLanding = params[PARAM_SKIP_LANDING]?.toIntOrNull() == VALUE_SKIP_LANDING_TRUE
        // This consumes the next segment, so it must run before anything else reads the iterator.
        val openStep = parseFunnelStep(pathIterator)
        val intents = mutableListOf<Intent>()
        if (flavorProvider.isInsurances()) {
            intents.add(GalmelorMainActivity.createIntent(context))
        } else {
            intents.add(mainIntent(notificationId, trackingId))
        }
        // Missing ids and the source are passed as empty strings, while the vp value stays
        // nullable.
        intents.add(
            PolicyFormActivity.createIntent(
                context = context,
                userId = deeplinkUserId.orEmpty(),
                cohortId = cohortId.orEmpty(),
                experimentId = abTestId.orEmpty(),
                source = screenSrc.orEmpty(),
                vehiclePlate = verticalPos,
                isSkipLanding = skipLanding,
                targetScreen = openStep,
                isFromPush = fromPush
            )
        )
        return intents
    }

    // Шаг воронки ОСАГО из следующего сегмента пути; по умолчанию — START.
    private fun parseFunnelStep(pathIterator: Iterator<String>): GalmelorStep {
        if (pathIterator.hasNext()) {
            // Matching is exact. An unknown segment is still consumed and falls through to START.
            when (pathIterator.next()) {
                "car-data" -> return GalmelorStep.CAR
                "landing" -> return GalmelorStep.LANDING
                "owner" -> return GalmelorStep.OWNER
                "calculations" -> return GalmelorStep.CALCULATIONS
                "drivers" -> return GalmelorStep.DRIVERS
                "choose-car" -> return GalmelorStep.CHOOSE_CAR
            }
        }
        return GalmelorStep.START
    }

    private fun appIntents(notificationId: Int, trackingId: String, uri: Uri): List<Intent> {
        val intents = mutableListOf<Intent>()
        // This iterator is shared with every builder below, which reads it from the second segment
        // on.
        val pathIterator = uri.pathSegments.iterator()
        val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
        if (pathIterator.hasNext()) {
            when (pathIterator.next()) {
                TAXLIST -> intents.addAll(taxlistIntents(pathIterator, params, notificationId, trackingId))
                REGISTRATION -> intents.add(registrationIntent(params, notificationId, trackingId))
                FUNNEL -> intents.addAll(funnelIntents(pathIterator, params, notificationId, trackingId))
                SHARE_APP -> intents.add(shareAppIntent(notificationId, trackingId, uri))
                TALVEVIK -> intents.addAll(talvevikIntents(pathIterator, params, notificationId, trackingId))
                COMMUNAL -> intents.addAll(communalIntents(notificationId, trackingId))
                PROFILE -> intents.addAll(profileIntents(pathIterator, params, notificationId, trackingId))
                WIDGETLIST -> intents.add(feedIntent(notificationId, trackingId))
                HELP -> intents.add(helpIntent(notificationId, trackingId))
                SHARE -> intents.add(shareIntent(notificationId, trackingId, uri))
                SHOW_POLICY -> intents.addAll(showPolicyIntents(uri, notificationId, trackingId))
                SERVICES -> intents.addAll(servicesIntents(notificationId, trackingId, pathIterator))
                FULLSCREEN_STORIES -> intents.addAll(storiesIntents(params, notificationId, trackingId))
                else -> intents.add(defaultIntent(notificationId, trackingId))
            }
        } else {
            // An app link with no path gives the same default tab as an unknown section.
            intents.add(defaultIntent(notificationId, trackingId))
        }
        return intents
    }

    companion object {
        // Custom scheme: brandapp://
        private const val CUSTOM_SCHEME = "brandapp"
        /**
         * Must equal the host exactly for https links to be routed by path.
         */
        private const val WEB_HOST = "brandapp.example"
        /**
         * Used as a plain string prefix, not a whole segment.
         */
        private const val APP_PATH = "/app"
        private const val HTTPS_SCHEME = "https"

        // Top-level hosts (всё, что после scheme://)
        private const val WELCOME = "welcome"
        /**
         * Serves both as the custom-scheme host and as the https path segment.
         */
        private const val APP = "app"
        private const val ACTION = "action"

        // ─────────────────────────────────────────────────────────────────────────────
        // host: app — каталог action-ов (path[0] из uri.pathSegments)
        // ─────────────────────────────────────────────────────────────────────────────

        private const val REGISTRATION = "registration"
        private const val SHARE_APP = "shareApp"
        private const val SHARE = "share"
        private const val SHOW_POLICY = "show_policy"
        private const val PROFILE = "profile"
        private const val HELP = "help"
        private const val FUNNEL = "funnel"
        private const val SERVICES = "services"
        private const val WIDGETLIST = "widgetlist"
        private const val COMMUNAL = "communal"

        /**
         * Matched in https paths as the Base64-payload marker, and in the fines chain as the
         * fine-details step.
         */
        private const val FINE = "fine"
        private const val TALVEVIK = "talvevik"
        private const val ORDER = "order"
        private const val PREPAY = "prepay"
        private const val TAX = "tax"
        private const val TAXLIST = "taxlist"

        private const val FULLSCREEN_STORIES = "fullscreen_stories"
        private const val DC = "dc"
        private const val DL = "dl"
        private const val INN = "inn"
        private const val PASSPORT = "passport"
        private const val PTS = "pts"
        private const val SNILS = "snils"
        private const val STS = "sts"
        private const val CAR_OWNER = "car_owner"
        private const val ORGANIZATION = "organization"
        private const val POLICY = "policy"

        private const val ADD = "add"
        private const val ADD_DL = "add_dl"
        private const val ADD_INN = "add_inn"
        private const val ADD_PASSPORT = "add_passport"
        private const val ADD_STS = "add_sts"
        private const val ADD_SNILS = "add_snils"
        private const val ADD_TAX_DOCS = "add_tax_docs"
        private const val EDIT = "edit"
        private const val CAR = "car"

        private const val SETTINGS = "settings"
        /**
         * The value is compared with the first segment after settings.
         */
        private const val SUBSCRIPTION = "notification"
        private const val PUSH_DETAILS = "push_details"
        private const val ASK_PERMISSION = "ask_permission"

        private const val PAY_BY_ORDER = "pay_by_order"
        private const val SEARCH_INN = "search_inn"

        /**
         * The "=" is part of the marker because these are searched for in the raw URI string, not
         * read as parameters.
         */
        private const val PARAM_URL_PREVIEW = "url_preview="
        private const val PARAM_URL_DOWNLOAD = "url_download="
        // funnel/
        private const val PARAM_SRC = "source"
        private const val PARAM_AB_TEST_ID = "experimentId"
        private const val PARAM_COHORT_ID = "cohortId"
        private const val PARAM_USER_ID = "userId"
        private const val PARAM_VERTICAL_POS = "vp"
        private const val PARAM_SKIP_LANDING = "skipLanding"
        /**
         * Compared with the parsed Int, not with the raw string.
         */
        private const val VALUE_SKIP_LANDING_TRUE = 1

        // <prepay>-link
        private const val PARAM_FINE_ID = "fine_id"
        private const val PARAM_FINE_IDS = "fine_ids"
        private const val PARAM_ORDER_ID = "order_id"
        private const val PARAM_ORDER_IDS = "order_ids"
        private const val PARAM_TAX_IDS = "tax_ids"
        /**
         * Checked against the current user only in prepayLinkIntent; the funnel reads the
         * differently spelled PARAM_USER_ID.
         */
        private const val PARAM_USER = "user_id"

        private const val PARAM_CAR_ID = "car_id"
        private const val PARAM_VEHICLE_NUMBER = "vehicle_number"
        private const val PARAM_VEHICLE_REGION = "vehicle_region"

        private const val PARAM_POLICY_ID = "policy_id"
        /**
         * Read by the add car_owner step and by the edit sts and car_owner steps.
         */
        private const val PARAM_STS_ID = "sts_id"
        private const val PARAM_PTS_ID = "pts_id"
        private const val PARAM_DC_ID = "dc_id"
        private const val PARAM_DL_ID = "dl_id"
        private const val PARAM_INN_ID = "inn_id"
        private const val PARAM_SNILS_ID = "snils_id"
        private const val PARAM_PASSPORT_ID = "passport_id"
        private const val PARAM_ORGANIZATION_ID = "organization_id"

        // <share>
        private const val PARAM_SHARE_LINK = "url"
        /**
         * Shares its value with PARAM_TAB_TYPE; the two are read by different sections.
         */
        private const val PARAM_SHARE_TYPE = "type"

        /**
         * Extra key under which innIntent passes the document number to MainActivity.
         */
        private const val DEEPLINK_DOC_NUMBER = "extra_deeplink_doc_number"

        private const val PARAM_TAB_TYPE = "type"
    }
}
