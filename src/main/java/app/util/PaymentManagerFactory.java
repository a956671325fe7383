/*
 * Dagger factory for TermsOfUseChecker. create wraps the preferences, feature-manager and
 * insurance-flag providers. get resolves all three at call time and hands them to newInstance,
 * which builds a new checker each time. Nothing here caches a dependency or a result.
 */
package app.util;

import app.settings3.FeatureManager;
import app.settings3.PreferencesManager;

/**
 * Builds a TermsOfUseChecker from three providers.
 */
public final class PaymentManagerFactory implements dagger.internal.Factory<TermsOfUseChecker> {
    /**
     * Providers stay unresolved until get; the fields are declared in a different order from the
     * constructor parameters, and only the assignments pair them up.
     */
    private final javax.inject.Provider<FeatureManager> featureManagerProvider;
    private final javax.inject.Provider<PreferencesManager> preferencesManagerProvider;
    private final javax.inject.Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider;

    public PaymentManagerFactory(javax.inject.Provider<PreferencesManager> preferencesManagerProvider,
                                 javax.inject.Provider<FeatureManager> featureManagerProvider,
                                 javax.inject.Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.insuranceFeatureFlagsProvider = insuranceFeatureFlagsProvider;
    }

    @Override
    public TermsOfUseChecker get() {
        // Resolves the providers in preferences, features, flags order to match newInstance's
        // parameters; two calls give two separate checkers.
        return newInstance(preferencesManagerProvider.get(), featureManagerProvider.get(), insuranceFeatureFlagsProvider.get());
    }

    /**
     * Only wraps the providers; nothing is resolved here.
     */
    public static PaymentManagerFactory create(javax.inject.Provider<PreferencesManager> preferencesManagerProvider,
                                               javax.inject.Provider<FeatureManager> featureManagerProvider,
                                               javax.inject.Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider) {
        return new PaymentManagerFactory(preferencesManagerProvider, featureManagerProvider, insuranceFeatureFlagsProvider);
    }

    /**
     * Builds the checker directly from resolved values; get also goes through this method.
     */
    public static TermsOfUseChecker newInstance(PreferencesManager preferencesManager,
                                                FeatureManager featureManager,
                                                InsuranceFeatureFlags insuranceFeatureFlags) {
        return new TermsOfUseChecker(preferencesManager, featureManager, insuranceFeatureFlags);
    }
}
