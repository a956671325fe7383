/*
 * Reads and writes rows of the SQLite table inn through Room, mapping each row to an InnEntity and
 * back. Queries are wrapped in Callables that open a cursor, map it with __entityInnEntity and
 * close it. RxRoom turns these Callables into Single results, or into Flowables that query again
 * whenever Room reports a change to inn. Writes are deferred into Single or Completable sources,
 * and each runs inside its own transaction, so a batch of entities is applied completely or not at
 * all. The insert, update and delete statements are built once in the constructor, while the
 * multi-id delete is compiled on every call because its placeholder count varies.
 */
package app.inn;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * InnRepository on the `inn` table of the Room database, in the form of Room's generated DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InnDao extends InnRepository {
  // Every query, statement and transaction goes through this database, and each adapter is built
  // against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InnEntity> __insertionAdapterOfInnEntity;

  private final EntityDeletionOrUpdateAdapter<InnEntity> __deletionAdapterOfInnEntity;

  private final EntityDeletionOrUpdateAdapter<InnEntity> __updateAdapterOfInnEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds each adapter and the shared statement against the same database so their SQL is
  // compiled once and reused by later calls.
  public InnDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInnEntity = new EntityInsertionAdapter<InnEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose key conflicts with an existing one instead of failing the
        // batch; insertAndReturnIdsList then reports -1 for that row.
        return "INSERT OR IGNORE INTO `inn` (`_id`,`number`,`name`,`surname`,`patronymic`,`profile_document_id`,`display_name`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InnEntity value) {
        // Shares __bind with the update adapter so both write the seven columns at the same
        // positions.
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfInnEntity = new EntityDeletionOrUpdateAdapter<InnEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `inn` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InnEntity value) {
        // Only the key is bound, so an entity whose _id has no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfInnEntity = new EntityDeletionOrUpdateAdapter<InnEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which ends the enclosing transaction
        // without marking it successful, so earlier rows from the same update call are rolled back
        // too.
        return "UPDATE OR ABORT `inn` SET `_id` = ?,`number` = ?,`name` = ?,`surname` = ?,`patronymic` = ?,`profile_document_id` = ?,`display_name` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InnEntity value) {
        __bind(stmt, value);
        // Position 8 is the WHERE _id placeholder after the seven SET values; since both positions
        // get the same getId(), an update never moves a row to a different key.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Reused across deleteById calls, so each acquire must be paired with a release.
        return "DELETE FROM inn WHERE _id = ?";
      }
    };
  }

  // The binding order must match the column list of both the INSERT and the UPDATE. display_name
  // is the only column checked for null and is stored as SQL NULL when absent, while the other
  // text fields go straight to bindString.
  private static void __bind(SupportSQLiteStatement stmt, InnEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getNumber());
    stmt.bindString(3, value.getName());
    stmt.bindString(4, value.getSurname());
    stmt.bindString(5, value.getPatronymic());
    stmt.bindLong(6, value.getProfileDocumentId());
    if (value.getDisplayName() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getDisplayName());
    }
  }

  // Looks up each column by name, so it works for any SELECT that returns all seven columns in any
  // order; getColumnIndexOrThrow throws if one is missing. A NULL display_name is read back as
  // null, mirroring __bind.
  private static InnEntity __entityInnEntity(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
    final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
    return new InnEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfNumber),
        _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfSurname),
        _cursor.getString(_cursorIndexOfPatronymic), _cursor.getLong(_cursorIndexOfProfileDocumentId),
        _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
  }

  // A Flowable may run this Callable again after every change to inn, so call does not release the
  // statement; it goes back to Room's pool in finalize, once the Callable itself is
  // garbage-collected.
  private Callable<List<InnEntity>> __listCallable(final RoomSQLiteQuery _statement) {
    return new Callable<List<InnEntity>>() {
      @Override
      public List<InnEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list to the cursor's row count means the list does not need to grow while
          // rows are read.
          final List<InnEntity> _result = new ArrayList<InnEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityInnEntity(_cursor));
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
    };
  }

  private Callable<InnEntity> __oneCallable(final RoomSQLiteQuery _statement) {
    return new Callable<InnEntity>() {
      @Override
      public InnEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // If several rows match, only the first is mapped. An empty result becomes
          // EmptyResultSetException, which the Single delivers as an error rather than as a null
          // item.
          if (_cursor.moveToFirst()) {
            return __entityInnEntity(_cursor);
          }
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  private Callable<Integer> __countCallable(final RoomSQLiteQuery _statement) {
    return new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // count(*) returns one row, so the 0 fallback only covers a cursor that has no rows.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  @Override
  public Flowable<List<InnEntity>> observeAll() {
    // false means the query is not run inside a transaction; the table list tells Room's
    // invalidation tracker to run the Callable again on each change to inn and emit a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"inn"},
        __listCallable(RoomSQLiteQuery.acquire("SELECT * FROM inn", 0)));
  }

  @Override
  public Single<InnEntity> getById(final long id) {
    // The statement is acquired and bound when getById is called, but the query only runs once the
    // Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM inn WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    return RxRoom.createSingle(__oneCallable(_statement));
  }

  @Override
  public Single<InnEntity> getByNumber(final String number) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM inn WHERE number = ?", 1);
    _statement.bindString(1, number);
    return RxRoom.createSingle(__oneCallable(_statement));
  }

  @Override
  public Single<List<InnEntity>> getAll() {
    return RxRoom.createSingle(__listCallable(RoomSQLiteQuery.acquire("SELECT * FROM inn", 0)));
  }

  @Override
  public Single<Integer> count() {
    return RxRoom.createSingle(__countCallable(RoomSQLiteQuery.acquire("SELECT count(*) FROM inn", 0)));
  }

  @Override
  public Flowable<Integer> observeCount() {
    return RxRoom.createFlowable(__db, false, new String[]{"inn"},
        __countCallable(RoomSQLiteQuery.acquire("SELECT count(*) FROM inn", 0)));
  }

  @Override
  public Single<List<Long>> insert(final InnEntity... inns) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Nothing runs until the Single is subscribed; then all entities are inserted in one
        // transaction, and the ids come back in argument order.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfInnEntity.insertAndReturnIdsList(inns);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final InnEntity... inns) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once per entity, and the transaction is committed only
          // if every delete succeeds.
          __deletionAdapterOfInnEntity.handleMultiple(inns);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final InnEntity... inns) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfInnEntity.handleMultiple(inns);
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
        // The statement is acquired and bound before the transaction opens and is released in the
        // finally after the transaction ends, so it returns for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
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
        // The IN list gets one placeholder per id, so the SQL changes with the list size: ids [4,
        // 9] give DELETE FROM inn WHERE _id IN(?,?), with 4 bound at position 1 and 9 at position
        // 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM inn WHERE _id IN(");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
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

  // Reports no other classes this DAO depends on; the returned list is immutable.
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
