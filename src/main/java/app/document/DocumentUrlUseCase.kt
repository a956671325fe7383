/*
 * Resolves a DocumentType to its URL. The type is wrapped in a Single, the matching API request is
 * made with flatMap, and the response's url field is emitted. applySingleSchedulers applies the
 * schedulers for the chain.
 */
package app.document

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.document.DocumentPresenter.DocumentType
import ru.syredex.android.document.DocumentResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class DocumentUrlUseCase(
    private val api: ApiService
) : SingleParamUseCase<DocumentType, String>() {

    override fun execute(params: DocumentType): Single<String> {
        return Single.fromCallable { passParams(params) }
            .flatMap { loadDocument(it) }
            .map { extractUrl(it) }
            .applySingleSchedulers()
    }

    private fun loadDocument(params: DocumentType): Single<DocumentResponse> {
        // The when is an exhaustive expression over DocumentType, so any new enum value needs its
        // own branch here before this compiles.
        return when (params) {
            DocumentType.OFFER -> api.getOfferDocument()
            DocumentType.PRIVACY_POLICY -> api.getPrivacyPolicyDocument()
        }
    }

    private fun extractUrl(it: DocumentResponse) = it.url

    private fun passParams(params: DocumentType) = params
}
