/*
 * Sends a survey's id and result list through ApiService as a Completable. The call subscribes on
 * the IO scheduler and delivers completion on the Android main thread. SurveyResult holds both
 * values and has a Moshi adapter generated for it.
 */
package ru.syredex.android.main.usecases

import api.ApiService
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import usecase.CompletableParamUseCase

class SendCustomPopupSurveyResultUseCase(private val api: ApiService) :
        CompletableParamUseCase<SendCustomPopupSurveyResultUseCase.SurveyResult>() {

    override fun execute(params: SurveyResult): io.reactivex.Completable =
            api.sendCustomPopupSurvey(params)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    @JsonClass(generateAdapter = true)
    data class SurveyResult(

            /**
             * ID опроса
             */
            @Json(name = "id")
            val id: Long,
            @Json(name = "results")
            val results: List<Any>
    )
}
