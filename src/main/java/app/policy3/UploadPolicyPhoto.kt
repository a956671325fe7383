/*
 * Uploads a photo file for a policy as a multipart request and streams upload progress alongside
 * the result. The file body is wrapped by DelegateFactory to get a progress stream, which is
 * thinned and turned into Progress items, while the upload call yields a Data item. Both streams
 * are merged, and each Data item is written to the policy table before it is passed on to the
 * caller on the main thread.
 */
package app.policy3

import api.ApiService
import app.util.DelegateFactory
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.profile.transport.policy.add.PolicyResponse
import usecase.FlowableParamUseCase

class UploadPolicyPhoto(
    private val api: ApiService,
    private val database: Database,
    private val factoryHelper :DelegateFactory
) : FlowableParamUseCase<UploadPolicyPhoto.Params, UploadPolicyPhoto.Result>() {

    data class Params(val policyId: Long, val file: File, val type: MediaType?)

    /**
     * Callers receive any number of Progress values and at most one Data item, in merge order
     * rather than a fixed sequence.
     */
    sealed class Result {
        data class Data(val policy: Policy) : Result()
        data class Progress(val value: Int) : Result()
    }

    override fun execute(params: Params): Flowable<Result> {
        return uploadPhoto(params.policyId,params.file, params.type)
                .flatMap(this::handleUploadResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Data is re-emitted only after the local delete and insert finish, while Progress passes
     * straight through.
     */
    private fun handleUploadResult(it: Result): Flowable<Result> {
        return when (it) {
            is Result.Data -> saveToDatabase(it.policy).andThen(Flowable.just(it))
            else -> Flowable.just(it)
        }
    }

    private fun saveToDatabase(policy: Policy): Completable {
        return database.policyDao().run {
            deleteByTransportId(policy.transportId).andThen(insertPolicy(policy.toEntity()))
        }
    }

    private fun uploadPhoto(id: Long, file: File, type: MediaType?): Flowable<Result> {
        val body = file.asRequestBody(type)
        val progressBody = factoryHelper.create(body)
        val idPart = MultipartBody.Part.createFormData("policyId", id.toString())
        val imagePart = MultipartBody.Part.createFormData("image", file.name, progressBody)

        // scan emits its seed 0 first and then whichever value pickProgress keeps.
        // distinctUntilChanged drops the repeats this produces, and LATEST keeps only the newest
        // value when downstream lags.
        val progress = progressBody.progress
            .scan(0) { accumulator, next -> pickProgress(accumulator, next) }
            .distinctUntilChanged()
            .map(::toProgressResult)
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())

        val upload = api.uploadPolicyPhoto(idPart, imagePart)
            .map(::toSuccessResult)
            .toFlowable()
            .subscribeOn(Schedulers.io())

        return Flowable.merge(upload, progress)
    }

    private fun toSuccessResult(response: PolicyResponse): Result {
        return Result.Data(response.policy)
    }

    private fun toProgressResult(progress: Int): Result {
        return Result.Progress(progress)
    }

    // Only advance when the progress grew by more than 5 or the upload is complete
    private fun pickProgress(accumulator: Int, next: Int): Int {
        // For example, with accumulator 10, next 15 keeps 10 and next 16 advances to 16, while 100
        // is always taken.
        return if (next - accumulator > 5 || next == 100) {
            next
        } else {
            accumulator
        }
    }

    companion object
}
