package app.profile4;

import ru.syredex.android.common.database.Database;

import dagger.internal.Factory;

import analytics2.ProfileNumberReporter;

import javax.inject.Provider;

import api.ApiService;

/**
 * Builds a new ProfileRepository on every get(), reading each of the three providers once per
 * call.
 */
public final class SessionRepositoryFactory implements Factory<ProfileRepository> {

    private final Provider<Database> databaseProvider;
    private final Provider<ApiService> dataSourceProvider;
    private final Provider<ProfileNumberReporter> sessionProvider;

    /**
     * All three dependencies have different types, so swapped arguments fail to compile rather
     * than mis-wire.
     */
    public SessionRepositoryFactory(final Provider<ApiService> dataSourceProvider, final Provider<Database> databaseProvider, final Provider<ProfileNumberReporter> sessionProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.databaseProvider = databaseProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public ProfileRepository get() {
        return newInstance(dataSourceProvider.get(), databaseProvider.get(), sessionProvider.get());
    }

    public static SessionRepositoryFactory create(final Provider<ApiService> dataSourceProvider, final Provider<Database> databaseProvider, final Provider<ProfileNumberReporter> sessionProvider) {
        return new SessionRepositoryFactory(dataSourceProvider, databaseProvider, sessionProvider);
    }

    /**
     * Used when the dependencies are already at hand, bypassing the providers.
     */
    public static ProfileRepository newInstance(final ApiService dataSource, final Database database, final ProfileNumberReporter session) {
        return new ProfileRepository(dataSource, database, session);
    }
}
