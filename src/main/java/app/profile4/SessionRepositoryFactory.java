/*
 * Dagger factory that builds a ProfileRepository from an ApiService, a Database and a
 * ProfileNumberReporter. Each get() call resolves all three providers in that order and constructs
 * a new repository through newInstance. Whether instances are shared therefore depends only on
 * what the providers themselves return.
 */
package app.profile4;

import ru.syredex.android.common.database.Database;

import dagger.internal.Factory;

import analytics2.ProfileNumberReporter;

import javax.inject.Provider;

import api.ApiService;

public final class SessionRepositoryFactory implements Factory<ProfileRepository> {

    private final Provider<Database> databaseProvider;
    private final Provider<ApiService> dataSourceProvider;
    private final Provider<ProfileNumberReporter> profileNumberReporterProvider;

    /**
     * Arguments arrive as data source, database, reporter, and newInstance takes them in that same
     * order. create mirrors this constructor so callers can build the factory without calling new.
     */
    public SessionRepositoryFactory(final Provider<ApiService> dataSourceProvider, final Provider<Database> databaseProvider, final Provider<ProfileNumberReporter> profileNumberReporterProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.databaseProvider = databaseProvider;
        this.profileNumberReporterProvider = profileNumberReporterProvider;
    }

    @Override
    public ProfileRepository get() {
        return newInstance(dataSourceProvider.get(), databaseProvider.get(), profileNumberReporterProvider.get());
    }

    public static SessionRepositoryFactory create(final Provider<ApiService> dataSourceProvider, final Provider<Database> databaseProvider, final Provider<ProfileNumberReporter> profileNumberReporterProvider) {
        return new SessionRepositoryFactory(dataSourceProvider, databaseProvider, profileNumberReporterProvider);
    }

    public static ProfileRepository newInstance(final ApiService dataSource, final Database database, final ProfileNumberReporter profileNumberReporter) {
        return new ProfileRepository(dataSource, database, profileNumberReporter);
    }
}
