/*
 * Fetches the current User from UserRepository, subscribing on io and delivering on the main
 * thread; errors pass through unchanged.
 */
package app.profile.usecase

import app.models.User
import app.settings3.UserRepository
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import usecase.SingleUseCase

class UserUseCase(
    private val userController: UserRepository
) : SingleUseCase<User>() {

    override fun execute(): Single<User> {
        return userController.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
