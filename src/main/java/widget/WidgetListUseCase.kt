package widget

import android.os.SystemClock
import app.counters.InsertPopupsUseCase
import app.util.ListType
import app.util.applyCompletableSchedulers
import ru.syredex.android.common.database.Database
import usecase.CompletableUseCase
import v8.b_2
import kotlin.math.abs

class WidgetListUseCase(
    private val database: Database,
    private val getPopupsUseCase: InsertPopupsUseCase
) : CompletableUseCase() {

    /**
     * The timestamp is compared with elapsedRealtime, which restarts at boot. abs() also treats a
     * stamp more than an hour ahead of the clock as stale.
     */
    override fun execute(): b_2 {
        val completable = database.widgetDao()
            .getWidgetByUrl("widgetList")
            .r { t -> t.timestamp }
            .m { t ->
                val dif = SystemClock.elapsedRealtime() - t
                // Popups are requested only while the cached widget list is at most an hour old.
                if (abs(dif) > 3600000L) {
                    b_2.g()
                } else {
                    getPopupsUseCase.fetchAndStore(ListType.WIDGET_LIST)
                }
            }

        return completable.applyCompletableSchedulers()
    }
}
