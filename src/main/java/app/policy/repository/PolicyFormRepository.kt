/*
 * Wraps ApiService for the policy form flow and keeps in-memory caches in BehaviorSubjects: forms
 * keyed by vehicle plate, insurance companies, policy statuses and cars. Calls that change a form
 * (owner, drivers, car, dates, date update) put the server's returned form into the per-plate map,
 * so observePolicyForm subscribers get it. getPolicyForm and observePolicyForm create a form on
 * the server when a plate has none, sharing one in-flight request per plate. The other calls pass
 * straight through to the API.
 */
package app.policy.repository

import api.ApiService
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyRequest
import ru.syredex.android.galmelor.policy.info.DeleteGalmelorPolicyRequest
import ru.syredex.android.policy.calculations.entity.Kbm
import ru.syredex.android.policy.calculations.entity.PolicyCalculationsResponse
import ru.syredex.android.policy.calculations.entity.PolicyFormDateRequest
import ru.syredex.android.policy.calculations.entity.SaveOfferRequest
import ru.syredex.android.policy.form.entity.car.PolicyFormCarRequest
import ru.syredex.android.policy.form.entity.choosecar.PolicyFormCar
import ru.syredex.android.policy.form.entity.choosecar.PolicyFormCarResponse
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import ru.syredex.android.policy.form.entity.createcar.CreatePolicyFormRequest
import ru.syredex.android.policy.form.entity.driver.PolicyFormDriversRequest
import ru.syredex.android.policy.form.entity.owner.PolicyFormOwnerRequest
import ru.syredex.android.policy.form.entity.payment.PolicyPaymentUrlResponse
import ru.syredex.android.policy.form.entity.policy.LastPolicyResponse
import ru.syredex.android.policy.form.entity.policydraft.DraftPolicyUrlResponse
import ru.syredex.android.policy.form.entity.restorecar.RestoreCarRequest
import ru.syredex.android.policy.offers.entity.PolicyOffersResponse
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.policy.status.entity.PolicyStatusResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class PolicyFormRepository(private val api: ApiService) : PolicyFormApi {
    /**
     * Starts with an empty map so firstOrError always emits. The map is never mutated; writers
     * emit a new copy, so maps already emitted stay unchanged.
     */
    private val policyFormSubject = BehaviorSubject.createDefault(HashMap<String, PolicyFormResponse>())
    private val companiesInfo = BehaviorSubject.createDefault(emptyList<InsuranceCompanyInfo>())
    private val policyStatusesSubject = BehaviorSubject.createDefault(emptyList<PolicyStatusItem>())
    private val carsSubject = BehaviorSubject.createDefault(emptyList<PolicyFormCar>())
    /**
     * Holds in-flight creation Singles per plate. Reads and writes are guarded by synchronizing on
     * this map.
     */
    private val pendingPolicyForms = HashMap<String, Single<PolicyFormResponse>>()

    private fun createAndCachePolicyForm(vehiclePlate: String): Single<PolicyFormResponse> =
        synchronized(pendingPolicyForms) {
            // Inside the lock, the cache is checked first. Concurrent callers for the same
            // uncached plate get the same Single from getOrPut, and cache() makes the API request
            // run once and replay its result to all of them.
            policyFormSubject.value?.get(vehiclePlate)?.let { Single.just(it) }
                ?: pendingPolicyForms.getOrPut(vehiclePlate) {
                    // The new form is stored before the Single succeeds. doFinally drops the
                    // pending entry on success or error, so after a failure the next call starts a
                    // fresh request instead of replaying the error.
                    createPolicyForm(vehiclePlate)
                        .flatMap { newForm -> cachePolicyFormResponse(vehiclePlate, newForm).toSingleDefault(newForm) }
                        .doFinally { synchronized(pendingPolicyForms) { pendingPolicyForms.remove(vehiclePlate) } }
                        .cache()
                }
        }

    private fun cachePolicyFormResponse(vehiclePlate: String, policyForm: PolicyFormResponse): Completable =
        Completable.fromAction {
            synchronized(policyFormSubject) {
                // value is non-null because the subject has a default. The lock on the subject
                // stops two writers from copying the same map and losing one of their entries.
                val mp = HashMap(policyFormSubject.value!!)
                mp.put(vehiclePlate, policyForm)
                policyFormSubject.onNext(mp)
            }
        }

    /**
     * Reads the current car list once, removes entries with this id, and emits the filtered list.
     * No lock is taken, unlike cachePolicyFormResponse.
     */
    private fun deleteCarFromCache(carId: Int): Completable =
        carsSubject.firstOrError().map {
            it.filter { it.id != carId }
        }.flatMapCompletable { mp ->
            Completable.fromCallable {
                carsSubject.onNext(
                    mp
                )
            }
        }

    /**
     * Calls the API directly and does not touch the form cache.
     */
    fun createPolicyForm(vehiclePlate: String) = api.createPolicyForm(CreatePolicyFormRequest(vehiclePlate))

    /**
     * Looks at the current map only once, then returns the cached form or creates and caches one.
     */
    override fun getPolicyForm(vehiclePlate: String): Single<PolicyFormResponse> =
        policyFormSubject.firstOrError().flatMap {
            val form = it[vehiclePlate]
            if (form == null) {
                createAndCachePolicyForm(vehiclePlate)
            } else {
                Single.just(form)
            }
        }

    /**
     * Returns the restored form without storing it in the cache.
     */
    override fun loadPolicyForm(vehiclePlate: String): Single<PolicyFormResponse> =
        api.restorePolicyCar(RestoreCarRequest(vehiclePlate))

    override fun saveOwner(vehiclePlate: String, carId: Int, request: PolicyFormOwnerRequest): Completable =
        api.savePolicyFormOwner(carId, request).flatMapCompletable { f -> cachePolicyFormResponse(vehiclePlate, f) }

    override fun saveDrivers(
        vehiclePlate: String,
        carId: Int,
        request: PolicyFormDriversRequest
    ): Completable = api.savePolicyFormDrivers(carId, request).flatMapCompletable { f -> cachePolicyFormResponse(vehiclePlate, f) }

    /**
     * Caches the form returned by the date update and then emits that same form.
     */
    override fun getPolicyFormForCar(vehiclePlate: String, carId: Int): Single<PolicyFormResponse> =
        api.updatePolicyDate(carId).flatMap { r -> cachePolicyFormResponse(vehiclePlate, r).toSingleDefault(r) }

    override fun saveCar(
        vehiclePlate: String,
        carId: Int,
        request: PolicyFormCarRequest
    ): Completable = api.savePolicyFormCar(carId, request)
        .flatMapCompletable { f -> cachePolicyFormResponse(vehiclePlate, f) }

    override fun getCalculations(carId: Int): Single<PolicyCalculationsResponse> =
        api.getPolicyCalculations(carId)

    override fun getCarForm(): Single<PolicyFormCarResponse> =
        api.getCars()

    override fun addPolicy(request: AddGalmelorPolicyRequest) = api.addGalmelorPolicy(request)

    /**
     * Re-resolves the plate on every map emission, and concatMapSingle keeps them in order. For an
     * uncached plate, creation emits the new form and then the updated map emits it again, so
     * subscribers see it twice. A change to another plate re-emits this plate's unchanged form.
     */
    override fun observePolicyForm(vehiclePlate: String): Flowable<PolicyFormResponse> =
        policyFormSubject.toFlowable(BackpressureStrategy.LATEST)
            .concatMapSingle { m ->
                val form = m[vehiclePlate]
                if (form == null) {
                    createAndCachePolicyForm(vehiclePlate)
                } else {
                    Single.just(form)
                }
            }

    override fun getPolicyOffers(
        carId: Int,
        calcIdOrOfferId: Int
    ): Single<PolicyOffersResponse> =
        api.getPartnerOffers(carId, calcIdOrOfferId)

    override fun getDraftPolicyUrl(offerId: Int): Single<DraftPolicyUrlResponse> =
        api.getDraftPolicyStatus(offerId)

    /**
     * An empty list means nothing has been loaded yet. If the server returns an empty list, each
     * call fetches again.
     */
    override fun getInsuranceCompanies(): Single<List<InsuranceCompanyInfo>> =
        companiesInfo.firstOrError().flatMap { companies ->
            if (companies.isEmpty()) {
                api.getInsuranceCompanies().flatMap { fromServer ->
                    Completable.fromCallable { companiesInfo.onNext(fromServer) }
                        .toSingleDefault(fromServer)
                }
            } else {
                Single.just(companies)
            }
        }

    /**
     * The cached car list is filtered only after the server delete completes; if the delete fails,
     * the cache stays as it was.
     */
    override fun resetCarForm(carId: Int): Completable =
        api.deleteCar(carId).andThen(deleteCarFromCache(carId))

    override fun getKbmList(policyFormId: Int): Single<List<Kbm>> =
        api.getKbm(policyFormId)

    override fun saveOffer(policyFormId: Int, request: SaveOfferRequest): Completable =
        api.saveSelectedOffer(policyFormId, request)

    override fun deletePolicy(request: DeleteGalmelorPolicyRequest) = api.removeGalmelorPolicy(request)

    override fun getPaymentUrl(offerId: Int): Single<PolicyPaymentUrlResponse> =
        api.getPaymentUrl(offerId)

    override fun savePolicyDates(
        vehiclePlate: String,
        carId: Int,
        request: PolicyFormDateRequest
    ): Single<PolicyFormResponse> =
        api.setUserPolicyDate(carId, request).flatMap {
            cachePolicyFormResponse(vehiclePlate, it).toSingleDefault(it)
        }

    // A null plate clears every cached form
    override fun deletePolicyForm(vehiclePlate: String?): Completable =
        policyFormSubject.firstOrError().map {
            if (vehiclePlate == null) {
                HashMap()
            } else {
                // filterKeys returns a read-only Map, so it is copied into a HashMap to match the
                // subject's type. Unlike cachePolicyFormResponse, this write takes no lock.
                HashMap(it.filterKeys { it != vehiclePlate })
            }
        }.flatMapCompletable { mp ->
            Completable.fromCallable {
                policyFormSubject.onNext(
                    mp
                )
            }
        }

    /**
     * Emits an empty list until deleteDrafts has loaded statuses from the server.
     */
    override fun observePolicyStatuses(): Flowable<List<PolicyStatusItem>> =
        policyStatusesSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Replaces the whole cached status list with the server's items and emits it to
     * observePolicyStatuses subscribers. Nothing is deleted from the cache one item at a time.
     */
    override fun deleteDrafts(): Completable =
        api.getPolicyStatuses().map { it.items }.flatMapCompletable { mp ->
            Completable.fromAction {
                policyStatusesSubject.onNext(
                    mp
                )
            }
        }

    /**
     * Replaces the cached car list with the server's current list and pushes it to getCarList
     * subscribers.
     */
    override fun clearDrafts(): Completable =
        api.getCars().map { it.items }.flatMapCompletable { mp ->
            Completable.fromAction {
                carsSubject.onNext(
                    mp
                )
            }
        }

    /**
     * Emits an empty list until clearDrafts loads cars. resetCarForm also updates it.
     */
    override fun getCarList(): Flowable<List<PolicyFormCar>> =
        carsSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Passes straight to the API without caching.
     */
    override fun getLastPolicy(vehiclePlate: String): Single<LastPolicyResponse> =
        api.getLastPolicy(vehiclePlate)
}
