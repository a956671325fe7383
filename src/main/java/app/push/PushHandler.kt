/*
 * Processes incoming push messages. For a push with a tracking id, a FAIL push re-enqueues token
 * sending and records a failure event. Any other push records RECEIVE, then runs an Rx chain on
 * the io scheduler: it syncs the profile, fetches the fines, orders and taxes listed in the push
 * ids into the database, and clears the fine and order memory caches. The chain then records SHOW
 * unless the push is hidden, cancels the notification and saves a log entry. Feature and settings
 * refreshes are started next to the chain and are not awaited.
 */
package app.push

import android.content.Context
import api.ApiService
import app.cache.MemCache
import app.collections.IdTriple
import app.log.LogEntry
import app.profile4.ProfileSyncUseCase
import app.settings.ScreenPresenter
import app.settings.SettingsSyncUseCase
import app.settings3.UserRepository
import app.util.print
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.toFlowable
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.TaxResponse
import ru.syredex.android.common.notification.Push
import ru.syredex.android.common.notification.SendTokenWorker
import ru.rosinsurances.android.R

class PushHandler(
        private val context: Context,
        private val notificationHelper: PushNotifier,
        private val notificationModel: PushEventLogger,
        private val userController: UserRepository,
        private val database: Database,
        private val apiService: ApiService,
        private val memCache: MemCache,
        private val syncProfileUseCase: ProfileSyncUseCase,
        private val updateFeaturesUseCase: ScreenPresenter,
        private val updateSettingsUseCase: SettingsSyncUseCase
) {

    fun onPushReceived(push: Push) {
        // The builder is captured by the asynchronous subscriber and completed in appendPushLog,
        // so the log entry is saved only when the whole chain succeeds.
        val strBuilder = StringBuilder()
                .append(context.getString(R.string.logs_new_push))
                .append(GAP)
                .append(push.toString())
                .append(GAP)

        // A push without a tracking id does nothing at all: no events, refreshes or log entry.
        if (push.hasTrackingId) {
            // A FAIL push skips the chain and the feature and settings refreshes.
            if (push.type == Push.Type.FAIL) {
                SendTokenWorker.enqueue(context)
                notifyPushFailure(push.trackingId)
            } else {
                // RECEIVE is recorded synchronously, before any network work starts.
                setPushStatus(push, PushEventLogger.Event.RECEIVE)

                // Steps run strictly in order: the profile sync must complete before entities are
                // reloaded, and the user is read last. An error in any step is recorded as FAIL
                // against the original push.
                Single.just(push)
                        .flatMap {
                            syncProfileUseCase
                                    .syncProfile()
                                    .andThen(Single.just(it))
                        }
                        .flatMap { reloadPush(push) }
                        .flatMap { pushWithCache ->
                            userController
                                    .getUser()
                                    .map { user -> pushWithCache to user.id }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                { (pushWithCache, userId) ->
                                    if (pushWithCache.type != Push.Type.HIDDEN) {
                                        // A HIDDEN push skips only the SHOW event; its
                                        // notification is still cancelled and its log still saved.
                                        setPushStatus(pushWithCache, PushEventLogger.Event.SHOW)
                                    }

                                    appendPushLog(pushWithCache, userId, strBuilder)
                                },
                                { error ->
                                    setPushStatus(push, PushEventLogger.Event.FAIL)
                                    error.print()
                                }
                        )

                // Both refreshes are subscribed here without waiting for the chain above, so they
                // run concurrently with it.
                updateFeaturesUseCase
                        .execute()
                        .subscribe()
                updateSettingsUseCase
                        .execute()
                        .subscribe()
            }
        }
    }

    /**
     * An unparsed push gets the same two refreshes but no status events or log, and is then passed
     * to the notifier.
     */
    fun onUnparsedPush(push: IdTriple) {
        updateFeaturesUseCase
                .execute()
                .subscribe()
        updateSettingsUseCase
                .execute()
                .subscribe()
        notificationHelper.onServerEvent(push)
    }

    private fun notifyPushFailure(trackingId: String) {
        // Failure events carry 0 as the push type because the FAIL branch has no parsed push type
        // to report.
        notificationModel.logPaymentNotification(0, trackingId, PushEventLogger.Event.FAIL)
    }

    private fun setPushStatus(push: Push, event: PushEventLogger.Event) {
        // -1 means the push carries no id to report
        if (push.pushType != -1) {
            notificationModel.logPaymentNotification(push.pushType, push.trackingId, event)
        }
    }

    private fun reloadPush(push: Push): Single<Push> {
        // When ids is null the push passes through unchanged. Otherwise the push is returned as is
        // once the entities have been stored, so loading happens purely as a side effect.
        val ids = push.ids

        return if (ids != null)
            loadPushEntities(ids).map { push }
        else {
            Single.fromCallable { push }
        }
    }

    private fun loadPushEntities(ids: Push.Ids): Single<Push.Ids> {
        // A null id list becomes an empty result. Each loader subscribes on io, so the three loads
        // run in parallel under the zip below.
        val fines: Single<List<Long>> = ids
                .fineIds
                ?.let { fineIds ->
                    loadFines(fineIds)
                            .subscribeOn(Schedulers.io())
                }
                ?: Single.just(emptyList())

        val orders: Single<List<Long>> = ids
                .orderIds
                ?.let { orderIds ->
                    loadOrders(orderIds)
                            .subscribeOn(Schedulers.io())
                }
                ?: Single.just(emptyList())

        val taxes: Single<List<Long>> = ids
                .taxIds
                ?.let { taxIds ->
                    loadTaxes(taxIds)
                            .subscribeOn(Schedulers.io())
                }
                ?: Single.just(emptyList())

        // The zip waits for all three loads, and their id lists are discarded. The caches are
        // cleared only after every load has finished writing.
        return Singles.zip(fines, orders, taxes)
                .map { ids }
                .flatMap { clearCache().andThen(Single.just(it)) }
    }

    private fun clearCache(): Completable =
            memCache.finesCache.clear()
                    .andThen(memCache.ordersCache.clear())

    private fun loadFines(fineIds: List<Long>): Single<List<Long>> {
        val fineDao = database.fineDao()
        // Fines whose fetch fails are dropped, so the returned list can be shorter than fineIds.
        // flatMap also does not keep the input order.
        return fineIds.toFlowable()
                .flatMap { findFines(it) }
                .flatMapSingle { loadedFine ->
                    fineDao
                            .insert(loadedFine.toEntity())
                            .andThen(Single.just(loadedFine.id))
                }
                .toList()
    }

    private fun loadOrders(ordersId: List<Long>): Single<List<Long>> {
        val ordersDao = database.orderDao()
        val fineDao = database.fineDao()
        // Each order is inserted before its embedded fine, and its id is emitted only after both
        // writes.
        return ordersId.toFlowable()
                .flatMap { findOrders(it) }
                .flatMapSingle { loadedOrder ->
                    ordersDao
                            .insert(loadedOrder.toDomain())
                            .andThen(Single.just(loadedOrder))
                            .flatMap {
                                val fine = it.fine
                                if (fine != null) {
                                    fineDao
                                            .insert(fine.toEntity())
                                            .andThen(Single.just(it.id))
                                } else {
                                    Single.just(it.id)
                                }
                            }
                }
                .toList()
    }

    private fun loadTaxes(ids: List<Long>): Single<List<Long>> =
            when {
                // An empty list is answered directly because Single.zip over an empty list emits
                // no value and fails.
                ids.isEmpty() -> Single.just(listOf())
                else -> {
                    val zippedTaxes: List<Single<TaxResponse>> =
                            ids.map {
                                // A failed request becomes TaxResponse(Tax()) instead of an error,
                                // so one failure cannot fail the zip. Taxes with id 0 are filtered
                                // out below.
                                apiService.getTax(it.toString())
                                        .onErrorReturn { err ->
                                            err.print()
                                            TaxResponse(Tax())
                                        }
                            }
                    // The zipper receives an Array<Any>, which is why each element is cast back to
                    // TaxResponse.
                    Single.zip(zippedTaxes) { arr ->
                        arr.map { (it as TaxResponse).tax }
                                .filter { tax -> tax.id != 0L }
                    }.flatMap { taxes ->
                        database.taxDao()
                                .upsertAll(taxes.map { (it.toEntity()) })
                                .andThen(Single.just(taxes.map { it.id }))
                    }
                }
            }

    /**
     * Each fetched fine is marked new and stamped with the current time in milliseconds. Errors
     * become an empty stream, so one bad id does not stop the rest.
     */
    private fun findFines(fineId: Long): Flowable<Fine> {
        return apiService
                .getFine(fineId)
                .toFlowable()
                .map { it.fine }
                .map {
                    val handledFine = it
                    handledFine.isNewFine = true
                    handledFine.creationDate = System.currentTimeMillis()
                    handledFine
                }
                .onErrorResumeNext(Flowable.empty<Fine>())
    }

    private fun findOrders(orderId: Long): Flowable<Order> {
        return apiService.getOrder(orderId)
                .toFlowable()
                .map { it.order }
                .map { loadedOrder ->
                    loadedOrder.isNewOrder = true
                    loadedOrder.creationDate = System.currentTimeMillis()
                    // An order's embedded fine is flagged as new and as an order fine, with the
                    // same kind of timestamp as the order.
                    loadedOrder.fine?.let {
                        it.isNewFine = true
                        it.isOrderFine = true
                        it.creationDate = System.currentTimeMillis()
                    }
                    loadedOrder
                }
                .onErrorResumeNext(Flowable.empty<Order>())
    }

    private fun appendPushLog(push: Push, userId: Int, strBuilder: StringBuilder) {
        strBuilder.append(context.getString(R.string.logs_push_after_loading))
        strBuilder.append(GAP)
        // The notification is cancelled for this user between the two appends, so the saved log
        // text ends with the show marker.
        notificationHelper.cancelNotification(push, userId)
        strBuilder.append(context.getString(R.string.logs_show_new_push))
        saveLog(strBuilder)
    }

    /**
     * The entry time is in seconds (milliseconds divided by 1000). The insert runs on io, and
     * write errors are only printed.
     */
    private fun saveLog(strBuilder: StringBuilder) {
        database
                .logDao()
                .insert(LogEntry((System.currentTimeMillis() / 1000), strBuilder.toString()))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { },
                        { err -> err.print() })
    }

    companion object {
        /**
         * Separator between segments of the log text.
         */
        private const val GAP = "  |||   "
    }

}
