/*
 * Fetches the e-mail from the API, saves it through the user repository, and emits the same string
 * only after saving completes. A failure in either step fails the Single.
 */
package app.counters

import api.ApiService
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.settings3.UserRepository
import usecase.SingleUseCase

/**
 * Use case that loads the e-mail from the Server and stores it
 */
class EmailLoader(
    private val api: ApiService,
    private val userController: UserRepository
) : SingleUseCase<String>() {

    override fun execute(): Single<String> {
        return api.getEmail()
            .map { it.email }
            .flatMap { userController.updateEmail(it).andThen(Single.just(it)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
