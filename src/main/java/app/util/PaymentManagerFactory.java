package app.util;

import app.settings3.FeatureManager;
import app.settings3.PreferencesManager;

/**
 * Builds a TermsOfUseChecker from three providers. Field names do not match the types they hold,
 * so go by the declared generic types.
 */
public final class PaymentManagerFactory implements u8.b_2<TermsOfUseChecker> {
    private final y9.a_2<FeatureManager> prefsProvider;
    private final y9.a_2<PreferencesManager> networkProvider;
    private final y9.a_2<InsuranceFeatureFlags> sessionProvider;

    public PaymentManagerFactory(y9.a_2<PreferencesManager> networkProvider,
                                 y9.a_2<FeatureManager> prefsProvider,
                                 y9.a_2<InsuranceFeatureFlags> sessionProvider) {
        this.networkProvider = networkProvider;
        this.prefsProvider = prefsProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public TermsOfUseChecker get() {
        // Providers are asked on every call, so each get() builds a new checker. The order follows
        // newInstance: PreferencesManager, FeatureManager, InsuranceFeatureFlags.
        return newInstance(networkProvider.get(), prefsProvider.get(), sessionProvider.get());
    }

    public static PaymentManagerFactory create(y9.a_2<PreferencesManager> networkProvider,
                                               y9.a_2<FeatureManager> prefsProvider,
                                               y9.a_2<InsuranceFeatureFlags> sessionProvider) {
        return new PaymentManagerFactory(networkProvider, prefsProvider, sessionProvider);
    }

    public static TermsOfUseChecker newInstance(PreferencesManager messagesRepository,
                                                FeatureManager syncDataStorage,
                                                InsuranceFeatureFlags InsuranceFeatureFlags) {
        return new TermsOfUseChecker(messagesRepository, syncDataStorage, InsuranceFeatureFlags);
    }
}
