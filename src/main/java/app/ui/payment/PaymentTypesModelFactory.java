/*
 * Dagger factory that builds a PaymentTypesModel from an api service, a preferences manager and a
 * Moshi instance, each drawn from its own Provider. get resolves the providers and hands the
 * results to newInstance, which calls the model constructor directly.
 */
package app.ui.payment;

import app.settings3.PreferencesManager;
import api.ApiService;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;

import ru.syredex.android.payment.PaymentTypesModel;

public final class PaymentTypesModelFactory implements Factory<PaymentTypesModel> {
    private final Provider<ApiService> apiProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<Moshi> moshiProvider;

    /**
     * The parameter positions match the fields: first the api provider, second preferences, third
     * Moshi; create passes them through in the same order.
     */
    public PaymentTypesModelFactory(Provider<ApiService> firstProvider2, Provider<PreferencesManager> secondProvider2, Provider<Moshi> thirdProvider2) { this.apiProvider = firstProvider2; this.preferencesManagerProvider = secondProvider2; this.moshiProvider = thirdProvider2; }

    /**
     * Each call reads all three providers afresh. The arguments must stay in constructor order:
     * api, preferences, then Moshi.
     */
    @Override
    public PaymentTypesModel get() { return newInstance(this.apiProvider.get(), this.preferencesManagerProvider.get(), this.moshiProvider.get()); }

    public static PaymentTypesModelFactory create(Provider<ApiService> firstProvider2, Provider<PreferencesManager> secondProvider2, Provider<Moshi> thirdProvider2) { return new PaymentTypesModelFactory(firstProvider2, secondProvider2, thirdProvider2); }

    /**
     * Static, so a caller already holding the three values can build the model without any
     * providers.
     */
    public static PaymentTypesModel newInstance(ApiService api, PreferencesManager preferencesManager, Moshi moshi) { return new PaymentTypesModel(api, preferencesManager, moshi); }
}
