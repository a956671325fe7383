package app.counters;

import ru.syredex.android.common.database.Database;

import u8.b_2;

import y9.a_2;

import api.ApiService;

import o8.s_2;

/**
 * Builds InsertPopupsUseCase instances from three held sources.
 */
public final class PresenterProvider implements b_2<InsertPopupsUseCase> {
  private final a_2<ApiService> repositoryProvider;

  private final a_2<Database> databaseProvider;

  private final a_2<s_2> settingsProvider;

  public PresenterProvider(a_2<ApiService> repositoryProvider,
      a_2<Database> databaseProvider, a_2<s_2> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
  }

  public static PresenterProvider create(a_2<ApiService> repositoryProvider,
      a_2<Database> databaseProvider, a_2<s_2> settingsProvider) {
    return new PresenterProvider(repositoryProvider, databaseProvider, settingsProvider);
  }

  /**
   * Static, so a use case can be built from values already in hand.
   */
  public static InsertPopupsUseCase createPresenter(ApiService repository, Database db,
      s_2 settings) {
    return new InsertPopupsUseCase(repository, db, settings);
  }

  @Override
  public InsertPopupsUseCase get() {
    // Reads all three sources on every call and returns a new use case each time; nothing is
    // cached.
    return createPresenter(repositoryProvider.get(), databaseProvider.get(), settingsProvider.get());
  }
}
