/*
 * Reactive contract to store widget entries, look one up by URL, and clear them all.
 */
package app.cache

import io.reactivex.Completable
import io.reactivex.Single

interface WidgetRepository {

    fun saveWidget(widget: WidgetEntity): Completable

    fun getWidgetByUrl(url: String): Single<WidgetEntity>

    fun clearWidgets(): Completable

}
