package app.cache;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.r_2;
import androidx.room.s0_2;
import androidx.room.v0_2;
import androidx.room.w0_2;
import androidx.room.z0_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class WidgetDaoImpl implements WidgetRepository {
  private final s0_2 __db;

  private final r_2<WidgetEntity> __insertionAdapterOfWidgetEntity;

  private final z0_2 __preparedStmtOfClearWidgets;

  /**
   * Both statement holders are built once here and shared by every call on this DAO.
   */
  public WidgetDaoImpl(s0_2 database) {
    __db = database;
    __insertionAdapterOfWidgetEntity = new r_2<WidgetEntity>(database) {
      @Override
      public String d() {
        // A row that conflicts on a unique or primary key is replaced instead of aborting the
        // insert.
        return "INSERT OR REPLACE INTO `widgets` (`url`,`response`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void g(SupportSQLiteStatement stmt, WidgetEntity value) {
        // A null url or response is stored as SQL NULL; timestamp is a primitive long and is
        // always bound.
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
    __preparedStmtOfClearWidgets = new z0_2(database) {
      @Override
      public String d() {
        final String _query = "DELETE FROM widgets";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public v8.b_2 saveWidget(final WidgetEntity item) {
    // Nothing runs until call; C() is reached only if the insert returns normally, and the finally
    // runs i() either way.
    return v8.b_2.q(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfWidgetEntity.i(item);
          __db.C();
          return null;
        } finally {
          __db.i();
        }
      }
    });
  }

  @Override
  public v8.b_2 clearWidgets() {
    return v8.b_2.q(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Taken before the try and released in the finally after i(), so it is handed back even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearWidgets.a();
        __db.e();
        try {
          // There is no WHERE clause, so every row in widgets is removed.
          _stmt.executeUpdateDelete();
          __db.C();
          return null;
        } finally {
          __db.i();
          __preparedStmtOfClearWidgets.f(_stmt);
        }
      }
    });
  }

  @Override
  public v8.q_2<WidgetEntity> loadWidget(final String url) {
    final String _sql = "SELECT * FROM widgets WHERE url = ?";
    final v0_2 _statement = v0_2.k(_sql, 1);
    if (url == null) {
      _statement.bindNull(1);
    } else {
      // Bound once here, so every run of the returned Callable queries the same url. A null url
      // binds NULL, and url = NULL never matches in SQL, so that case always ends in
      // EmptyResultSetException.
      _statement.bindString(1, url);
    }
    return w0_2.c(new Callable<WidgetEntity>() {
      @Override
      protected void finalize() {
        _statement.v();
      }

      @Override
      public WidgetEntity call() throws Exception {
        final Cursor _cursor = r0.c_2.b(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter.
          final int _cursorIndexOfUrl = r0.b_2.e(_cursor, "url");
          final int _cursorIndexOfResponse = r0.b_2.e(_cursor, "response");
          final int _cursorIndexOfTimestamp = r0.b_2.e(_cursor, "timestamp");
          final WidgetEntity _result;
          // Only the first matching row is read. With no row, the code below throws rather than
          // returning null.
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
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.c());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
