/*
 * Builds Google Pay API 2.0 JSON requests and talks to a PaymentsClient for a card payment in
 * roubles. isReadyToPay wraps the asynchronous readiness check in an RxJava Single. The task's
 * completion listener runs on a shared single-thread executor, maps the result to a Boolean and
 * emits it. createPaymentData assembles the base request, a card method with gateway tokenization
 * and the transaction info, then parses the result into a PaymentDataRequest. extractPaymentToken
 * pulls the token out of the returned payment data JSON and Base64-encodes it.
 */
package app.util

import android.content.Context
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject
import ru.syredex.android.prepay.entity.PaymentInfoResponse

/**
 * One file-level thread is shared by every GooglePayHelper instance, so readiness results, and
 * with them the Single's emission, arrive on this thread and not on the caller's thread.
 */
private val readyToPayExecutor = Executors.newSingleThreadExecutor()

class GooglePayHelper {

    /**
     * Asks Google Pay whether payment is possible and passes the answer to [callback].
     */
    private fun requestReadyToPay(paymentsClient: PaymentsClient,
                          callback: (Boolean) -> Unit) {
        val request = IsReadyToPayRequest.fromJson(buildIsReadyToPayRequest().toString())
        val task = paymentsClient.isReadyToPay(request)
        // The listener fires once the task finishes, whether it succeeds or fails, so the callback
        // is reached in both cases.
        task.addOnCompleteListener(readyToPayExecutor) { notifyReadyResult(callback, it) }
    }

    private fun emitReadyToPay(paymentsClient: PaymentsClient, emitter: SingleEmitter<Boolean>) {
        val onReadyCallback: (Boolean) -> Unit = { emitter.onSuccess(it) }
        requestReadyToPay(paymentsClient, onReadyCallback)
    }

    private fun notifyReadyResult(callback: (Boolean) -> Unit, it: Task<Boolean>) {
        try {
            // Throws ApiException when the task failed with one. A null result counts as not ready
            // through the == true check, and a caught ApiException also reports false.
            val isReady = it.getResult(ApiException::class.java)
            callback(isReady == true)
        } catch (e: ApiException) {
            ignoreThrowable(e)
            callback(false)
        }
    }

    private fun buildAllowedAuthMethods(cardAuthMethods: List<PaymentInfoResponse.CardAuthMethod>): JSONArray {
        // An empty list falls back to CRYPTOGRAM_3DS alone; otherwise the enum names are sent in
        // the given order, duplicates included.
        return if (cardAuthMethods.isEmpty()) {
            JSONArray().put(PaymentInfoResponse.CardAuthMethod.CRYPTOGRAM_3DS.name)
        } else {
            JSONArray(cardAuthMethods.map { it.name })
        }
    }

    private fun buildAllowedCardNetworks(): JSONArray {
        return JSONArray()
                .put("AMEX")
                .put("DISCOVER")
                .put("MASTERCARD")
                .put("VISA")
    }

    private fun buildCardPaymentMethod(cardAuthMethods: List<PaymentInfoResponse.CardAuthMethod>): JSONObject {
        return JSONObject()
                .put("type", "CARD")
                .put("parameters", JSONObject()
                        .put("allowedAuthMethods", buildAllowedAuthMethods(cardAuthMethods))
                        .put("allowedCardNetworks", buildAllowedCardNetworks())
                )
    }

    private fun buildBaseRequest(): JSONObject {
        return JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
    }

    private fun buildGatewayPaymentMethod(cardAuthMethods: List<PaymentInfoResponse.CardAuthMethod>,
                                  merchant: PaymentInfoResponse.Merchant?): JSONObject {
        // Reuses the card method object and adds tokenization to it, so the payment data request
        // carries both the auth methods and the gateway settings.
        return buildCardPaymentMethod(cardAuthMethods)
                .put("tokenizationSpecification", JSONObject()
                        .put("type", "PAYMENT_GATEWAY")
                        .put("parameters", JSONObject()
                                .put("gateway", merchant?.gateway ?: "payture")
                                .put("gatewayMerchantId", merchant?.gatewayMerchantId ?: "YOUR_GATEWAY_MERCHANT_ID")
                        )
                )
    }

    private fun buildIsReadyToPayRequest(): JSONObject {
        // The readiness check always offers PAN_ONLY and CRYPTOGRAM_3DS and has no tokenization
        // block, whatever the merchant's settings are.
        return buildBaseRequest()
                .put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod(listOf(PaymentInfoResponse.CardAuthMethod.PAN_ONLY, PaymentInfoResponse.CardAuthMethod.CRYPTOGRAM_3DS))))
    }

    private fun buildPaymentDataRequest(price: String,
                                        cardAuthMethods: List<PaymentInfoResponse.CardAuthMethod>,
                                        merchant: PaymentInfoResponse.Merchant?): JSONObject {
        // apply returns its receiver, so both puts land on the same base object.
        return buildBaseRequest().apply { put("allowedPaymentMethods", JSONArray().put(buildGatewayPaymentMethod(cardAuthMethods, merchant))) }
                .apply { put("transactionInfo", buildTransactionInfo(price)) }
    }

    private fun buildTransactionInfo(price: String): JSONObject {
        return JSONObject().apply {
            // price goes in unchanged as a string, for example "1500.00"; no rounding or
            // formatting happens here.
            put("totalPrice", price)
            put("totalPriceStatus", "FINAL")
            put("currencyCode", "RUB")
        }
    }

    ////////////////////////
    // PUBLIC API METHODS //
    ////////////////////////

    fun isReadyToPay(paymentsClient: PaymentsClient): Single<Boolean> =
        Single.create { emitter -> emitReadyToPay(paymentsClient, emitter) }

    // Always targets the production environment with the light wallet theme.
    fun createPaymentsClient(context: Context): PaymentsClient =
        Wallet.getPaymentsClient(context, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).setTheme(WalletConstants.THEME_LIGHT).build())

    fun createPaymentData(price: String,
                          cardAuthMethods: List<PaymentInfoResponse.CardAuthMethod>,
                          merchant: PaymentInfoResponse.Merchant?): PaymentDataRequest =
        PaymentDataRequest.fromJson(buildPaymentDataRequest(price, cardAuthMethods, merchant).toString())

    fun extractPaymentToken(json: String): String? {
        // Malformed JSON makes the JSONObject constructor throw JSONException. A missing
        // paymentMethodData, tokenizationData or token key returns null instead.
        val paymentData = JSONObject(json)
        if (paymentData.has("paymentMethodData")) {
            val paymentMethodData = paymentData.getJSONObject("paymentMethodData")
            if (paymentMethodData.has("tokenizationData")) {
                val tokenizationData = paymentMethodData.getJSONObject("tokenizationData")
                if (tokenizationData.has("token")) {
                    val token = tokenizationData.getString("token")
                    // Base64.DEFAULT wraps its output into lines, so the newlines are removed to
                    // give a single-line string.
                    return Base64.encodeToString(token.toByteArray(), Base64.DEFAULT).replace("\n", "")
                }
            }
        }
        return null
    }

}
