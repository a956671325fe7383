/*
 * Room DAO for the logs table: inserts and pruning come back as Completables and the full read as
 * a Single. Nothing runs until subscription, and each subscription runs the SQL again. The writes
 * run inside a transaction that commits only if setTransactionSuccessful is reached. insert simply
 * forwards to observeLogs.
 */
package app.log;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over table logs. Both methods return a Completable built from a Callable, and the SQL runs inside
 * call().
 */
public final class LogDao implements LogRepository {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<LogEntry> insertAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public LogDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<LogEntry>(database) {
      @Override
      public String createQuery() {
        // The third value is getLastRead() bound as _id. nullif turns 0 into NULL, so an entry
        // whose getLastRead() is 0 is inserted with a NULL _id. Under OR REPLACE, a row that
        // clashes on a unique key is replaced instead of failing.
        return "INSERT OR REPLACE INTO `logs` (`timestamp`,`log`,`_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntry value) {
        stmt.bindLong(1, value.getTimestamp());
        // A null log is bound with bindNull rather than passed to bindString.
        if (value.getLog() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLog());
        }
        stmt.bindLong(3, value.getLastRead());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Keeps the maxLogsCount rows with the highest _id. For example, ids 1 to 10 with a limit
        // of 3 keep 8, 9 and 10 and delete 1 to 7. A limit of 0 empties the subquery, so every row
        // is deleted.
        final String _query = "DELETE FROM logs WHERE _id NOT IN (SELECT _id FROM logs ORDER BY _id DESC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final LogEntry... logs) {
    return observeLogs(logs);
  }

  @Override
  public Completable observeLogs(final LogEntry... logs) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // If this throws, setTransactionSuccessful is skipped and endTransaction rolls back the
          // whole batch.
          insertAdapter.insert(logs);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAllButRecent(final int maxLogsCount) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared compiled statement is acquired for each run and released in finally after the
        // transaction ends, so a failed delete still returns it.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, maxLogsCount);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          deleteAdapter.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<LogEntry>> getAll() {
    // The query is acquired when getAll is called, not on subscription, and is released only from
    // the Callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM logs ORDER BY _id", 0);
    return RxRoom.createSingle(new Callable<List<LogEntry>>() {
      @Override
      public List<LogEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
          final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // _id is not read, so each LogEntry is built from timestamp and log alone, in
            // ascending _id order.
            _result.add(new LogEntry(_cursor.getLong(_cursorIndexOfTimestamp), _cursor.getString(_cursorIndexOfLog)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
