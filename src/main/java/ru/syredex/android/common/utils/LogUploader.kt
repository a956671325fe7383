package ru.syredex.android.common.utils

import api.ApiService
import io.reactivex.Completable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Sends a log file to the server as the multipart "file" part of clientLogs/send.
 */
class LogUploader(private val api: ApiService) {

    fun upload(file: File): Completable = api.uploadClientLogs(
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("text/plain".toMediaType()))
    )
}
