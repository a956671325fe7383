/*
 * Dagger factory that builds an InsertPopupsUseCase from an ApiService, a Database and a Moshi
 * instance.
 */
package app.counters;

import ru.syredex.android.common.database.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.ApiService;

import com.squareup.moshi.Moshi;

public final class PresenterProvider implements Factory<InsertPopupsUseCase> {
  private final Provider<ApiService> apiProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Moshi> moshiProvider;

  public PresenterProvider(Provider<ApiService> apiProvider,
      Provider<Database> databaseProvider, Provider<Moshi> moshiProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.moshiProvider = moshiProvider;
  }

  public static PresenterProvider create(Provider<ApiService> apiProvider,
      Provider<Database> databaseProvider, Provider<Moshi> moshiProvider) {
    return new PresenterProvider(apiProvider, databaseProvider, moshiProvider);
  }

  /**
   * Static path that builds the use case directly from ready instances, without going through
   * providers.
   */
  public static InsertPopupsUseCase createPresenter(ApiService api, Database db,
      Moshi moshi) {
    return new InsertPopupsUseCase(api, db, moshi);
  }

  /**
   * Each call asks all three providers for an instance and constructs a fresh use case; nothing is
   * cached here, so any scoping comes from the providers.
   */
  @Override
  public InsertPopupsUseCase get() {
    return createPresenter(apiProvider.get(), databaseProvider.get(), moshiProvider.get());
  }
}
