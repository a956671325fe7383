/*
 * Use case that fetches call-to-action items from the API and hands back only the item list from
 * the response.
 */
package app.cta

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.common.network.response.CallToAction
import ru.syredex.android.common.network.response.CallToActionResponse
import usecase.SingleUseCase
import io.reactivex.Single

class CtaItemsSource(
    private val api: ApiService
) : SingleUseCase<List<CallToAction>>() {

    private fun extractItems(response: CallToActionResponse): List<CallToAction> = response.items

    /**
     * The response is unwrapped before applySingleSchedulers, so subscribers receive just the list
     * with that helper's scheduling applied.
     */
    override fun execute(): Single<List<CallToAction>> =
        api.getCTAItems().map(::extractItems).applySingleSchedulers()

}
