package app.profile4;

import ru.syredex.android.common.database.Database;

import u8.b_2;

import analytics2.ProfileNumberReporter;

import y9.a_2;

import api.ApiService;

/**
 * Builds a new ProfileRepository on every get(), reading each of the three providers once per
 * call.
 */
public final class SessionRepositoryFactory implements b_2<ProfileRepository> {

    private final a_2<Database> databaseProvider;
    private final a_2<ApiService> dataSourceProvider;
    private final a_2<ProfileNumberReporter> sessionProvider;

    /**
     * All three dependencies have different types, so swapped arguments fail to compile rather
     * than mis-wire.
     */
    public SessionRepositoryFactory(final a_2<ApiService> dataSourceProvider, final a_2<Database> databaseProvider, final a_2<ProfileNumberReporter> sessionProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.databaseProvider = databaseProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public ProfileRepository get() {
        return newInstance(dataSourceProvider.get(), databaseProvider.get(), sessionProvider.get());
    }

    public static SessionRepositoryFactory create(final a_2<ApiService> dataSourceProvider, final a_2<Database> databaseProvider, final a_2<ProfileNumberReporter> sessionProvider) {
        return new SessionRepositoryFactory(dataSourceProvider, databaseProvider, sessionProvider);
    }

    /**
     * Used when the dependencies are already at hand, bypassing the providers.
     */
    public static ProfileRepository newInstance(final ApiService dataSource, final Database database, final ProfileNumberReporter session) {
        return new ProfileRepository(dataSource, database, session);
    }
}
