/*
 * Reads and writes rows of the organization table for Room, exposing every operation as an RxJava
 * Single, Completable or Flowable that does its database work only when subscribed. The
 * constructor builds three entity adapters and one shared delete statement once, and the write
 * methods borrow them inside a transaction they open and commit themselves. Read methods acquire a
 * pooled RoomSQLiteQuery when called, bind any argument then, and map each cursor row into an
 * OrganizationEntity column by column. observeAll re-emits the full table whenever Room reports a
 * change to organization, while getAll and getById read once per subscription.
 */
package app.organization;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

@SuppressWarnings( "unchecked" )
public final class OrganizationDaoImpl extends OrganizationDao {
  /**
   * Database handle used by every adapter, statement and query below; it supplies both the
   * connection and the transactions that the write methods open.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole entities with the seven-column INSERT statement; only insert uses it.
   */
  private final EntityInsertionAdapter<OrganizationEntity> __insertionAdapterOfOrganizationEntity;

  /**
   * Deletes one entity's row, matched by its _id alone.
   */
  private final EntityDeletionOrUpdateAdapter<OrganizationEntity> __deletionAdapterOfOrganizationEntity;

  /**
   * Rewrites all seven columns of the row whose _id equals the entity's own id; only update uses
   * it.
   */
  private final EntityDeletionOrUpdateAdapter<OrganizationEntity> __updateAdapterOfOrganizationEntity;

  /**
   * Compiled delete-by-id statement that deleteById borrows with acquire and must hand back with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public OrganizationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizationEntity = new EntityInsertionAdapter<OrganizationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint, such as a key already present,
        // without raising an error, so one clash does not fail the whole insert batch.
        return "INSERT OR IGNORE INTO `organization` (`_id`,`profile_id`,`name`,`inn`,`kpp`,`address`,`type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEntity value) {
        // Placeholders 1 to 7 follow the column order in the query text; reordering either side
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getOrganizationId());
        stmt.bindLong(2, value.getProfileId());
        // The four text fields may be null and are then stored as SQL NULL; the ids and type are
        // primitives and are always bound as numbers.
        if (value.getOrganizationName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrganizationName());
        }
        if (value.getInn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInn());
        }
        if (value.getKpp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKpp());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        stmt.bindLong(7, value.getType());
      }
    };
    this.__deletionAdapterOfOrganizationEntity = new EntityDeletionOrUpdateAdapter<OrganizationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `organization` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEntity value) {
        stmt.bindLong(1, value.getOrganizationId());
      }
    };
    this.__updateAdapterOfOrganizationEntity = new EntityDeletionOrUpdateAdapter<OrganizationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception, which the
        // transaction in update then rolls back.
        return "UPDATE OR ABORT `organization` SET `_id` = ?,`profile_id` = ?,`name` = ?,`inn` = ?,`kpp` = ?,`address` = ?,`type` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEntity value) {
        stmt.bindLong(1, value.getOrganizationId());
        stmt.bindLong(2, value.getProfileId());
        if (value.getOrganizationName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrganizationName());
        }
        if (value.getInn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInn());
        }
        if (value.getKpp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKpp());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        stmt.bindLong(7, value.getType());
        // Placeholder 8 fills the WHERE clause with the same id as placeholder 1, so the key is
        // rewritten to its own value; an entity whose id has no row changes nothing and raises no
        // error.
        stmt.bindLong(8, value.getOrganizationId());
      }
    };
    // Same effect as the deletion adapter, but it takes a bare id, so deleteById needs no entity.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM organization WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps directly to long, int or String, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<Integer> count() {
    final String _sql = "SELECT COUNT(*) FROM organization";
    // Takes no bound arguments. The pooled query is released only in the callable's finalize, so
    // it stays valid across repeated subscriptions.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields exactly one row even on an empty table, so an empty table produces 0
          // rather than the exception below.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Reached only if no row or a NULL came back; the Single then fails with
          // EmptyResultSetException instead of emitting null, which RxJava's Single does not
          // allow.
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
  public Completable update(final OrganizationEntity... objects) {
    // fromCallable defers the work: nothing is written until subscription, and each new
    // subscription writes again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // handleMultiple runs the update once per entity. If any one throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the earlier updates of
        // the same call.
        __db.beginTransaction();
        try {
          __updateAdapterOfOrganizationEntity.handleMultiple(objects);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteById(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is borrowed and bound with the id before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released in finally so the statement goes back to the shared slot even when the delete
          // throws; a later deleteById can then reuse it instead of compiling a new one.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteByIds(final List<Long> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL text is rebuilt on every subscription with one placeholder per id. For ids [3,
        // 7] it becomes DELETE FROM organization WHERE _id IN(?,?), with 3 bound at index 1 and 7
        // at index 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM organization WHERE _id IN(");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element is bound as SQL NULL, which matches no _id under IN, so it deletes
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Compiling and binding happen outside the transaction; only the execution is committed or
        // rolled back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<OrganizationEntity> getById(final long id) {
    final String _sql = "SELECT * FROM organization WHERE _id = ?";
    // The id is bound once here, when getById is called, so every subscription to the returned
    // Single looks up this same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<OrganizationEntity>() {
      @Override
      public OrganizationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once per query; a missing column makes
          // getColumnIndexOrThrow throw, which fails the Single.
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.getColumnIndexOrThrow(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final OrganizationEntity _result;
          // Only the first row is read; any further matches are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpInn;
            if (_cursor.isNull(_cursorIndexOfInn)) {
              _tmpInn = null;
            } else {
              _tmpInn = _cursor.getString(_cursorIndexOfInn);
            }
            final String _tmpKpp;
            if (_cursor.isNull(_cursorIndexOfKpp)) {
              _tmpKpp = null;
            } else {
              _tmpKpp = _cursor.getString(_cursorIndexOfKpp);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result = new OrganizationEntity(_tmpOrganizationId,_tmpProfileId,_tmpOrganizationName,_tmpInn,_tmpKpp,_tmpAddress,_tmpType);
          } else {
            _result = null;
          }
          // No matching row, for example getById(42) when no _id is 42, ends the Single with
          // EmptyResultSetException carrying the SQL text.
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
  public Flowable<List<OrganizationEntity>> observeAll() {
    final String _sql = "SELECT * FROM organization";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flowable runs the query on subscription and again whenever Room marks the organization
    // table changed, so each write through this database emits a fresh full list; false means the
    // query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"organization"}, new Callable<List<OrganizationEntity>>() {
      @Override
      public List<OrganizationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.getColumnIndexOrThrow(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Sized from the cursor's row count so the list does not grow while it fills.
          final List<OrganizationEntity> _result = new ArrayList<OrganizationEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row, and an empty
          // table leaves the list empty rather than failing.
          while (_cursor.moveToNext()) {
            final OrganizationEntity _item;
            final long _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpInn;
            if (_cursor.isNull(_cursorIndexOfInn)) {
              _tmpInn = null;
            } else {
              _tmpInn = _cursor.getString(_cursorIndexOfInn);
            }
            final String _tmpKpp;
            if (_cursor.isNull(_cursorIndexOfKpp)) {
              _tmpKpp = null;
            } else {
              _tmpKpp = _cursor.getString(_cursorIndexOfKpp);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new OrganizationEntity(_tmpOrganizationId,_tmpProfileId,_tmpOrganizationName,_tmpInn,_tmpKpp,_tmpAddress,_tmpType);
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

  @Override
  public Single<List<OrganizationEntity>> getAll() {
    final String _sql = "SELECT * FROM organization";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same mapping as observeAll, but it emits a single snapshot per subscription; an empty table
    // gives an empty list, not an error.
    return RxRoom.createSingle(new Callable<List<OrganizationEntity>>() {
      @Override
      public List<OrganizationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.getColumnIndexOrThrow(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<OrganizationEntity> _result = new ArrayList<OrganizationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrganizationEntity _item;
            final long _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpInn;
            if (_cursor.isNull(_cursorIndexOfInn)) {
              _tmpInn = null;
            } else {
              _tmpInn = _cursor.getString(_cursorIndexOfInn);
            }
            final String _tmpKpp;
            if (_cursor.isNull(_cursorIndexOfKpp)) {
              _tmpKpp = null;
            } else {
              _tmpKpp = _cursor.getString(_cursorIndexOfKpp);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new OrganizationEntity(_tmpOrganizationId,_tmpProfileId,_tmpOrganizationName,_tmpInn,_tmpKpp,_tmpAddress,_tmpType);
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

  @Override
  public Single<List<Long>> insert(final OrganizationEntity... objects) {
    // Unlike the other writes this returns a Single, since it hands back the new row ids.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Holds one id per input entity in argument order; an entity skipped by OR IGNORE gets
          // -1 in its slot.
          List<Long> _result = __insertionAdapterOfOrganizationEntity.insertAndReturnIdsList(objects);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
