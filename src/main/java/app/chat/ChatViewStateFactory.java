/*
 * Dagger factory that builds a PushRegistrar from six injected dependencies. create wraps six
 * providers in a factory. get resolves every provider at the moment it is called and passes the
 * values to newInstance, which constructs a new PushRegistrar each time. Nothing here caches
 * either the resolved dependencies or the result.
 */
package app.chat;

import android.content.Context;

import app.provider.UserHashSource;
import app.settings3.FeatureManager;
import app.settings3.PreferencesManager;
import app.settings3.UserRepository;
import app.util.InsuranceFeatureFlags;

public final class ChatViewStateFactory implements dagger.internal.Factory<PushRegistrar> {
    /**
     * Each field holds a provider, not a value, and none is read until get runs, so the factory
     * can be built before its dependencies exist.
     */
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider;
    private final javax.inject.Provider<PreferencesManager> preferencesManagerProvider;
    private final javax.inject.Provider<UserRepository> userRepositoryProvider;
    private final javax.inject.Provider<FeatureManager> featureManagerProvider;
    private final javax.inject.Provider<UserHashSource> userHashSourceProvider;

    /**
     * Parameters come in the same order as in create and newInstance, which differs from the field
     * declaration order; only the assignments below tie each provider to its field.
     */
    public ChatViewStateFactory(javax.inject.Provider<Context> contextProvider,
                                javax.inject.Provider<UserHashSource> userHashSourceProvider,
                                javax.inject.Provider<UserRepository> userRepositoryProvider,
                                javax.inject.Provider<FeatureManager> featureManagerProvider,
                                javax.inject.Provider<PreferencesManager> preferencesManagerProvider,
                                javax.inject.Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider) {
        this.contextProvider = contextProvider;
        this.userHashSourceProvider = userHashSourceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.insuranceFeatureFlagsProvider = insuranceFeatureFlagsProvider;
    }

    @Override
    public PushRegistrar get() {
        // Each call reads every provider again and builds a fresh PushRegistrar, so two calls give
        // two distinct instances. The arguments follow newInstance's positional order: context,
        // user hash source, user repository, feature manager, preferences, insurance flags.
        return newInstance(contextProvider.get(), userHashSourceProvider.get(), userRepositoryProvider.get(), featureManagerProvider.get(), preferencesManagerProvider.get(), insuranceFeatureFlagsProvider.get());
    }

    /**
     * Only wraps the providers in a new factory; nothing is resolved until get is called.
     */
    public static ChatViewStateFactory create(javax.inject.Provider<Context> contextProvider,
                                             javax.inject.Provider<UserHashSource> userHashSourceProvider,
                                             javax.inject.Provider<UserRepository> userRepositoryProvider,
                                             javax.inject.Provider<FeatureManager> featureManagerProvider,
                                             javax.inject.Provider<PreferencesManager> preferencesManagerProvider,
                                             javax.inject.Provider<InsuranceFeatureFlags> insuranceFeatureFlagsProvider) {
        return new ChatViewStateFactory(contextProvider, userHashSourceProvider, userRepositoryProvider, featureManagerProvider, preferencesManagerProvider, insuranceFeatureFlagsProvider);
    }

    /**
     * Builds a PushRegistrar directly from resolved values, without providers; get also goes
     * through this method.
     */
    public static PushRegistrar newInstance(Context context,
                                           UserHashSource userHashSource,
                                           UserRepository userRepository,
                                           FeatureManager featureManager,
                                           PreferencesManager preferencesManager,
                                           InsuranceFeatureFlags insuranceFeatureFlags) {
        return new PushRegistrar(context, userHashSource, userRepository, featureManager, preferencesManager, insuranceFeatureFlags);
    }
}
