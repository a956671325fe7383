/*
 * Calls returnPolicyMessage with the given integer and adds applyCompletableSchedulers, and does
 * nothing else.
 */
package app.textwatch

import api.ApiService
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import usecase.CompletableParamUseCase

class LoadCarsUseCase(
    private val apiService: ApiService
) : CompletableParamUseCase<Int>() {

    override fun execute(params: Int): Completable {
        return apiService.returnPolicyMessage(params).applyCompletableSchedulers()
    }
}
