package taxes

import app.models.TaxDocument
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import usecase.FlowableUseCase
import v8.f_2

/**
 * Хранит видимый документ и публикует его смену подписчикам.
 */
class TaxDocumentsRepository : FlowableUseCase<TaxDocument>() {
    /**
     * Seeded with AllDocuments, which is the visible document until publishDocument is first
     * called.
     */
    private val visibleDocumentSubject = w9.a_2
        .K<TaxDocument>(TaxesPagerPresenter.AllDocuments())

    public override fun execute(): f_2<TaxDocument> =
        visibleDocumentSubject
            .E(v9.a_2.c())
            .u(v9.a_2.c())
            .H(v8.a_2.LATEST)
            .y()

    fun publishDocument(document: TaxDocument) {
        visibleDocumentSubject.c(document)
    }
}
