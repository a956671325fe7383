package logs

import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase

/** Keeps only the newest entries of the logs table, as many as the count given. */
class ClearLogTableUseCase(private val database: Database) : CompletableParamUseCase<Int>() {

    override fun execute(params: Int) = database.logDao().deleteAllButRecent(params)
}
