/*
 * Declares Retrofit endpoints for creating, listing, enabling, disabling and updating autopayment
 * configurations, and for reading recurring-payment info or deleting a saved recurring card. Calls
 * that return data use Single. Commands whose reply body is not read use Completable, which
 * completes on a 2xx reply and errors otherwise.
 */
package api

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.syredex.android.autopayment.entity.AutoPaymentRegistrationResponse
import ru.syredex.android.autopayment.entity.AutoPaymentsGetResponse
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

@JvmSuppressWildcards
interface AutoPaymentApi {

    @FormUrlEncoded
    @POST("autopayment/configurations")
    fun createConfiguration(@FieldMap params: Map<String, Any>): Single<AutoPaymentRegistrationResponse>

    @GET("autopayment/configurations")
    fun getConfigurations(): Single<AutoPaymentsGetResponse>

    @POST("autopayment/configurations/{id}/disable")
    fun disableConfiguration(@Path("id") id: Long): Completable

    @POST("autopayment/configurations/{id}/enable")
    fun enableConfiguration(@Path("id") id: Long): Completable

    @FormUrlEncoded
    @POST("autopayment/configurations/{id}")
    fun updateConfiguration(@Path("id") id: Long, @FieldMap params: Map<String, Any>): Completable

    /**
     * Retrofit leaves a null query value out of the URL, so either filter may be omitted.
     */
    @GET("recurring/info")
    fun getPaymentRecurringInfo(@Query("isTax") isTax: String?, @Query("paymentSystem") paymentSystem: String?): Single<PaymentRecurringInfoResponse>

    @DELETE("recurring/card")
    fun deleteRecurringCard(@Query("transactionId") transactionId: String, @Query("paymentSystem") paymentSystem: String): Completable
}
