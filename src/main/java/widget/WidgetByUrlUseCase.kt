/*
 * Loads a widget model for a URL, using a per-URL Room cache of its JSON. A forced call or a stale
 * or missing cache entry downloads the model. The download is then serialized with the same Moshi
 * adapter the cache read uses and stored with the current time. Otherwise the cached JSON is
 * parsed and returned.
 */
package widget

import androidx.room.EmptyResultSetException
import api.ApiService
import app.cache.WidgetEntity
import app.util.applySingleSchedulers
import app.util.orThrow
import com.squareup.moshi.Moshi
import ru.syredex.android.common.database.Database
import usecase.SingleParamUseCase
import io.reactivex.Completable
import io.reactivex.Single
import validation.ModelConvertible
import kotlin.math.abs

class WidgetByUrlUseCase(
    private val api: ApiService,
    private val moshi: Moshi,
    database: Database
) : SingleParamUseCase<WidgetByUrlUseCase.WidgetByUrlUseCaseParams, ModelConvertible>() {

    private val widgetDao = database.widgetDao()

    override fun execute(params: WidgetByUrlUseCaseParams): Single<ModelConvertible> {
        // A forced call skips the cache read but still refreshes the stored copy.
        val single = if (params.isForce) {
            fetchFromNetwork(params.url)
        } else {
            loadWidget(params.url)
        }

        return single.applySingleSchedulers()
    }

    private fun loadWidget(url: String): Single<ModelConvertible> {
        return widgetDao
            .getWidgetByUrl(url)
            .flatMap { widgetEntity ->
                val dif = System.currentTimeMillis() - widgetEntity.timestamp
                // The wall clock carries on across reboots; abs() also treats a stamp far ahead of
                // the clock as stale, which happens after the clock is set back.
                if (abs(dif) > 3600000L) {
                    fetchFromNetwork(url)
                } else {
                    val adapter = moshi.adapter(ModelConvertible::class.java)
                    val widget = adapter.fromJson(widgetEntity.response).orThrow()
                    Single.just(widget)
                }
            }
            .onErrorResumeNext(io.reactivex.functions.Function { e ->
                if (e is EmptyResultSetException) {
                    fetchFromNetwork(url)
                } else {
                    Single.error(e)
                }
            })
    }

    private fun fetchFromNetwork(url: String): Single<ModelConvertible> {
        // The model is emitted only after it is saved, so a failed save fails the whole call even
        // though the download worked.
        return api.downloadFile(url)
            .flatMap { modelConvertable ->
                storeWidget(modelConvertable, url)
                    .andThen(Single.just(modelConvertable))
            }
    }

    private fun storeWidget(widget: ModelConvertible, url: String): Completable {
        val adapter = moshi.adapter(ModelConvertible::class.java)

        val widgetResponse = adapter.toJson(widget)
        val entity = WidgetEntity(
            url,
            widgetResponse,
            timestamp = System.currentTimeMillis()
        )
        return widgetDao.saveWidget(entity)
    }

    /**
     * isForce defaults to false, so the cache is used unless a caller asks otherwise.
     */
    data class WidgetByUrlUseCaseParams(val url: String, val isForce: Boolean = false)
}
