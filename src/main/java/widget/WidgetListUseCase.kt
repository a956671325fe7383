package widget

import app.counters.InsertPopupsUseCase
import app.util.ListType
import app.util.applyCompletableSchedulers
import ru.syredex.android.common.database.Database
import usecase.CompletableUseCase
import io.reactivex.Completable
import kotlin.math.abs

class WidgetListUseCase(
    private val database: Database,
    private val getPopupsUseCase: InsertPopupsUseCase
) : CompletableUseCase() {

    /**
     * The timestamp is compared with the wall clock, which carries on across reboots. abs() also
     * treats a stamp more than an hour ahead of the clock as stale.
     */
    override fun execute(): Completable {
        val completable = database.widgetDao()
            .getWidgetByUrl("widgetList")
            .map { widget -> widget.timestamp }
            .flatMapCompletable { timestamp ->
                val dif = System.currentTimeMillis() - timestamp
                // Popups are requested only while the cached widget list is at most an hour old.
                if (abs(dif) > 3600000L) {
                    Completable.complete()
                } else {
                    getPopupsUseCase.fetchAndStore(ListType.WIDGET_LIST)
                }
            }

        return completable.applyCompletableSchedulers()
    }
}
