package taxes

import app.models.NumberedDocument as TaxDocument
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import usecase.FlowableUseCase

/**
 * Хранит видимый документ и публикует его смену подписчикам.
 */
class TaxDocumentsRepository : FlowableUseCase<TaxDocument>() {
    private val visibleDocumentSubject = BehaviorSubject
        .createDefault<TaxDocument>(TaxesPagerPresenter.AllDocuments())

    /**
     * BehaviorSubject gives each new subscriber the current document at once. LATEST keeps only
     * the newest value under backpressure, and equal consecutive documents are dropped, with
     * delivery on the io scheduler.
     */
    public override fun execute(): Flowable<TaxDocument> =
        visibleDocumentSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()

    fun publishDocument(document: TaxDocument) {
        visibleDocumentSubject.onNext(document)
    }
}
