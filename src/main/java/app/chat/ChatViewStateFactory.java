package app.chat;

import android.content.Context;

import app.provider.UserHashSource;
import app.settings3.FeatureManager;
import app.settings3.PreferencesManager;
import app.settings3.UserRepository;
import app.util.InsuranceFeatureFlags;

/**
 * Builds a PushRegistrar from six providers. The six dependency types all differ, so swapping two
 * arguments in get() or newInstance fails to compile rather than wiring the wrong object.
 */
public final class ChatViewStateFactory implements dagger.internal.Factory<PushRegistrar> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<InsuranceFeatureFlags> configProvider;
    private final javax.inject.Provider<PreferencesManager> messagesProvider;
    private final javax.inject.Provider<UserRepository> networkProvider;
    private final javax.inject.Provider<FeatureManager> storageProvider;
    private final javax.inject.Provider<UserHashSource> sessionProvider;

    public ChatViewStateFactory(javax.inject.Provider<Context> contextProvider,
                                javax.inject.Provider<UserHashSource> sessionProvider,
                                javax.inject.Provider<UserRepository> networkProvider,
                                javax.inject.Provider<FeatureManager> storageProvider,
                                javax.inject.Provider<PreferencesManager> messagesProvider,
                                javax.inject.Provider<InsuranceFeatureFlags> configProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.messagesProvider = messagesProvider;
        this.configProvider = configProvider;
    }

    @Override
    public PushRegistrar get() {
        // Each provider is asked once per get() call, and a new PushRegistrar is constructed every
        // time. The argument order must follow newInstance's parameters, not the field declaration
        // order.
        return newInstance(contextProvider.get(), sessionProvider.get(), networkProvider.get(), storageProvider.get(), messagesProvider.get(), configProvider.get());
    }

    public static ChatViewStateFactory create(javax.inject.Provider<Context> contextProvider,
                                             javax.inject.Provider<UserHashSource> sessionProvider,
                                             javax.inject.Provider<UserRepository> networkProvider,
                                             javax.inject.Provider<FeatureManager> storageProvider,
                                             javax.inject.Provider<PreferencesManager> messagesProvider,
                                             javax.inject.Provider<InsuranceFeatureFlags> configProvider) {
        return new ChatViewStateFactory(contextProvider, sessionProvider, networkProvider, storageProvider, messagesProvider, configProvider);
    }

    /**
     * The constructor call lets callers build a PushRegistrar directly, without going through any
     * provider.
     */
    public static PushRegistrar newInstance(Context context,
                                           UserHashSource userHashSource,
                                           UserRepository userRepository,
                                           FeatureManager featureManager,
                                           PreferencesManager preferencesManager,
                                           InsuranceFeatureFlags InsuranceFeatureFlags) {
        return new PushRegistrar(context, userHashSource, userRepository, featureManager, preferencesManager, InsuranceFeatureFlags);
    }
}
