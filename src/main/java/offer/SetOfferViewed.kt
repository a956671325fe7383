/*
 * Use case that reports an offer, given by its integer parameter, as viewed through the API; the
 * request runs on the IO scheduler and its result arrives on the Android main thread.
 */
package offer

import api.ApiService
import io.reactivex.Completable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import usecase.CompletableParamUseCase

class SetOfferViewed(
    private val api: ApiService
) : CompletableParamUseCase<Int>() {

    override fun execute(params: Int): Completable =
        api.setOfferViewed(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
