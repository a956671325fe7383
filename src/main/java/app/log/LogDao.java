package app.log;

import androidx.room.r_2;
import androidx.room.s0_2;
import androidx.room.z0_2;
import androidx.sqlite.db.SupportSQLiteStatement;
import v8.b_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over table logs. Both methods return a b_2 built from a Callable, and the SQL runs inside
 * call().
 */
public final class LogDao implements LogRepository {
  private final s0_2 database;

  private final r_2<LogEntry> insertAdapter;

  private final z0_2 deleteAdapter;

  public LogDao(final s0_2 database) {
    this.database = database;
    this.insertAdapter = new r_2<LogEntry>(database) {
      @Override
      public String d() {
        // INSERT OR REPLACE overwrites any row with the same _id. nullif(?, 0) writes NULL instead
        // of 0 for the third value.
        return "INSERT OR REPLACE INTO `logs` (`timestamp`,`log`,`_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void g(SupportSQLiteStatement stmt, LogEntry value) {
        stmt.bindLong(1, value.getTimestamp());
        // bindString is never given null; a null log is bound as SQL NULL.
        if (value.getLog() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLog());
        }
        // The third placeholder is `_id` and takes getLastRead(); a value of 0 becomes NULL
        // through nullif.
        stmt.bindLong(3, value.getLastRead());
      }
    };
    this.deleteAdapter = new z0_2(database) {
      @Override
      public String d() {
        // Keeps the maxLogsCount rows with the highest _id and deletes the rest. Example: ids
        // 1..120 with limit 100 deletes ids 1..20. A limit of 0 deletes every row, and a negative
        // SQLite LIMIT means no limit, so nothing is deleted.
        final String _query = "DELETE FROM logs WHERE _id NOT IN (SELECT _id FROM logs ORDER BY _id DESC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public b_2 observeLogs(final LogEntry... logs) {
    return b_2.q(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.e();
        try {
          // All entries go through one j() call after e(). If it throws, C() is skipped and i()
          // still runs in finally.
          insertAdapter.j(logs);
          database.C();
          return null;
        } finally {
          database.i();
        }
      }
    });
  }

  @Override
  public b_2 observeRecent(final int maxLogsCount) {
    return b_2.q(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement comes from a() and is bound before e(); finally hands it back through f()
        // on every exit, including failures.
        final SupportSQLiteStatement _stmt = deleteAdapter.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, maxLogsCount);
        database.e();
        try {
          _stmt.executeUpdateDelete();
          database.C();
          return null;
        } finally {
          database.i();
          deleteAdapter.f(_stmt);
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
