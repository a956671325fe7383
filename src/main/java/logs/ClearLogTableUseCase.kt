package logs

import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase

/** Keeps only the newest [execute]'s count of entries in the logs table. */
class ClearLogTableUseCase(private val database: Database) : CompletableParamUseCase<Int>() {

    override fun execute(params: Int) = database.logDao().observeRecent(params)
}
