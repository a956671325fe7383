package app.profile4;

import ru.syredex.android.common.database.Database;

import u8.b_2;

import y9.a_2;

import api.ApiService;

/**
 * Builds a new ProfileSyncUseCase on every get(); nothing is cached here.
 */
public final class DataRepositoryFactory implements b_2<ProfileSyncUseCase> {

    private final a_2<Database> databaseProvider;
    private final a_2<ApiService> dataSourceProvider;

    public DataRepositoryFactory(final a_2<ApiService> dataSourceProvider, final a_2<Database> databaseProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ProfileSyncUseCase get() {
        // Both providers are read on each call.
        return newInstance(dataSourceProvider.get(), databaseProvider.get());
    }

    public static DataRepositoryFactory create(final a_2<ApiService> dataSourceProvider, final a_2<Database> databaseProvider) {
        return new DataRepositoryFactory(dataSourceProvider, databaseProvider);
    }

    /**
     * The order is data source first, then database.
     */
    public static ProfileSyncUseCase newInstance(final ApiService dataSource, final Database database) {
        return new ProfileSyncUseCase(dataSource, database);
    }
}
