package widget

import android.os.SystemClock
import androidx.room.EmptyResultSetException
import api.ApiService
import app.cache.WidgetEntity
import app.util.applySingleSchedulers
import app.util.orThrow
import com.squareup.moshi.Moshi
import ru.syredex.android.common.database.Database
import usecase.SingleParamUseCase
import v8.b_2
import v8.q_2
import validation.ModelConvertible
import kotlin.math.abs

class WidgetByUrlUseCase(
    private val api: ApiService,
    private val moshi: Moshi,
    database: Database
) : SingleParamUseCase<WidgetByUrlUseCase.WidgetByUrlUseCaseParams, ModelConvertible>() {

    private val widgetDao = database.widgetDao()

    /**
     * isForce skips the cache. Otherwise a cached entry up to one hour (3600000 ms) old is parsed
     * and returned.
     */
    override fun execute(params: WidgetByUrlUseCaseParams): q_2<ModelConvertible> {
        val single = if (params.isForce) {
            fetchFromNetwork(params.url)
        } else {
            loadWidget(params.url)
        }

        return single.applySingleSchedulers()
    }

    private fun loadWidget(url: String): q_2<ModelConvertible> {
        return widgetDao
            .getWidgetByUrl(url)
            .l { widgetEntity ->
                val dif = SystemClock.elapsedRealtime() - widgetEntity.timestamp
                // abs() also treats a stamp far ahead of the clock as stale, which happens after a
                // reboot resets elapsedRealtime.
                if (abs(dif) > 3600000L) {
                    fetchFromNetwork(url)
                } else {
                    val adapter = moshi.adapter(ModelConvertible::class.java)
                    val widget = adapter.fromJson(widgetEntity.response).orThrow()
                    q_2.q(widget)
                }
            }
            .t { e ->
                if (e is EmptyResultSetException) {
                    // With no cached row for this url the widget is loaded from the network. Any
                    // other error is passed on unchanged.
                    fetchFromNetwork(url)
                } else {
                    q_2.j(e)
                }
            }
    }

    private fun fetchFromNetwork(url: String): q_2<ModelConvertible> {
        return api.downloadFile(url)
            .l { modelConvertable ->
                storeWidget(modelConvertable, url)
                    .e(q_2.q(modelConvertable))
            }
    }

    private fun storeWidget(widget: ModelConvertible, url: String): b_2 {
        val adapter = moshi.adapter(ModelConvertible::class.java)

        // This uses the same adapter that loadWidget reads with. The stamp comes from the clock
        // that loadWidget and WidgetListUseCase compare against.
        val widgetResponse = adapter.toJson(widget)
        val entity = WidgetEntity(
            url,
            widgetResponse,
            timestamp = SystemClock.elapsedRealtime()
        )
        return widgetDao.saveWidget(entity)
    }

    data class WidgetByUrlUseCaseParams(val url: String, val isForce: Boolean = false)
}
