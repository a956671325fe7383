package app.tax

import app.db.tax.TaxEntity
import app.inn.InnEntity
import app.models.NumberedDocument
import app.snils.SnilsEntity
import passport.db.PassportEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import usecase.SingleParamUseCase
import app.util.applySingleSchedulers
import io.reactivex.Single

/**
 * Get tax.
 *
 */
class GetTaxUseCase(
    private val database: Database
) : SingleParamUseCase<GetTaxUseCase.Params, Tax>() {

    /**
     * Wraps fetchTax with applySingleSchedulers; fetchTax itself adds no schedulers, so code that
     * calls it directly picks its own threading.
     */
    override fun execute(params: Params): Single<Tax> {
        return fetchTax(params).applySingleSchedulers()
    }

    /**
     * Loads the tax row by id and converts it, then resolves its linked document; an error from
     * either lookup fails the returned Single.
     */
    fun fetchTax(params: Params): Single<Tax> {
        return database.taxDao().getById(params.id)
            .map { t -> mapTax(t) }
            .flatMap { t -> fetchDocument(t) }
    }

    private fun mapTax(entity: TaxEntity): Tax {
        return entity.toTax()
    }

    private fun fetchDocument(tax: Tax): Single<Tax> {
        // Because this when is used as an expression, it must cover every document type; each
        // branch looks up the document by the tax's document number, and each result must be a
        // NumberedDocument for applyDocument.
        val documentSource = when (tax.document.type) {
            Tax.Document.Type.PASSPORT -> {
                database.passportDao().getByNumber(tax.document.number)
                    .map { e -> toPassport(e) }
            }
            Tax.Document.Type.SNILS -> {
                database.snilsDao().getByNumber(tax.document.number)
                    .map { e -> toSnils(e) }
            }
            Tax.Document.Type.INN -> {
                database.innDao().getByNumber(tax.document.number)
                    .map { e -> toInn(e) }
            }
        }
        return documentSource
            .flatMap { d -> applyDocument(tax, d) }
    }

    private fun toInn(entity: InnEntity): Inn {
        return Inn(entity)
    }

    private fun toPassport(entity: PassportEntity): Passport {
        return Passport(entity)
    }

    private fun toSnils(entity: SnilsEntity): Snils {
        return Snils(entity)
    }

    /**
     * Mutates the given tax in place: comment becomes the document's series, or its number when
     * the series is null.
     */
    private fun applyDocument(tax: Tax, taxDocument: NumberedDocument): Single<Tax> {
        tax.comment = taxDocument.series ?: taxDocument.number
        return Single.just(tax)
    }

    /**
     * The id is passed straight to taxDao().getById.
     */
    data class Params(val id: Long)
}
