/*
 * Declares the RxJava operations behind a policy form. They load and observe the form by vehicle
 * plate, save its owner, car, driver and date sections, and clear drafts. They also fetch offers,
 * calculations, companies, statuses, and payment and draft URLs. Single calls return one value,
 * Completable calls signal only success or failure, and Flowable calls may emit many times.
 */
package app.policy.repository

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
import ru.syredex.android.policy.form.entity.driver.PolicyFormDriversRequest
import ru.syredex.android.policy.form.entity.owner.PolicyFormOwnerRequest
import ru.syredex.android.policy.form.entity.payment.PolicyPaymentUrlResponse
import ru.syredex.android.policy.form.entity.policy.LastPolicyResponse
import ru.syredex.android.policy.form.entity.policydraft.DraftPolicyUrlResponse
import ru.syredex.android.policy.offers.entity.PolicyOffersResponse
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface PolicyFormApi {

  fun getPolicyForm(vehiclePlate: String): Single<PolicyFormResponse>

  fun loadPolicyForm(vehiclePlate: String): Single<PolicyFormResponse>

  /**
   * Returns Flowable rather than Single, unlike the one-shot getters.
   */
  fun observePolicyForm(vehiclePlate: String): Flowable<PolicyFormResponse>

  /**
   * The plate is nullable here, unlike in the other plate-keyed calls; what null means is left to
   * the implementation.
   */
  fun deletePolicyForm(vehiclePlate: String?): Completable

  fun clearDrafts(): Completable

  fun deleteDrafts(): Completable

  fun getLastPolicy(vehiclePlate: String): Single<LastPolicyResponse>

  /**
   * Section saves take both the plate and the car id and return no data, only completion or an
   * error.
   */
  fun saveOwner(vehiclePlate: String, carId: Int, request: PolicyFormOwnerRequest): Completable

  fun saveCar(vehiclePlate: String, carId: Int, request: PolicyFormCarRequest): Completable

  fun saveDrivers(vehiclePlate: String, carId: Int, request: PolicyFormDriversRequest): Completable

  /**
   * Unlike the other save calls, this one returns the updated form instead of Completable.
   */
  fun savePolicyDates(
    vehiclePlate: String,
    carId: Int,
    request: PolicyFormDateRequest
  ): Single<PolicyFormResponse>

  fun getPolicyFormForCar(vehiclePlate: String, carId: Int): Single<PolicyFormResponse>

  /**
   * Payment and draft URLs are looked up by offer id, not by plate or car.
   */
  fun getPaymentUrl(offerId: Int): Single<PolicyPaymentUrlResponse>
  fun getDraftPolicyUrl(offerId: Int): Single<DraftPolicyUrlResponse>

  /**
   * Keyed by the policy form's id rather than by plate or car.
   */
  fun getKbmList(policyFormId: Int): Single<List<Kbm>>

  fun addPolicy(request: AddGalmelorPolicyRequest): Completable

  fun deletePolicy(request: DeleteGalmelorPolicyRequest): Completable

  /**
   * The car list is a Flowable, so subscribers may receive further lists after the first.
   */
  fun getCarList(): Flowable<List<PolicyFormCar>>

  fun getCarForm(): Single<PolicyFormCarResponse>

  fun resetCarForm(carId: Int): Completable

  /**
   * The second argument takes either a calculation id or an offer id.
   */
  fun getPolicyOffers(carId: Int, calcIdOrOfferId: Int): Single<PolicyOffersResponse>

  fun getInsuranceCompanies(): Single<List<InsuranceCompanyInfo>>

  fun getCalculations(carId: Int): Single<PolicyCalculationsResponse>

  fun saveOffer(policyFormId: Int, request: SaveOfferRequest): Completable

  /**
   * Statuses are streamed as whole lists, not as single items.
   */
  fun observePolicyStatuses(): Flowable<List<PolicyStatusItem>>
}
