/*
 * Streams a tab's fines-and-orders data together with the context offer that fits that tab, and
 * emits again whenever the database result or the offer list changes. The inner stream is taken
 * without schedulers, so subscribeOn and observeOn are applied only once, here: the work runs on
 * the io scheduler and results arrive on the Android main thread.
 */
package aldadex

import app.settings3.OffersManager
import app.ui.main.FineTabItem
import io.reactivex.Flowable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.entities.Document
import usecase.FlowableParamUseCase

class ContextOffersInteractor(
    private val aldaDex: FinesAndOrdersInteractor,
    private val offersManager: OffersManager
) : FlowableParamUseCase<FineTabItem, ContextOffersInteractor.Result>() {

    /**
     * combineLatest emits nothing until both sources have emitted at least once; after that it
     * picks the offer again on every new value from either source.
     */
    override fun execute(params: FineTabItem): Flowable<Result> =
        Flowable.combineLatest(
            aldaDex.buildWithoutSchedulers(params),
            offersManager.getOffers()
        ) { finesAndOrders, offers ->
            combineFinesAndOffers(params, finesAndOrders, offers)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun combineFinesAndOffers(
        params: FineTabItem,
        finesAndOrders: FinesAndOrdersInteractor.Result,
        offers: List<ContextOffer>
    ): Result {
        return Result(
            finesAndOrders,
            selectOfferByTab(offers, params.type, params.number)
        )
    }

    private fun findAnyDocumentOffer(offers: List<ContextOffer>): ContextOffer? =
        offers.firstOrNull { offer ->
            offer.documents.any { doc ->
                doc.type == Document.Type.ANY
            }
        }

    /**
     * Falls back in order: first an offer with a document of the tab's type and number, then the
     * first offer holding an ANY document, then ContextOffer.empty(), so the result is never null.
     * ALL and INN tabs reach the else branch and use only the last two steps.
     */
    private fun selectOfferByTab(
        offers: List<ContextOffer>,
        tabType: FineTabItem.DocumentType,
        number: String
    ): ContextOffer =
        when (tabType) {
            FineTabItem.DocumentType.CAR -> {
                // A match needs the CAR type and a number exactly equal to the tab's; the first
                // such offer in list order wins.
                offers.firstOrNull { offer ->
                    offer.documents.any { doc ->
                        doc.type == Document.Type.CAR && doc.number == number
                    }
                }
            }

            FineTabItem.DocumentType.DL -> {
                offers.firstOrNull { offer ->
                    offer.documents.any { doc ->
                        doc.type == Document.Type.DL && doc.number == number
                    }
                }
            }

            else -> {
                null
            }
        }
            ?: findAnyDocumentOffer(offers)
            ?: ContextOffer.empty()

    data class Result(
        val finesAndOrders: FinesAndOrdersInteractor.Result,
        val contextOffer: ContextOffer
    )
}
