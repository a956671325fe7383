/*
 * Wraps one API call as a single-parameter use case: the Int goes to getCarYears and the Single
 * gets the shared schedulers.
 */
package app.content

import api.ApiService

import app.util.applySingleSchedulers

import usecase.SingleParamUseCase

import io.reactivex.Single

class ItemIdsInteractor(private val api: ApiService) : SingleParamUseCase<Int,List<Int>>() {

    override fun execute(param: Int): Single<List<Int>> = api.getCarYears(param).applySingleSchedulers()

}
