/*
 * Reads tax records and the user's INN, passport and SNILS documents from the local database and
 * returns them as RxJava Singles. It also keeps two display flags in preferences. getTaxes first
 * loads all three document tables to build a lookup from document number to series. It then labels
 * each tax with the series of the document that tax refers to.
 */
package app.payment

import app.inn.InnEntity
import app.models.NumberedDocument
import app.settings3.PreferencesManager
import app.snils.SnilsEntity
import app.util.tax.toTaxes
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import passport.db.PassportEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils

class TaxesRepository(
    private val database: Database,
    private val preferencesManager: PreferencesManager
) {

    fun getTaxes(): Single<List<Tax>> {
        // zip emits once all three lists have arrived, and only then is the tax table read. A
        // failure in any document query fails the whole Single.
        return Singles.zip(
            database.innDao().getAll(),
            database.passportDao().getAll(),
            database.snilsDao().getAll()
        )
            .map { collectDocNumbers(it) }
            .flatMap { map ->
                database.taxDao().getAll()
                    .map { list -> list.toTaxes() }
                    .map { list ->
                        list.map { tax ->
                            tax.apply {
                                // A missing entry or a null series falls back to the number
                                // itself: with {"123" → "AB"}, a tax on "123" gets "AB" and one on
                                // "456" gets "456". apply changes each Tax in place.
                                comment = map[document.number] ?: document.number
                            }
                        }
                    }
            }
    }

    fun getTaxCount(): Single<Int> {
        return Singles.zip(
            database.innDao().count(),
            database.passportDao().count(),
            database.snilsDao().count()
        )
            .map { it.first + it.second + it.third }
    }

    fun getTaxesByDocument(document: NumberedDocument): Single<List<Tax>> {
        // The type is chosen from the document's runtime class. Any other NumberedDocument throws
        // here, before a Single exists, so the caller gets a thrown exception rather than an error
        // emission.
        val type = when (document) {
            is Inn -> Tax.Document.Type.INN
            is Passport -> Tax.Document.Type.PASSPORT
            is Snils -> Tax.Document.Type.SNILS
            else -> throw IllegalArgumentException("Unknown tax document")
        }

        return database.taxDao().getByDocument(type.value, document.number).map { it.toTaxes() }
    }

    fun isBannerClosed(): Boolean {
        return preferencesManager.getBoolean(PREF_TAXES_BANNER_CLOSED, false)
    }

    fun shouldShowPartialTooltip(): Boolean {
        return !preferencesManager.getBoolean(PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN)
    }

    fun closeBanner() {
        preferencesManager.putBoolean(PREF_TAXES_BANNER_CLOSED, true)
    }

    fun markPartialTooltipShown() {
        preferencesManager.putBoolean(PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN, true)
    }

    private fun collectDocNumbers(
        documents: Triple<List<InnEntity>, List<PassportEntity>, List<SnilsEntity>>
    ): Map<String, String?> {
        // When numbers repeat, the later map wins: a SNILS series overrides a passport one, which
        // overrides an INN one.
        return documents.first.map { it.number to Inn(it).series }.toMap() +
                documents.second.map { it.number to Passport(it).series }.toMap() +
                documents.third.map { it.number to Snils(it).series }.toMap()
    }

    companion object {
        const val PREF_TAXES_BANNER_CLOSED = "pref_taxes_banner_closed"
        const val PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN = "pref_taxes_partial_payment_tooltip_shown"
    }
}
