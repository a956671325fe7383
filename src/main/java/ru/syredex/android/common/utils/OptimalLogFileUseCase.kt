package ru.syredex.android.common.utils

import android.content.Context
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import java.io.File

/**
 * Writes the stored client logs, oldest first, one "timestamp log" line each, into a file in the
 * app's cache, and gives the file with the user's id (0 before sign-up), which support
 * messages name.
 */
class OptimalLogFileUseCase(
    private val context: Context,
    private val database: Database
) {

    fun getOptimalLogFile(): Single<Pair<File, Int>> = database.logDao().getAll()
        .map { logs ->
            val file = File(context.cacheDir, "client_logs.txt")
            file.writeText(logs.joinToString(separator = "\n") { "${it.timestamp} ${it.log}" })
            file
        }
        .zipWith(database.userDao().getUser().map { it.userId }.onErrorReturnItem(0)) { file, userId -> file to userId }
}
