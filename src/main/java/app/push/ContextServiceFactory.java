/*
 * Dagger factory that builds a new DeeplinkRouter from a Context and InsuranceFeatureFlags each
 * time get() runs. It reads both providers and passes the values through newInstance to the
 * constructor. create is the static way to obtain the factory.
 */
package app.push;

import android.content.Context;

import app.util.InsuranceFeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextServiceFactory implements Factory<DeeplinkRouter> {

    private final Provider<Context> contextProvider;

    private final Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider;

    public ContextServiceFactory(Provider<Context> contextProvider, Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider) {
        this.contextProvider = contextProvider;
        this.insuranceFeatureFlagsProvider = insuranceFeatureFlagsProvider;
    }

    public static ContextServiceFactory create(Provider<Context> contextProvider, Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider) {
        return new ContextServiceFactory(contextProvider, insuranceFeatureFlagsProvider);
    }

    public static DeeplinkRouter newInstance(Context context, InsuranceFeatureFlags insuranceFeatureFlags) {
        return new DeeplinkRouter(context, insuranceFeatureFlags);
    }

    @Override
    public DeeplinkRouter get() {
        // Both providers are queried on every call in constructor order, so nothing is kept
        // between routers.
        return newInstance(contextProvider.get(), insuranceFeatureFlagsProvider.get());
    }
}
