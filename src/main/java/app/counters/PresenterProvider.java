package app.counters;

import ru.syredex.android.common.database.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.ApiService;

import com.squareup.moshi.Moshi;

/**
 * Builds InsertPopupsUseCase instances from three held sources.
 */
public final class PresenterProvider implements Factory<InsertPopupsUseCase> {
  private final Provider<ApiService> repositoryProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Moshi> settingsProvider;

  public PresenterProvider(Provider<ApiService> repositoryProvider,
      Provider<Database> databaseProvider, Provider<Moshi> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
  }

  public static PresenterProvider create(Provider<ApiService> repositoryProvider,
      Provider<Database> databaseProvider, Provider<Moshi> settingsProvider) {
    return new PresenterProvider(repositoryProvider, databaseProvider, settingsProvider);
  }

  /**
   * Static, so a use case can be built from values already in hand.
   */
  public static InsertPopupsUseCase createPresenter(ApiService repository, Database db,
      Moshi settings) {
    return new InsertPopupsUseCase(repository, db, settings);
  }

  @Override
  public InsertPopupsUseCase get() {
    // Reads all three sources on every call and returns a new use case each time; nothing is
    // cached.
    return createPresenter(repositoryProvider.get(), databaseProvider.get(), settingsProvider.get());
  }
}
