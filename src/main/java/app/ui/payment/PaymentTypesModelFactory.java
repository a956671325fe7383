package app.ui.payment;

import app.settings3.PreferencesManager;
import api.ApiService;
import o8.s_2;

import ru.syredex.android.payment.PaymentTypesModel;

/**
 * Builds PaymentTypesModel from three providers. Every get() creates a new instance.
 */
public final class PaymentTypesModelFactory implements u8.b_2<PaymentTypesModel> {
    private final y9.a_2<ApiService> firstProvider;
    private final y9.a_2<PreferencesManager> secondProvider;
    private final y9.a_2<s_2> thirdProvider;

    public PaymentTypesModelFactory(y9.a_2<ApiService> firstProvider2, y9.a_2<PreferencesManager> secondProvider2, y9.a_2<s_2> thirdProvider2) { this.firstProvider = firstProvider2; this.secondProvider = secondProvider2; this.thirdProvider = thirdProvider2; }

    /**
     * Each call reads all three providers afresh. The arguments must stay in constructor order:
     * api, preferences, then s_2.
     */
    @Override
    public PaymentTypesModel get() { return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get()); }

    public static PaymentTypesModelFactory create(y9.a_2<ApiService> firstProvider2, y9.a_2<PreferencesManager> secondProvider2, y9.a_2<s_2> thirdProvider2) { return new PaymentTypesModelFactory(firstProvider2, secondProvider2, thirdProvider2); }

    /**
     * Direct construction with no providers. Keep the parameter order in step with the
     * PaymentTypesModel constructor.
     */
    public static PaymentTypesModel newInstance(ApiService api, PreferencesManager preferencesManager, s_2 third) { return new PaymentTypesModel(api, preferencesManager, third); }
}
