// Stand-in for Google Pay (play-services-wallet is not served). No wallet can be had here: the client
// answers "not ready to pay", and a payment request fails as canceled, so nothing is ever paid, unless a
// test's own call to setWallet says that a wallet is ready and which payment data it hands back.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static boolean readyToPay = false;
    private static String paymentDataJson = null;
    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    /** For tests only: a ready wallet, and the payment data (JSON) that it hands back, null for a cancel. */
    public static void setWallet(boolean ready, String paymentData) {
        readyToPay = ready;
        paymentDataJson = paymentData;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return readyToPay && paymentDataJson != null
                ? Tasks.forResult(new PaymentData(paymentDataJson))
                : Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }
}
