package app.util;

import app.settings3.FeatureManager;
import app.settings3.PreferencesManager;

/**
 * Builds a TermsOfUseChecker from three providers. Field names do not match the types they hold,
 * so go by the declared generic types.
 */
public final class PaymentManagerFactory implements dagger.internal.Factory<TermsOfUseChecker> {
    private final javax.inject.Provider<FeatureManager> prefsProvider;
    private final javax.inject.Provider<PreferencesManager> networkProvider;
    private final javax.inject.Provider<InsuranceFeatureFlags> sessionProvider;

    public PaymentManagerFactory(javax.inject.Provider<PreferencesManager> networkProvider,
                                 javax.inject.Provider<FeatureManager> prefsProvider,
                                 javax.inject.Provider<InsuranceFeatureFlags> sessionProvider) {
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

    public static PaymentManagerFactory create(javax.inject.Provider<PreferencesManager> networkProvider,
                                               javax.inject.Provider<FeatureManager> prefsProvider,
                                               javax.inject.Provider<InsuranceFeatureFlags> sessionProvider) {
        return new PaymentManagerFactory(networkProvider, prefsProvider, sessionProvider);
    }

    public static TermsOfUseChecker newInstance(PreferencesManager messagesRepository,
                                                FeatureManager syncDataStorage,
                                                InsuranceFeatureFlags InsuranceFeatureFlags) {
        return new TermsOfUseChecker(messagesRepository, syncDataStorage, InsuranceFeatureFlags);
    }
}
