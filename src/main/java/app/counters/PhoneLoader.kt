/*
 * Fetches the user from the API, keeps only its phone, and stores that phone through the user
 * repository before emitting it. If the request or the update fails, the Single fails and emits
 * nothing.
 */
package app.counters

import api.ApiService
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.settings3.UserRepository
import usecase.SingleUseCase

/**
 * Use case that loads updated telephone number from the Server
 */
class PhoneLoader(
    private val api: ApiService,
    private val userController: UserRepository
) : SingleUseCase<String>() {

    override fun execute(): Single<String> {
        return api.getUser()
            .map { it.phone }
            .flatMap { userController.updatePhone(it).andThen(Single.just(it)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
