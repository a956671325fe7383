/*
 * Parses one payment/info JSON answer through a Moshi that has NullToEmptyStringAdapter added,
 * then checks each field: absent or null string keys read as empty strings, absent lists as empty
 * lists, numbers and enum lists as sent.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.Moshi
import fines.payment.kit.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.syredex.android.common.serializers.NullToEmptyStringAdapter

/**
 * payment/info answers parsed by the generated PaymentInfoResponseJsonAdapter, with the serializer
 * AppModule.provideMoshi adds for its null-to-empty fields.
 */
class PaymentInfoResponseTest {

    /**
     * Only NullToEmptyStringAdapter is added, so the explicit null for paymentType comes back as
     * an empty string, as asserted below.
     */
    private val moshi = Moshi.Builder().add(NullToEmptyStringAdapter()).build()

    @Test
    fun paymentInfoTakesDefaultsForAbsentAndNullKeys() {
        val info = moshi.adapter(PaymentInfoResponse::class.java).fromJson(
            """{"paymentType":null,"feeAmount":300,"availablePaymentTypes":["CARD","SBP"],
               "activeMerchants":[{"gateway":"g","gatewayMerchantId":"m"}],"cardAuthMethods":["CRYPTOGRAM_3DS"]}"""
        )!!

        // fio is missing from the JSON and paymentType is sent as null, yet both read as "", while
        // the missing amountToPay stays null.
        assertEquals("", info.fio)
        assertEquals("", info.paymentType)
        assertEquals(300L, info.feeAmount)
        assertEquals(null, info.amountToPay)
        assertEquals(listOf(PaymentMethod.CARD, PaymentMethod.SBP), info.availablePaymentTypes)
        assertEquals(emptyList<PaymentMethod>(), info.activePaymentTypes)
        assertEquals("m", info.activeMerchants.single().gatewayMerchantId)
        assertEquals(listOf(PaymentInfoResponse.CardAuthMethod.CRYPTOGRAM_3DS), info.cardAuthMethods)
    }
}
