/*
 * Dagger factory for PaymentItemsSync: create wraps the database provider, and each get resolves
 * it and passes the Database to newInstance.
 */
package app.di.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syredex.android.common.database.Database;

public final class DatabaseRepositoryFactory implements Factory<PaymentItemsSync> {
    private final Provider<Database> databaseProvider;

    public DatabaseRepositoryFactory(Provider<Database> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static DatabaseRepositoryFactory create(Provider<Database> databaseProvider) {
        return new DatabaseRepositoryFactory(databaseProvider);
    }

    public static PaymentItemsSync newInstance(Database database) {
        return new PaymentItemsSync(database);
    }

    @Override
    public PaymentItemsSync get() {
        // No caching, so two get calls produce two separate PaymentItemsSync objects.
        return newInstance(databaseProvider.get());
    }
}
