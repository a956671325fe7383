/*
 * Stores and reads cached widget rows in the widgets table of a Room database, where each row
 * holds a url, a response string and a timestamp. The constructor prepares one insert adapter and
 * one delete statement, which the write methods reuse. saveWidget and clearWidgets run their work
 * inside a transaction within a Completable, and getWidgetByUrl reads one row into a WidgetEntity
 * within a Single. Nothing touches the database until the returned Completable or Single is
 * subscribed, and each subscription runs the work again.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class WidgetDaoImpl implements WidgetRepository {
  private final RoomDatabase __db;

  /**
   * Binds a WidgetEntity to the insert statement. Because of OR REPLACE, a row that clashes with
   * an existing one on a unique or primary key in widgets overwrites it instead of failing the
   * save.
   */
  private final EntityInsertionAdapter<WidgetEntity> __insertionAdapterOfWidgetEntity;

  /**
   * A shared DELETE statement that each clearWidgets run acquires and releases, instead of
   * compiling a new one every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearWidgets;

  public WidgetDaoImpl(RoomDatabase database) {
    __db = database;
    __insertionAdapterOfWidgetEntity = new EntityInsertionAdapter<WidgetEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `widgets` (`url`,`response`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetEntity value) {
        // A null url or response is bound as SQL NULL. The timestamp is a primitive long, so index
        // 3 always receives a value.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getResponse() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResponse());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    __preparedStmtOfClearWidgets = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM widgets";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, because every column here maps straight to a String or a long and no
   * type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public io.reactivex.Completable saveWidget(final WidgetEntity item) {
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // transaction back and the Completable emits that error instead of completing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWidgetEntity.insert(item);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.Completable clearWidgets() {
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is released in finally, after endTransaction, so it goes back even when
        // the delete throws. The DELETE has no WHERE clause and removes every row in widgets.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearWidgets.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearWidgets.release(_stmt);
        }
      }
    });
  }

  @Override
  public io.reactivex.Single<WidgetEntity> getWidgetByUrl(final String url) {
    final String _sql = "SELECT * FROM widgets WHERE url = ?";
    // The query is taken from Room's pool and bound once, when getWidgetByUrl is called rather
    // than on subscribe. It returns to the pool only when this Callable is finalized, so every
    // subscription to this Single reuses the same bound url.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    return RxRoom.createSingle(new Callable<WidgetEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public WidgetEntity call() throws Exception {
        // Only the first row is read, even if several rows match. A missing column makes
        // getColumnIndexOrThrow throw, and the cursor is closed in finally in every case.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "response");
          final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final WidgetEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpResponse;
            if (_cursor.isNull(_cursorIndexOfResponse)) {
              _tmpResponse = null;
            } else {
              _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new WidgetEntity(_tmpUrl,_tmpResponse,_tmpTimestamp);
          } else {
            _result = null;
          }
          // When no row matches, the Single fails with EmptyResultSetException instead of emitting
          // null, so a caller sees a cache miss as an error.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
