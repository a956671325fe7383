/*
 * Stores and reads rows of the hash table as HashEntity objects through Room, exposing each
 * operation as an RxJava Completable or Single that touches the database only when subscribed. The
 * constructor builds one insertion adapter that maps an entity's six fields onto an
 * insert-or-replace statement. Each lookup binds its key into a pooled RoomSQLiteQuery when the
 * method is called. On subscription it runs the query, reads columns by name, and rebuilds
 * HashEntity objects with the constructor plus setId. Single-row lookups fail with
 * EmptyResultSetException when nothing matches, while getAll yields an empty list.
 */
package app.transport.hash;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import hashdb.HashEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HashDaoImpl implements HashDao {
  // Shared by the insertion adapter and every query callable; all statements here run against it.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insert call; it compiles the statement
  // from createQuery and fills each row through bind.
  private final EntityInsertionAdapter<HashEntity> __insertionAdapterOfHashRecord;

  public HashDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHashRecord = new EntityInsertionAdapter<HashEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key or unique constraint replace
        // the old row instead of failing. nullif(?, 0) turns an id of 0 into NULL, so an entity
        // still carrying id 0 gets a key assigned by the database instead of being stored as 0.
        return "INSERT OR REPLACE INTO `hash` (`transport_id`,`dl_id`,`inn_id`,`type`,`version`,`_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HashEntity value) {
        // Each nullable wrapper binds SQL NULL when absent, since bindLong and bindString need a
        // value; placeholders 1 to 5 follow the column order in createQuery.
        if (value.getTransportId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTransportId());
        }
        if (value.getDlId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDlId());
        }
        if (value.getInnId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getInnId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        // The id has no null branch; the value 0 is the case that nullif in createQuery maps to
        // NULL, as for an entity never saved.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public Completable insert(HashEntity... hashRecord) {
    // fromCallable defers the write until subscription, so calling insert without subscribing
    // writes nothing.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All entities from one call share a single transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the batch, so passing
        // three entities stores either all three or none.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHashRecord.insert(hashRecord);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<HashEntity> getByDl(long dlId) {
    final String _sql = "SELECT * FROM hash WHERE dl_id = ?";
    // The statement is taken from Room's pool and bound here, at call time. Every subscription to
    // the returned Single reruns the same bound query, and the statement goes back to the pool
    // only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dlId);
    return RxRoom.createSingle(new Callable<HashEntity>() {
      @Override
      public HashEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a missing column throws an exception instead of reading
          // a wrong index.
          final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
          final int _cursorIndexOfDlId = CursorUtil.getColumnIndexOrThrow(_cursor, "dl_id");
          final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final HashEntity _result;
          // Only the first matching row is read. If several rows share this dl_id, the rest are
          // ignored, and the query has no ORDER BY to fix which row comes first.
          if(_cursor.moveToFirst()) {
            final Long _tmpTransportId;
            // isNull is checked first because getLong cannot express NULL; the check keeps a
            // missing value as null rather than a number.
            if (_cursor.isNull(_cursorIndexOfTransportId)) {
              _tmpTransportId = null;
            } else {
              _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
            }
            final Long _tmpDlId;
            if (_cursor.isNull(_cursorIndexOfDlId)) {
              _tmpDlId = null;
            } else {
              _tmpDlId = _cursor.getLong(_cursorIndexOfDlId);
            }
            final Long _tmpInnId;
            if (_cursor.isNull(_cursorIndexOfInnId)) {
              _tmpInnId = null;
            } else {
              _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _result = new HashEntity(_tmpTransportId,_tmpDlId,_tmpInnId,_tmpType,_tmpVersion);
            // The id is set after construction because the constructor takes only the other five
            // columns.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          if (_result == null) {
            // No match becomes an error rather than null, since a Single cannot emit null;
            // subscribers get onError with this exception, whose message carries the SQL text.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool only when the callable is garbage-collected;
        // releasing it sooner would break resubscription, which reuses the statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<HashEntity> getByInn(long innId) {
    // Same flow as getByDl but keyed on inn_id: only the first matching row is returned, and no
    // match fails the Single.
    final String _sql = "SELECT * FROM hash WHERE inn_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, innId);
    return RxRoom.createSingle(new Callable<HashEntity>() {
      @Override
      public HashEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
          final int _cursorIndexOfDlId = CursorUtil.getColumnIndexOrThrow(_cursor, "dl_id");
          final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final HashEntity _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpTransportId;
            if (_cursor.isNull(_cursorIndexOfTransportId)) {
              _tmpTransportId = null;
            } else {
              _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
            }
            final Long _tmpDlId;
            if (_cursor.isNull(_cursorIndexOfDlId)) {
              _tmpDlId = null;
            } else {
              _tmpDlId = _cursor.getLong(_cursorIndexOfDlId);
            }
            final Long _tmpInnId;
            if (_cursor.isNull(_cursorIndexOfInnId)) {
              _tmpInnId = null;
            } else {
              _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _result = new HashEntity(_tmpTransportId,_tmpDlId,_tmpInnId,_tmpType,_tmpVersion);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public Single<HashEntity> getByTransport(long id) {
    // Same flow as getByDl but keyed on transport_id, with the same first-row and empty-result
    // behaviour.
    final String _sql = "SELECT * FROM hash WHERE transport_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<HashEntity>() {
      @Override
      public HashEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
          final int _cursorIndexOfDlId = CursorUtil.getColumnIndexOrThrow(_cursor, "dl_id");
          final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final HashEntity _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpTransportId;
            if (_cursor.isNull(_cursorIndexOfTransportId)) {
              _tmpTransportId = null;
            } else {
              _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
            }
            final Long _tmpDlId;
            if (_cursor.isNull(_cursorIndexOfDlId)) {
              _tmpDlId = null;
            } else {
              _tmpDlId = _cursor.getLong(_cursorIndexOfDlId);
            }
            final Long _tmpInnId;
            if (_cursor.isNull(_cursorIndexOfInnId)) {
              _tmpInnId = null;
            } else {
              _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _result = new HashEntity(_tmpTransportId,_tmpDlId,_tmpInnId,_tmpType,_tmpVersion);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public Single<List<HashEntity>> getAll() {
    final String _sql = "SELECT * FROM hash";
    // Zero bind arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<HashEntity>>() {
      @Override
      public List<HashEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
          final int _cursorIndexOfDlId = CursorUtil.getColumnIndexOrThrow(_cursor, "dl_id");
          final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Sized from getCount so the list does not grow while it fills; a table with no rows
          // yields an empty list, not an error.
          final List<HashEntity> _result = new ArrayList<HashEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once in
          // cursor order.
          while(_cursor.moveToNext()) {
            final HashEntity _item;
            final Long _tmpTransportId;
            if (_cursor.isNull(_cursorIndexOfTransportId)) {
              _tmpTransportId = null;
            } else {
              _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
            }
            final Long _tmpDlId;
            if (_cursor.isNull(_cursorIndexOfDlId)) {
              _tmpDlId = null;
            } else {
              _tmpDlId = _cursor.getLong(_cursorIndexOfDlId);
            }
            final Long _tmpInnId;
            if (_cursor.isNull(_cursorIndexOfInnId)) {
              _tmpInnId = null;
            } else {
              _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _item = new HashEntity(_tmpTransportId,_tmpDlId,_tmpInnId,_tmpType,_tmpVersion);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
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

  // Returns an empty list because every column maps to a Long, String or long without a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
