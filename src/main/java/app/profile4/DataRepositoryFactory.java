/*
 * Dagger factory that builds a ProfileSyncUseCase from an ApiService and a Database. Every get()
 * call asks both providers for a value and passes them to newInstance, which constructs a new use
 * case each time. create and newInstance are static entry points for building the factory or the
 * use case directly.
 */
package app.profile4;

import ru.syredex.android.common.database.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.ApiService;

public final class DataRepositoryFactory implements Factory<ProfileSyncUseCase> {

    private final Provider<Database> databaseProvider;
    private final Provider<ApiService> dataSourceProvider;

    public DataRepositoryFactory(final Provider<ApiService> dataSourceProvider, final Provider<Database> databaseProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ProfileSyncUseCase get() {
        return newInstance(dataSourceProvider.get(), databaseProvider.get());
    }

    public static DataRepositoryFactory create(final Provider<ApiService> dataSourceProvider, final Provider<Database> databaseProvider) {
        return new DataRepositoryFactory(dataSourceProvider, databaseProvider);
    }

    public static ProfileSyncUseCase newInstance(final ApiService dataSource, final Database database) {
        return new ProfileSyncUseCase(dataSource, database);
    }
}
