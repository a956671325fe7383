/*
 * Adds a phone number through the API, stores the number the server returned in the user
 * repository, and emits that number on the Android main thread after the store completes.
 */
package contacts

import api.ApiService
import app.settings3.UserRepository
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.network.response.PhoneResponse
import usecase.SingleParamUseCase

class PhoneAddUseCase(
        private val apiService: ApiService,
        private val userController: UserRepository
) : SingleParamUseCase<String, String>() {

    override fun execute(params: String): Single<String> {
        return apiService.addPhone(params)
                .map(::extractPhone)
                .flatMap { savePhoneCompletable(it).andThen(Single.just(it)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun extractPhone(response: PhoneResponse): String = response.phone

    private fun savePhone(phone: String): Completable {
        return userController.updatePhone(phone)
    }

    private fun savePhoneCompletable(phone: String): Completable {
        return savePhone(phone)
    }
}
