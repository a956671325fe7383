package ru.syredex.android.main.usecases

import api.ApiService
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import usecase.CompletableParamUseCase

class SendCustomPopupSurveyResultUseCase(private val api: ApiService) :
        CompletableParamUseCase<SendCustomPopupSurveyResultUseCase.SurveyResult>() {

    override fun buildUseCaseObservable(params: SurveyResult): v8.b_2 =
            api.sendCustomPopupSurvey(params)
                    .B(v9.a_2.c())
                    .u(x8.a_2.a())

    /**
     * Both fields are required when reading. The results elements are untyped, so how they are
     * written depends on their runtime types.
     */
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
