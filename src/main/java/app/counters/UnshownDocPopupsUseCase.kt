/*
 * Loads the BelleVan popups tied to one document on one screen and returns only those not yet
 * shown. If the document is not fully identified, it answers with an empty list and never queries
 * the database.
 */
package app.counters

import app.util.ListType
import app.util.applySingleSchedulers
import bellevan.BelleVanEntity
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Document
import usecase.SingleParamUseCase

class UnshownDocPopupsUseCase(
    private val database: Database
) : SingleParamUseCase<UnshownDocPopupsUseCase.UnshownDocPopupsParams, List<BelleVanEntity>>() {

    override fun execute(params: UnshownDocPopupsParams): Single<List<BelleVanEntity>> {
        return loadUnshown(params).applySingleSchedulers()
    }

    fun loadUnshown(params: UnshownDocPopupsParams): Single<List<BelleVanEntity>> {
        // A null type, a type whose value is null, or a null number each return an empty list. For
        // example, a set docType with a null docNumber gives [] without a query.
        return if (params.docType?.value == null || params.docNumber == null) {
            Single.just(emptyList())
        } else {
            database.belleVanDao().getPopupsByDocument(
                params.screen.value,
                params.docType.value,
                params.docNumber
            ).map { list -> list.filter { !it.isShown } }
        }
    }

    data class UnshownDocPopupsParams(
        val screen: ListType,
        val docType: Document.Type?,
        val docNumber: String?
    ) {
        override fun toString(): String {
            return "Params(screen=$screen, docType=$docType, docNumber=$docNumber)"
        }
    }
}
