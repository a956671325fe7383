/*
 * Adds an email through the API, records it in the user repository, and emits the server's email
 * string once the local update completes.
 */
package contacts

import api.ApiService
import app.settings3.UserRepository
import app.util.applySingleSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.network.response.EmailResponse
import usecase.SingleParamUseCase

class EmailAddUseCase(
        private val apiService: ApiService,
        private val userController: UserRepository
) : SingleParamUseCase<String, String>() {

    override fun execute(params: String): Single<String> {
        return apiService.addEmail(params)
                .map(::extractEmail)
                .flatMap { saveUserEmailCompletable(params).andThen(Single.just(it)) }
                .applySingleSchedulers()
    }

    private fun extractEmail(response: EmailResponse): String = response.email

    private fun saveUserEmail(email: String): Completable {
        return userController.updateEmail(email)
    }

    private fun saveUserEmailCompletable(email: String): Completable {
        return saveUserEmail(email)
    }
}
