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
import v8.b_2
import v8.f_2
import v8.q_2

interface PolicyFormApi {

  /**
   * Same signature as loadPolicyForm; pick by the behaviour you need, since the types don't tell
   * them apart.
   */
  fun getPolicyForm(vehiclePlate: String): q_2<PolicyFormResponse>

  fun loadPolicyForm(vehiclePlate: String): q_2<PolicyFormResponse>

  /**
   * Returns f_2 rather than q_2, unlike the one-shot getters.
   */
  fun observePolicyForm(vehiclePlate: String): f_2<PolicyFormResponse>

  fun deletePolicyForm(vehiclePlate: String): b_2

  fun clearDrafts(): b_2

  fun deleteDrafts(): b_2

  fun getLastPolicy(vehiclePlate: String): q_2<LastPolicyResponse>

  fun saveOwner(vehiclePlate: String, carId: Int, request: PolicyFormOwnerRequest): b_2

  fun saveCar(vehiclePlate: String, carId: Int, request: PolicyFormCarRequest): b_2

  fun saveDrivers(vehiclePlate: String, carId: Int, request: PolicyFormDriversRequest): b_2

  /**
   * Unlike the other save calls, this one returns the updated form instead of b_2.
   */
  fun savePolicyDates(
    vehiclePlate: String,
    carId: Int,
    request: PolicyFormDateRequest
  ): q_2<PolicyFormResponse>

  fun getPolicyFormForCar(vehiclePlate: String, carId: Int): q_2<PolicyFormResponse>

  fun getPaymentUrl(offerId: Int): q_2<PolicyPaymentUrlResponse>
  fun getDraftPolicyUrl(offerId: Int): q_2<DraftPolicyUrlResponse>

  fun getKbmList(policyFormId: Int): q_2<List<Kbm>>

  fun addPolicy(request: AddGalmelorPolicyRequest): b_2

  fun deletePolicy(request: DeleteGalmelorPolicyRequest): b_2

  fun getCarList(): f_2<List<PolicyFormCar>>

  fun getCarForm(): q_2<PolicyFormCarResponse>

  fun resetCarForm(carId: Int): b_2

  /**
   * The second argument takes either a calculation id or an offer id, so callers must pass the one
   * that matches their flow.
   */
  fun getPolicyOffers(carId: Int, calcIdOrOfferId: Int): q_2<PolicyOffersResponse>

  fun getInsuranceCompanies(): q_2<List<InsuranceCompanyInfo>>

  fun getCalculations(carId: Int): q_2<PolicyCalculationsResponse>

  fun saveOffer(policyFormId: Int, request: SaveOfferRequest): b_2

  fun observePolicyStatuses(): f_2<List<PolicyStatusItem>>
}
