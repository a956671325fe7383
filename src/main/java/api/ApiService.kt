/*
 * Declares, as a Retrofit service interface, the HTTP calls the app makes to its backend: user and
 * device registration, taxes, fines and payments, profile documents and cars, and an insurance
 * policy-form flow. Each method pairs an HTTP verb and a path relative to the Retrofit base URL
 * with how its arguments travel: as path segments, query strings, url-encoded form fields, a
 * converted body or multipart parts. Every call returns an RxJava 2 Single or Completable, so no
 * request goes out until a caller subscribes, and each new subscription sends it again. The
 * interface holds no state; the base URL, converters and call adapters all come from the Retrofit
 * instance that builds it.
 */
package api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import validation.ModelConvertible
import io.reactivex.Completable
import io.reactivex.Single

import ru.syredex.android.common.network.response.AuthResponse
import ru.syredex.android.common.network.response.CallToActionResponse
import ru.syredex.android.common.network.response.ContextOffersResponse
import ru.syredex.android.common.network.response.CustomPopupResponse
import ru.syredex.android.common.network.response.DcResponse
import ru.syredex.android.common.network.response.DlResponse
import ru.syredex.android.common.network.response.EmailResponse
import ru.syredex.android.common.network.response.FeaturesResponse
import ru.syredex.android.common.network.response.TalveVikResponse
import ru.syredex.android.common.network.response.FineResponse
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import ru.syredex.android.common.network.response.HasUnpaidTaxesInHiddenInnsResponse
import ru.syredex.android.common.network.response.HiddenInnsContent
import ru.syredex.android.common.network.response.InnResponse
import ru.syredex.android.common.network.response.OffersResponse
import ru.syredex.android.common.network.response.OrderResponse
import ru.syredex.android.common.network.response.OrganizationByCarResponse
import ru.syredex.android.common.network.response.OrganizationListResponse
import ru.syredex.android.common.network.response.OrganizationResponse
import ru.syredex.android.common.network.response.PassportResponse
import ru.syredex.android.common.network.response.PaymentOrderFileStatusResponse
import ru.syredex.android.common.network.response.PaymentTypeResponse
import ru.syredex.android.common.network.response.PhoneResponse
import ru.syredex.android.common.network.response.PopupsResponse
import ru.syredex.android.common.network.response.PreloadResponse
import ru.syredex.android.common.network.response.ProfileDocumentResponse
import ru.syredex.android.common.network.response.ProfileListResponse
import ru.syredex.android.common.network.response.ProfileResponse
import ru.syredex.android.common.network.response.PtsResponse
import ru.syredex.android.common.network.response.PullEmailContentResponse
import ru.syredex.android.common.network.response.SbpBanksResponse
import ru.syredex.android.common.network.response.SettingsResponse
import ru.syredex.android.common.network.response.SnilsResponse
import ru.syredex.android.common.network.response.StsResponse
import ru.syredex.android.common.network.response.TaxResponse
import ru.syredex.android.common.network.response.TaxesListResponse
import ru.syredex.android.common.network.response.RenroToResponse
import ru.syredex.android.common.network.response.TransportResponse
import ru.syredex.android.common.network.response.UserHashResponse
import ru.syredex.android.common.network.response.UserResponse
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import ru.syredex.android.document.DocumentResponse
import ru.syredex.android.fines.details.entity.FinePhotosResponse
import ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyRequest
import ru.syredex.android.galmelor.policy.info.DeleteGalmelorPolicyRequest
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.payment.entities.PaymentSbpResponse
import ru.syredex.android.payment.entities.PaymentStatusResponse
import ru.syredex.android.policy.calculations.entity.Kbm
import ru.syredex.android.policy.calculations.entity.PolicyCalculationsResponse
import ru.syredex.android.policy.calculations.entity.PolicyFormDateRequest
import ru.syredex.android.policy.calculations.entity.SaveOfferRequest
import ru.syredex.android.policy.choose.address.entity.SearchAddressResponse
import ru.syredex.android.policy.choose.name.entity.SearchNameResponse
import ru.syredex.android.policy.form.entity.analytics.ClickHouseRequest
import ru.syredex.android.policy.form.entity.car.PolicyFormCarRequest
import ru.syredex.android.policy.form.entity.carinfo.CarBrand
import ru.syredex.android.policy.form.entity.carinfo.CarEnginePowerResponse
import ru.syredex.android.policy.form.entity.carinfo.CarModel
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
import ru.syredex.android.policy.form.entity.userstat.UserStatResponse
import ru.syredex.android.policy.offers.entity.PolicyOffersResponse
import ru.syredex.android.policy.status.entity.PolicyStatusResponse
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.syredex.android.profile.transport.policy.add.LinkResponse
import ru.syredex.android.profile.transport.policy.add.PolicyResponse
import ru.syredex.android.profile.transport.sts.address.entities.AddressResponse
import ru.syredex.android.profile.transport.sts.model.entities.BrandResponse
import ru.syredex.android.profile.transport.sts.model.entities.ModelResponse
import ru.syredex.android.uin.entity.FineUinInfoResponse
import ru.syredex.android.uin.entity.TaxUinInfoResponse

/**
 * Stops Kotlin from writing wildcard types such as Map<String, ? extends Object> into the Java
 * signatures, so Retrofit reads parameter types like Map<String, Any> exactly as declared when it
 * picks converters.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * The type value is URL-encoded into the query, so type "main" gives preload?type=main.
     */
    @GET("preload")
    fun preload(@Query("type") type: String): Single<PreloadResponse>

    @GET("settings")
    fun getSettings(): Single<SettingsResponse>

    /**
     * Form-encoded calls need at least one field parameter; this one writes a body of the form
     * adid=<value> with the application/x-www-form-urlencoded content type.
     */
    @FormUrlEncoded
    @POST("newuser")
    fun newUser(@Field("adid") advertisingId: String): Single<AuthResponse>

    @GET("document/privacyPolicy")
    fun getPrivacyPolicyDocument(): Single<DocumentResponse>

    @GET("document/offer")
    fun getOfferDocument(): Single<DocumentResponse>

    @GET("user")
    fun getUser(): Single<UserResponse>

    /**
     * The phone number goes in the form under the key msisdn, not phone.
     */
    @FormUrlEncoded
    @POST("user/phone")
    fun addPhone(@Field("msisdn") phone: String): Single<PhoneResponse>

    /**
     * The tax and fine lookups send the same uin query to different paths and parse different
     * response types.
     */
    @GET("tax/uinInfo")
    fun getTaxUinInfo(@Query("uin") uin: String): Single<TaxUinInfoResponse>

    @GET("fine/uinInfo")
    fun getFineUinInfo(@Query("uin") uin: String): Single<FineUinInfoResponse>

    /**
     * The raw data is percent-encoded into the form body, so any characters survive; the
     * Completable only reports success or error and drops the response body.
     */
    @FormUrlEncoded
    @POST("uin/fail")
    fun reportUinFailure(@Field("rawData") rawData: String): Completable

    @GET("tax/taxesList")
    fun getTaxesList(@Query("type") type: String): Single<TaxesListResponse>

    @POST("token")
    @FormUrlEncoded
    fun registerDeviceToken(
            @Field("deviceToken") token: String,
            @Field("android") isAndroid: Int,
            @Field("appVersion") appVersion: String,
            @Field("arePushesEnabled") arePushState: Boolean,
            @Field("type") pushType: Int
    ): Completable

    /**
     * Builds the same request as setPushNotificationState below: one isEnabled field posted to
     * pushNotification/state.
     */
    @FormUrlEncoded
    @POST("pushNotification/state")
    fun sendNotificationsEnabled(
            @Field("isEnabled") isEnabled: Boolean
    ): Completable

    /**
     * Identical in path and field to sendNotificationsEnabled.
     */
    @FormUrlEncoded
    @POST("pushNotification/state")
    fun setPushNotificationState(@Field("isEnabled") isEnabled: Boolean): Completable

    @FormUrlEncoded
    @POST("appVersion")
    fun updateAppVersion(@Field("appVersion") version: String): Completable

    /**
     * Retrofit fills path placeholders by name, not by parameter order, so id lands in the second
     * segment. For example, id 42, type "car" and version "2" give talveVik/by/car/42/2.
     */
    @GET("talveVik/by/{type}/{id}/{version}")
    fun getTalveVik(
            @Path("id") id: Long,
            @Path("type") type: String,
            @Path("version") version: String
    ): Single<TalveVikResponse>

    /**
     * The car id travels as the carId query parameter.
     */
    @GET("organization/by/car")
    fun getOrganizationByCar(@Query("carId") id: Long): Single<OrganizationByCarResponse>

    /**
     * With no parameters, Retrofit sends this POST with an empty body.
     */
    @POST("tax/t12972")
    fun sendCommunalVisit(): Completable

    /**
     * car_id goes in the query string even though this is a POST; the body stays empty.
     */
    @POST("pushNotification/addSts")
    fun addStsPushNotification(
            @Query("car_id") transportId: Long
    ): Completable

    @FormUrlEncoded
    @POST("email")
    fun addEmail(@Field("email") email: String): Single<EmailResponse>

    @GET("customPopup")
    fun getCustomPopup(@Query("appScreen") appScreen: String): Single<CustomPopupResponse>

    /**
     * The survey result is not form-encoded; it is written as the body by the Retrofit instance's
     * converter.
     */
    @POST("customPopup")
    fun sendCustomPopupSurvey(@Body surveyResult: SendCustomPopupSurveyResultUseCase.SurveyResult): Completable
    @GET("fine")
    fun getFine(@Query("fine") fineId: Long): Single<FineResponse>

    /**
     * A null retry is left out of the query: paymentId 7, type "fine" and retry null give
     * payment/status?paymentId=7&type=fine, while retry 1 adds &retry=1.
     */
    @GET("payment/status")
    fun getPaymentStatus(
            @Query("paymentId") paymentId: Int,
            @Query("type") type: String,
            @Query("retry") retry: Int?
    ): Single<PaymentStatusResponse>

    /**
     * Each map entry becomes one query parameter from its value's toString. A null key or value
     * makes Retrofit throw IllegalArgumentException while building the request, and an empty map
     * sends no query.
     */
    @GET("payment/info")
    fun getPaymentInfo(@QueryMap params: Map<String, Any>): Single<PaymentInfoResponse>

    /**
     * Same shape as getPaymentInfo, but only String values are accepted and the path is
     * multipayment/info.
     */
    @GET("multipayment/info")
    fun getMultipaymentInfo(@QueryMap params: Map<String, String>): Single<PaymentInfoResponse>

    @GET("hiddenInnsContent")
    fun getHiddenInnsContent(): Single<HiddenInnsContent>

    @GET("hasHiddenInnsWithUnpaidTaxes")
    fun hasUnpaidTaxesInHiddenInns(): Single<HasUnpaidTaxesInHiddenInnsResponse>

    /**
     * forceDeleteTax and moveTaxToPaid both send the taxId as a form field and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("tax/forceDeleted")
    fun forceDeleteTax(@Field("taxId") taxId: String): Completable

    @FormUrlEncoded
    @POST("tax/forcePaid")
    fun moveTaxToPaid(@Field("taxId") taxId: String): Completable

    @GET("tax")
    fun getTax(@Query("taxId") id: String): Single<TaxResponse>

    /**
     * The order id is a query parameter here but a path segment in moveOrderToPaid.
     */
    @GET("order")
    fun getOrder(@Query("id") id: Long): Single<OrderResponse>

    /**
     * The order id fills the path and the POST body is empty.
     */
    @POST("order/{orderId}/close")
    fun moveOrderToPaid(@Path("orderId") orderId: Long): Completable

    /**
     * Every map entry becomes one form field; as with the query maps, a null key or value is
     * rejected when the request is built.
     */
    @FormUrlEncoded
    @POST("payment/finish")
    fun finishPayment(@FieldMap params: Map<String, String>): Completable

    @FormUrlEncoded
    @POST("multipayment/finish")
    fun finishMultiPayment(@FieldMap params: Map<String, String>): Completable

    /**
     * Map values of any type are sent as their toString, so 100 becomes "100"; createMultiPayment
     * builds the same form for multipayment.
     */
    @FormUrlEncoded
    @POST("payment")
    fun createPayment(@FieldMap params: Map<String, Any>): Single<PaymentResponse>

    @FormUrlEncoded
    @POST("multipayment")
    fun createMultiPayment(@FieldMap params: Map<String, Any>): Single<PaymentResponse>

    @GET("offer")
    fun getOffers(): Single<OffersResponse>

    @GET("contextOffer")
    fun getContextOffers(@Query("appScreen") appScreen: String): Single<ContextOffersResponse>

    /**
     * Builds the same request as markOfferViewed: one offerId field posted to offer/userViewed.
     */
    @FormUrlEncoded
    @POST("offer/userViewed")
    fun setOfferViewed(@Field("offerId") id: Int): Completable

    @FormUrlEncoded
    @POST("offer/userViewed")
    fun markOfferViewed(@Field("offerId") id: Int): Completable

    @POST("clientLogs/send")
    @Multipart
    fun uploadClientLogs(
            @Part file: MultipartBody.Part
    ): Completable

    /**
     * Both values are percent-encoded into their segments, so a slash inside realmName stays in
     * one segment as %2F and adds no path level.
     */
    @POST("statistics/{dataset}/{event}")
    fun trackStatistics(
            @Path("dataset") realmName: String,
            @Path("event") eventName: String
    ): Completable

    /**
     * A raw RequestBody skips the converters and is sent as built, with the content type chosen by
     * the caller.
     */
    @POST("userAction/tracking")
    fun trackUserAction(@Body body: RequestBody): Completable

    @GET("payment/types")
    fun getPaymentTypes(): Single<PaymentTypeResponse>

    /**
     * Builds the form from the map as createPayment does, but posts to payment/sbp and parses a
     * PaymentSbpResponse.
     */
    @FormUrlEncoded
    @POST("payment/sbp")
    fun createPelraNo(@FieldMap params: Map<String, Any>): Single<PaymentSbpResponse>

    @GET("payment/sbp/banks")
    fun getSbpBanks(): Single<SbpBanksResponse>

    @GET("profile")
    fun getProfile(): Single<ProfileListResponse>

    /**
     * Retrofit sees the property getter, getProfiles() to Java, and issues the same GET profile as
     * getProfile; each read of the property yields a new Single.
     */
    @get:GET("profile")
    val profiles: Single<ProfileListResponse>

    /**
     * No parameters, so the POST goes out with an empty body.
     */
    @POST("profile")
    fun createProfile(): Single<ProfileResponse>

    /**
     * stsNumber and organizationId default to null and are then left out of the form, so
     * addTransport(1, "A123BC", "77") sends only the two plate fields.
     */
    @FormUrlEncoded
    @POST("profile/{profileId}/car")
    fun addTransport(
            @Path("profileId") profileId: Long,
            @Field("vehiclePlateNumber") carNumberRegular: String,
            @Field("vehiclePlateRegion") carNumberRegion: String,
            @Field("stsNumber") stsNumber: String? = null,
            @Field("organizationId") organizationId: Long? = null
    ): Single<TransportResponse>

    /**
     * A null customName is left out of the form, so a plate change keeps the car's name.
     */
    @FormUrlEncoded
    @PATCH("profile/car/{transportId}")
    fun updateTransport(
            @Path("transportId") transportId: Long,
            @Field("vehiclePlateNumber") vehiclePlateNumber: String,
            @Field("vehiclePlateRegion") vehiclePlateRegion: String,
            @Field("customName") customName: String?
    ): Single<TransportResponse>

    /**
     * The DELETE carries only the id in the path and has no body.
     */
    @DELETE("profile/car/{transportId}")
    fun deleteTransport(
        @Path(value = "transportId") transportId: Long
    ): Completable

    /**
     * The path takes the car's id, while updateSts takes the STS record's own id; in both, the
     * document fields come from the map.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/sts")
    fun addSts(@Path("transportId") transportId: Long, @FieldMap params: Map<String, Any>): Single<StsResponse>

    @FormUrlEncoded
    @PATCH("profile/car/sts/{id}")
    fun updateSts(@Path("id") id: Long, @FieldMap params: Map<String, Any>): Single<StsResponse>

    /**
     * Mirrors addSts and updateSts for PTS data: the car id for adding, the PTS id for a PATCH.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/pts")
    fun addPts(@Path("transportId") transportId: Long, @FieldMap data: Map<String, Any>): Single<PtsResponse>

    @FormUrlEncoded
    @PATCH("profile/car/pts/{id}")
    fun updatePts(@Path("id") id: Long, @FieldMap data: Map<String, Any>): Single<PtsResponse>

    /**
     * Adds under a profile id; deleteOrganization takes the organization's own id.
     */
    @FormUrlEncoded
    @POST("profile/{id}/organization")
    fun addOrganization(
            @Path("id") id: Long,
            @FieldMap params: Map<String, Any>
    ): Single<OrganizationResponse>

    @DELETE("profile/organization/{id}")
    fun deleteOrganization(
            @Path("id") id: Long
    ): Completable

    /**
     * The PUT addresses the license by its own id, while addDl and addDriverLicense post under the
     * document id.
     */
    @FormUrlEncoded
    @PUT("profile/document/driverLicense/{id}")
    fun editDl(
            @Path("id") id: Long,
            @FieldMap params: Map<String, String>
    ): Single<DlResponse>

    @DELETE("profile/document/driverLicense/{id}")
    fun deleteDriverLicense(
        @Path("id") id: Long
    ): Completable

    /**
     * addDl and addDriverLicense build identical requests.
     */
    @FormUrlEncoded
    @POST("profile/document/{documentId}/driverLicense")
    fun addDl(
            @Path("documentId") id: Long,
            @Field("driverLicense") driverLicense: String
    ): Single<DlResponse>

    @FormUrlEncoded
    @POST("profile/document/{documentId}/driverLicense")
    fun addDriverLicense(@Path("documentId") id: Long, @Field("driverLicense") driverLicense: String): Single<DlResponse>

    /**
     * Passport, INN and SNILS follow one pattern: POST under the document id to add, PUT by the
     * record id to edit, DELETE by the record id to remove.
     */
    @FormUrlEncoded
    @PUT("profile/document/passport/{passportId}")
    fun editProfilePassport(
            @Path("passportId") passportId: Long,
            @FieldMap params: Map<String, String>
    ): Single<PassportResponse>

    @FormUrlEncoded
    @POST("profile/document/{documentId}/passport")
    fun addPassport(
            @Path("documentId") documentId: Long,
            @FieldMap params: Map<String, String>
    ): Single<PassportResponse>

    @DELETE("profile/document/passport/{passportId}")
    fun deletePassport(
        @Path("passportId") passportId: Long
    ): Completable

    @FormUrlEncoded
    @PUT("profile/document/inn/{innId}")
    fun updateInn(
            @Path("innId") innId: Long,
            @FieldMap params: Map<String, String>
    ): Single<InnResponse>

    @FormUrlEncoded
    @POST("profile/document/{documentId}/inn")
    fun addInn(
            @Path("documentId") documentId: Long,
            @FieldMap params: Map<String, String>
    ): Single<InnResponse>

    @DELETE("profile/document/inn/{innId}")
    fun deleteInn(
        @Path("innId") innId: Long
    ): Completable

    /**
     * Links by the car id; updateCarPolicy and deleteCarPolicy address the policy by its own id.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/policy")
    fun linkCarPolicy(
            @Path("transportId") transportId: Long,
            @Field("series") series: String,
            @Field("number") number: String
    ): Single<PolicyResponse>

    @DELETE("profile/car/policy/{id}")
    fun deleteCarPolicy(@Path("id") id: Long): Completable

    @FormUrlEncoded
    @PUT("profile/car/policy/{id}")
    fun updateCarPolicy(
            @Path("id") id: Long,
            @Field("series") series: String,
            @Field("number") number: String
    ): Single<PolicyResponse>

    @FormUrlEncoded
    @PUT("profile/document/snils/{snilsId}")
    fun editProfileSnils(
            @Path("snilsId") snilsId: Long,
            @FieldMap params: Map<String, String>
    ): Single<SnilsResponse>

    @FormUrlEncoded
    @POST("profile/document/{documentId}/snils")
    fun addSnils(
            @Path("documentId") documentId: Long,
            @FieldMap params: Map<String, String>
    ): Single<SnilsResponse>

    @DELETE("profile/document/snils/{snilsId}")
    fun deleteSnils(
        @Path("snilsId") snilsId: Long
    ): Completable

    /**
     * createProfileDocument and getProfileDocuments both send the same empty-body POST to
     * profile/{id}/document.
     */
    @POST("profile/{id}/document")
    fun createProfileDocument(
            @Path("id") id: Long
    ): Single<ProfileDocumentResponse>

    @POST("profile/{id}/document")
    fun getProfileDocuments(@Path("id") id: Long): Single<ProfileDocumentResponse>

    /**
     * The fine id fills the path and the POST body is empty.
     */
    @POST("fine/{fineId}/close")
    fun moveFineToPaid(
            @Path("fineId") fineId: Long
    ): Completable

    /**
     * All three values go in the query string of a POST whose body is empty.
     */
    @POST("pushNotification/tracking")
    fun trackPushNotification(
            @Query("category") category: Int,
            @Query("trackingId") trackingId: String,
            @Query("event") event: String
    ): Completable

    /**
     * The status check and the file request share the same fineId and type query parameters.
     */
    @GET("payment/paymentOrderFileStatus")
    fun getPaymentOrderFileStatus(
            @Query("fineId") fineId: Long,
            @Query("type") type: String
    ): Single<PaymentOrderFileStatusResponse>

    /**
     * Returned as a Completable, so only success or error reaches the caller and no body is handed
     * back.
     */
    @GET("payment/paymentOrderFile")
    fun getPaymentOrderFile(
            @Query("fineId") fineId: Long,
            @Query("type") type: String
    ): Completable

    /**
     * cancelPayment and cancelMultiPayment send the same two fields to different paths.
     */
    @FormUrlEncoded
    @POST("payment/cancel")
    fun cancelPayment(
            @Field("paymentId") paymentId: Int,
            @Field("type") type: String
    ): Completable

    @FormUrlEncoded
    @POST("multipayment/cancel")
    fun cancelMultiPayment(
            @Field("paymentId") paymentId: Int,
            @Field("type") type: String
    ): Completable

    @GET("email")
    fun getEmail(): Single<EmailResponse>

    /**
     * The issue date is sent exactly as the caller formats the string; nothing here converts it.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/diagnosticCard")
    fun addDiagnosticCard(
            @Path("transportId") transportId: Long,
            @Field("cardNumber") number: String,
            @Field("issueDate") date: String
    ): Single<DcResponse>

    /**
     * Uses the card's own id, where addDiagnosticCard uses the car id.
     */
    @FormUrlEncoded
    @PUT("profile/car/diagnosticCard/{id}")
    fun updateDiagnosticCard(
            @Path("id") id: Long,
            @Field("cardNumber") number: String,
            @Field("issueDate") date: String
    ): Single<DcResponse>

    @GET("payment/callToAction")
    fun getCTAItems(): Single<CallToActionResponse>

    @GET("photo")
    fun getFinePhotos(@Query("fineId") fineId: Long): Single<FinePhotosResponse>

    @GET("feature")
    fun getFeatures(): Single<FeaturesResponse>

    @FormUrlEncoded
    @POST("feature/close")
    fun closeFeature(@Field("id") featureId: Int): Completable

    /**
     * Adds under the car id and updates by the owner record id, with fields from the map in both
     * cases.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/owner")
    fun addCarOwner(@Path("transportId") transportId: Long, @FieldMap params: Map<String, String>): Single<RenroToResponse>

    @FormUrlEncoded
    @PATCH("profile/car/owner/{id}")
    fun updateCarOwner(@Path("id") id: Long, @FieldMap params: Map<String, String>): Single<RenroToResponse>

    @GET("fullscreenStories")
    fun getFullscreenStories(@Query("source") screenSource: String): Single<FullscreenStoriesResponse>

    @GET("car/brands")
    fun getBrands(): Single<BrandResponse>

    /**
     * The brand id goes out under the snake_case key brand_id.
     */
    @GET("car/models")
    fun getModels(@Query("brand_id") brandId: Int): Single<ModelResponse>

    @GET("profile/autocomplete/address")
    fun getAddress(@Query("query") query: String): Single<AddressResponse>

    /**
     * getUserTransferStatus and userTransferStatus build identical GET requests.
     */
    @GET("userTransfer/status")
    fun getUserTransferStatus(): Single<UserTransferStatusResponse>

    @GET("userTransfer/status")
    fun userTransferStatus(): Single<UserTransferStatusResponse>

    /**
     * fromUserId is sent as its decimal text beside the code.
     */
    @FormUrlEncoded
    @POST("userTransfer/start")
    fun startUserTransfer(
            @Field("fromUserId") fromUserId: Int,
            @Field("code") code: String
    ): Completable

    @GET("popUps")
    fun getPopups(@Query("appScreen") screen: String): Single<PopupsResponse>

    @GET("pullEmail")
    fun getContentToPullEmail(@Query("source") pushInfo: String): Single<PullEmailContentResponse>

    /**
     * The search text is sent under the short query key q.
     */
    @GET("organization/search")
    fun searchOrganizations(@Query("q") value: String): Single<OrganizationListResponse>

    @GET("webim/userHash")
    fun getUserHash(): Single<UserHashResponse>
    //GALMELOR
    @GET("insurance/v2/mapi/autocomplete/address")
    fun searchAddress(@Query("query")value: String): Single<SearchAddressResponse>

    /**
     * The request object is written as the body by the converter; most of the insurance/v2/mapi
     * calls below return a PolicyFormResponse and name the form by carId or policyFormId in the
     * path.
     */
    @POST("insurance/v2/mapi/policy-form")
    fun createPolicyForm(@Body request: CreatePolicyFormRequest): Single<PolicyFormResponse>

    /**
     * PATCHes the date body to policy-form/by-car/{carId}; updatePolicyDate instead POSTs an empty
     * body to by-car/{carId}/update-start-date.
     */
    @PATCH("insurance/v2/mapi/policy-form/by-car/{carId}")
    fun setUserPolicyDate(
        @Path("carId") carId: Int,
        @Body updatePolicyFormRequest: PolicyFormDateRequest
    ): Single<PolicyFormResponse>

    /**
     * Owner, car and driver data each go as a body to their own path under
     * policy-form/car/{carId}, and each returns the updated form.
     */
    @POST("insurance/v2/mapi/policy-form/car/{carId}/owner-policyholder")
    fun savePolicyFormOwner(@Path("carId") carId: Int,
                           @Body request: PolicyFormOwnerRequest
    ):Single<PolicyFormResponse>

    @POST("insurance/v2/mapi/policy-form/by-car/{carId}/update-start-date")
    fun updatePolicyDate(@Path("carId") carId: Int): Single<PolicyFormResponse>

    @POST("insurance/v2/mapi/policy-form/car/{carId}")
    fun savePolicyFormCar(
            @Path("carId") carId: Int,
            @Body carRequest: PolicyFormCarRequest
    ):  Single<PolicyFormResponse>

    @POST("insurance/v2/mapi/policy-form/car/{carId}/drivers")
    fun savePolicyFormDrivers(
            @Path("carId") carId: Int,
            @Body request: PolicyFormDriversRequest
    ):Single<PolicyFormResponse>

    /**
     * The car to restore is named inside the body, not in the path.
     */
    @POST("insurance/v2/mapi/policy-form/car/restore")
    fun restorePolicyCar(@Body request: RestoreCarRequest):Single<PolicyFormResponse>


    @GET("insurance/v2/mapi/policy-form/cars")
    fun getCars(): Single<PolicyFormCarResponse>

    @DELETE("insurance/v2/mapi/policy-form/car/{carId}")
    fun deleteCar(@Path("carId") carId: Int): Completable

    /**
     * The response is converted as a bare list of Kbm items.
     */
    @GET("insurance/v2/mapi/policy-form/{policyFormId}/get-kbm")
    fun getKbm(@Path("policyFormId") policyFormId: Int): Single<List<Kbm>>

    /**
     * The Kotlin name id fills the policyFormId placeholder.
     */
    @POST("insurance/v2/mapi/communication/save-selected-offer/{policyFormId}")
    fun saveSelectedOffer(@Path("policyFormId") id: Int, @Body saveOfferRequest: SaveOfferRequest): Completable

    @POST("insurance/v2/mapi/communication/return-message/{policyFormId}")
    fun returnPolicyMessage(@Path("policyFormId") id: Int): Completable

    /**
     * Sends both type and query, so type "x" and value "y" give ?type=x&query=y.
     */
    @GET("insurance/v2/mapi/autocomplete/name")
    fun searchName(@Query("type") type: String,
                         @Query("query")value: String): Single<SearchNameResponse>

    @GET("insurance/v2/mapi/car-catalog/mark/search")
    fun searchCarBrands(@Query("query") name: String): Single<List<CarBrand>>

    /**
     * A null modelName drops the query, so brandId 5 gives model/search/5 with no parameters.
     */
    @GET("insurance/v2/mapi/car-catalog/model/search/{id}")
    fun searchCarModels(
        @Path("id") brandId: Int,
        @Query("query") modelName: String?
    ): Single<List<CarModel>>

    @GET("insurance/v2/mapi/car-catalog/year/by-model/{id}")
    fun getCarYears(@Path("id") modelId: Int): Single<List<Int>>

    /**
     * modelId and year fill their segments by name, in that order in the path.
     */
    @GET("insurance/v2/mapi/car-catalog/power/{modelId}/{year}")
    fun getCarEnginePowers(
            @Path("modelId") modelId: Int,
            @Path("year") year: Int
    ): Single<CarEnginePowerResponse>

    /**
     * The plate is percent-encoded into one segment, so spaces or non-ASCII letters are sent as
     * UTF-8 escapes.
     */
    @GET("insurance/v2/mapi/rsa/{vehiclePlate}/last-policy")
    fun getLastPolicy(@Path("vehiclePlate") vehiclePlate: String): Single<LastPolicyResponse>

    /**
     * The analytics request object is sent as the body and only success or failure comes back.
     */
    @POST("insurance/v2/mapi/analytics/track")
    fun trackPolicyFunnel(@Body request: ClickHouseRequest): Completable

    @GET("insurance/v2/mapi/partner/insurance-companies")
    fun getInsuranceCompanies(): Single<List<InsuranceCompanyInfo>>

    @GET("insurance/v2/mapi/partner/car/{carId}/calculations")
    fun getPolicyCalculations(
            @Path("carId") carId: Int
    ): Single<PolicyCalculationsResponse>

    /**
     * The Kotlin name differs from the wire key: the value goes out as selectedOfferId.
     */
    @GET("insurance/v2/mapi/partner/car/{carId}/offers")
    fun getPartnerOffers(
            @Path("carId") carId: Int,
            @Query("selectedOfferId") calcIdOrOfferId: Int
    ): Single<PolicyOffersResponse>

    /**
     * Both offer calls take the offer id as a path segment; note the underscore in payment_url.
     */
    @GET("insurance/v2/mapi/partner/offer/{offerId}/draftStatus")
    fun getDraftPolicyStatus(@Path("offerId") offerId: Int): Single<DraftPolicyUrlResponse>

    @GET("insurance/v2/mapi/partner/offer/{offerId}/payment_url")
    fun getPaymentUrl(@Path("offerId") offerId: Int): Single<PolicyPaymentUrlResponse>

    @GET("insurance/v2/mapi/document-banner/car-plates-policies-statuses")
    fun getPolicyStatuses(): Single<PolicyStatusResponse>

    @GET("insurance/v2/mapi/analytics/user-stat-metadata")
    fun getUserStat(): Single<UserStatResponse>
    // GALMELOR END

    @POST("insurance/policy/photo")
    @Multipart
    fun uploadPolicyPhoto(
            @Part id: MultipartBody.Part,
            @Part file: MultipartBody.Part
    ): Single<PolicyResponse>

    /**
     * Unlike the other deletes this returns a PolicyResponse body, and the policy id travels as
     * the id query.
     */
    @DELETE("insurance/policy/photo")
    fun deletePolicyPhoto(@Query("id") policyId: Long): Single<PolicyResponse>

    /**
     * As with profiles, Retrofit sees the getter; the body is converted into a list of
     * ModelConvertible items.
     */
    @get:GET("widgetList")
    val widgetList: Single<List<ModelConvertible>>

    /**
     * Adding and removing send their request objects as converted bodies to the rsa add-policy and
     * remove-policy paths.
     */
    @POST("insurance/v2/mapi/rsa/add-policy")
    fun addGalmelorPolicy(@Body addGalmelorPolicyModel: AddGalmelorPolicyRequest): Completable

    @GET("insurance/galmelor/link")
    fun getGalmelorLink(): Single<LinkResponse>

    @POST("insurance/v2/mapi/rsa/remove-policy")
    fun removeGalmelorPolicy(@Body deleteGalmelorPolicyModel: DeleteGalmelorPolicyRequest): Completable

    /**
     * The galmelor/insurance/request calls use a different path prefix from insurance/v2/mapi, but
     * both resolve against the same base URL.
     */
    @get:GET("galmelor/insurance/request/app/mainwidgets")
    val mainWidgets: Single<List<ModelConvertible>>

    /**
     * Restore and delete both send only the plate as a form field.
     */
    @FormUrlEncoded
    @POST("galmelor/insurance/request/vehicle/restore")
    fun restoreGalmelorVehicle(@Field("vehiclePlate") vehiclePlate: String): Completable

    @FormUrlEncoded
    @POST("galmelor/insurance/request/vehicle/delete")
    fun deleteGalmelorVehicle(@Field("vehiclePlate") vehiclePlate: String): Completable

    /**
     * This has the same two plate fields as addTransport, but it goes to the
     * galmelor/insurance/request route and has no optional fields.
     */
    @FormUrlEncoded
    @POST("galmelor/insurance/request/app/profile/{profileId}/car")
    fun addGalmelorVehicle(
            @Path("profileId") profileId: Long,
            @Field("vehiclePlateNumber") carNumberRegular: String,
            @Field("vehiclePlateRegion") carNumberRegion: String
    ): Single<TransportResponse>

    /**
     * The Kotlin names key and value go out under the form keys title and data.
     */
    @FormUrlEncoded
    @POST("galmelor/insurance/request/saveInfo")
    fun sendAfterRegData(
            @Field("title") key: String,
            @Field("data") value: String
    ): Completable

    /**
     * The policy number is the only form field.
     */
    @FormUrlEncoded
    @POST("galmelor/insurance/request/policy/invalidate")
    fun invalidateGalmelorPolicy(@Field("policyNumber") policyNumber: String): Completable

    /**
     * Each list item is sent as its own vehiclePlates[] field, with the brackets percent-encoded
     * in the key: ["A1", "B2"] gives vehiclePlates%5B%5D=A1&vehiclePlates%5B%5D=B2, and an empty
     * list sends no field.
     */
    @FormUrlEncoded
    @POST("galmelor/insurance/request/notifications/disableVehicles")
    fun disableVehicleNotifications(@Field("vehiclePlates[]") vehiclePlates: List<String>): Completable

    /**
     * Encodes the plates the same way as disableVehicleNotifications, but posts to the
     * enableVehicles path.
     */
    @FormUrlEncoded
    @POST("galmelor/insurance/request/notifications/enableVehicles")
    fun enableVehicleNotifications(@Field("vehiclePlates[]") vehiclePlates: List<String>): Completable

    @GET
    fun downloadFile(@Url url: String): Single<ModelConvertible>
}
