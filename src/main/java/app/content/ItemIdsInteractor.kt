package app.content

import api.ApiService

import app.util.applySingleSchedulers

import usecase.SingleParamUseCase

import v8.q_2

class ItemIdsInteractor(private val api: ApiService) : SingleParamUseCase<Int,List<Int>>() {

    /**
     * The param goes straight to getCarYears; threading comes from applySingleSchedulers.
     */
    override fun execute(param: Int): q_2<List<Int>> = api.getCarYears(param).applySingleSchedulers()

}
