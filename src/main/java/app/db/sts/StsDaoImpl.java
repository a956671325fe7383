/*
 * Reads and writes sts rows through RxJava types: reads run when subscribed, and writes run inside
 * a transaction. __bind writes the twelve columns for both insert and update, and
 * __entityStsEntity reads them back by name. List queries share __listCallable. count and
 * observeAll re-query whenever the sts table changes. findFullTransportByNumber chains an sts
 * lookup with the transport DAO of the same database.
 */
package app.db.sts;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import ru.syredex.android.common.database.Database;

/**
 * StsEntityStorage on the `sts` table of the Room database, in the form of Room's generated DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StsDaoImpl extends StsEntityStorage {
  // All queries and transactions run on this database. findFullTransportByNumber also casts it to
  // Database, so that method needs an instance of that class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StsEntity> __insertionAdapterOfStsEntity;

  private final EntityDeletionOrUpdateAdapter<StsEntity> __updateAdapterOfStsEntity;

  public StsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Conflicting inserts are skipped rather than failing. nullif turns an id of 0 into NULL, so a
    // new entity with id 0 gets a fresh key when _id is the integer primary key, while an entity
    // with id 42 keeps 42 or is skipped if 42 already exists.
    this.__insertionAdapterOfStsEntity = new EntityInsertionAdapter<StsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sts` (`_id`,`transport_id`,`number`,`issue_date`,`mark`,`model`,`year`,`engine_power`,`vin`,`body_number`,`is_127_error`,`organization_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StsEntity value) {
        __bind(stmt, value);
      }
    };
    // Rows are matched by the entity's own _id, bound as the thirteenth parameter after the twelve
    // SET values. OR REPLACE lets an update that collides with another row's unique value remove
    // that row instead of failing.
    this.__updateAdapterOfStsEntity = new EntityDeletionOrUpdateAdapter<StsEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `sts` SET `_id` = ?,`transport_id` = ?,`number` = ?,`issue_date` = ?,`mark` = ?,`model` = ?,`year` = ?,`engine_power` = ?,`vin` = ?,`body_number` = ?,`is_127_error` = ?,`organization_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StsEntity value) {
        __bind(stmt, value);
        stmt.bindLong(13, value.getId());
      }
    };
  }

  // Positions 1 to 12 follow the column list of both statements. Year, engine power and
  // organization id are bound as SQL NULL when absent, and the flag is stored as 1 or 0. For
  // example, year null with enginePower 150.0 binds NULL at 7 and 150.0 at 8.
  private static void __bind(SupportSQLiteStatement stmt, StsEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getTransportId());
    stmt.bindString(3, value.getNumber());
    stmt.bindString(4, value.getIssueDate());
    stmt.bindString(5, value.getMark());
    stmt.bindString(6, value.getModel());
    if (value.getYear() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.getYear());
    }
    if (value.getEnginePower() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindDouble(8, value.getEnginePower());
    }
    stmt.bindString(9, value.getVin());
    stmt.bindString(10, value.getBodyNumber());
    stmt.bindLong(11, value.is127Error() ? 1 : 0);
    if (value.getOrganizationId() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.getOrganizationId());
    }
  }

  // Maps the row at the cursor's current position and resolves column indices by name on every
  // call; a missing column throws IllegalArgumentException. NULL year, engine power or
  // organization id come back as null rather than 0, matching what __bind writes. Any non-zero
  // flag reads as true.
  private static StsEntity __entityStsEntity(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
    final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
    final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
    final int _cursorIndexOfEnginePower = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_power");
    final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
    final int _cursorIndexOfBodyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "body_number");
    final int _cursorIndexOfIs127Error = CursorUtil.getColumnIndexOrThrow(_cursor, "is_127_error");
    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
    final Integer _tmpYear = _cursor.isNull(_cursorIndexOfYear) ? null : _cursor.getInt(_cursorIndexOfYear);
    final Double _tmpEnginePower = _cursor.isNull(_cursorIndexOfEnginePower) ? null : _cursor.getDouble(_cursorIndexOfEnginePower);
    final Long _tmpOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId) ? null : _cursor.getLong(_cursorIndexOfOrganizationId);
    return new StsEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfTransportId),
        _cursor.getString(_cursorIndexOfNumber), _cursor.getString(_cursorIndexOfIssueDate),
        _cursor.getString(_cursorIndexOfMark), _cursor.getString(_cursorIndexOfModel), _tmpYear,
        _tmpEnginePower, _cursor.getString(_cursorIndexOfVin), _cursor.getString(_cursorIndexOfBodyNumber),
        _cursor.getInt(_cursorIndexOfIs127Error) != 0, _tmpOrganizationId);
  }

  // The cursor is closed after each run, but the statement is released only when the callable is
  // finalized. A resubscription or a Flowable re-query therefore runs the same bound statement
  // again. No matching rows yields an empty list.
  private Callable<List<StsEntity>> __listCallable(final RoomSQLiteQuery _statement) {
    return new Callable<List<StsEntity>>() {
      @Override
      public List<StsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<StsEntity> _result = new ArrayList<StsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityStsEntity(_cursor));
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

  @Override
  public Single<List<StsEntity>> findAll() {
    return RxRoom.createSingle(__listCallable(RoomSQLiteQuery.acquire("SELECT * FROM sts", 0)));
  }

  @Override
  public Single<List<StsEntity>> findByTransport(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sts WHERE transport_id = ?", 1);
    _statement.bindLong(1, id);
    return RxRoom.createSingle(__listCallable(_statement));
  }

  // An unknown id gives an empty list here, not the EmptyResultSetException that findByNumber
  // raises.
  @Override
  public Single<List<StsEntity>> findById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sts WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    return RxRoom.createSingle(__listCallable(_statement));
  }

  @Override
  public Single<StsEntity> findByNumber(final String number) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sts WHERE number = ?", 1);
    _statement.bindString(1, number);
    return RxRoom.createSingle(new Callable<StsEntity>() {
      @Override
      public StsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first matching row is mapped when several share a number. When none match,
          // the exception reaches subscribers as an error.
          if (_cursor.moveToFirst()) {
            return __entityStsEntity(_cursor);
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
    });
  }

  /**
   * The transport side of the relation is loaded by the transport DAO of the same database.
   */
  @Override
  public Single<FullTransportByStsNumber> findFullTransportByNumber(final String stsNumber) {
    // The transport query starts only after the sts row is found, using its transport_id. An
    // unknown number ends the chain with findByNumber's error, and the transport DAO is never
    // called.
    return findByNumber(stsNumber).flatMap(sts -> ((Database) __db).transportDao()
        .getFullTransport(sts.getTransportId())
        .map(fullTransport -> new FullTransportByStsNumber(sts, fullTransport)));
  }

  @Override
  public Single<List<Long>> getAllIds() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id FROM sts", 0);
    return RxRoom.createSingle(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getLong(0));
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
  public Single<List<Long>> insert(final StsEntity... sts) {
    // The transaction makes the batch all or nothing: an exception skips setTransactionSuccessful,
    // so endTransaction rolls back. Ids return in argument order, with -1 for a row skipped by OR
    // IGNORE.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfStsEntity.insertAndReturnIdsList(sts);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Boolean> existsForTransport(final long transportId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM sts WHERE transport_id = ?)", 1);
    _statement.bindLong(1, transportId);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // EXISTS yields one row holding 0 or 1, so the result is true only for 1.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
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
  public Flowable<Integer> count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(_id) FROM sts", 0);
    // The callable runs again whenever Room reports a change to the sts table, so subscribers see
    // a new count after each insert, update or delete.
    return RxRoom.createFlowable(__db, false, new String[]{"sts"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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
  public Flowable<List<StsEntity>> observeAll() {
    // Uses the same shared callable as findAll, but re-emits the full list after every change to
    // sts.
    return RxRoom.createFlowable(__db, false, new String[]{"sts"},
        __listCallable(RoomSQLiteQuery.acquire("SELECT * FROM sts", 0)));
  }

  @Override
  public Completable update(final StsEntity... sts) {
    // Each entity updates the row with its own _id, all in one transaction. An entity whose id
    // matches no row changes nothing and raises no error.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfStsEntity.handleMultiple(sts);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a number or a string.
    return Collections.emptyList();
  }

  @Override
  public Completable deleteByStsNumber(final String number) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is compiled on each subscription and closed only after the transaction has
        // ended. Every row with the number is deleted, and an unknown number completes without
        // error.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM sts WHERE number = ?");
        _stmt.bindString(1, number);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> getTransportIds() {
    // There is no DISTINCT, so a transport with two flagged rows appears twice in the list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT transport_id FROM sts WHERE is_127_error = 1", 0);
    return RxRoom.createSingle(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getLong(0));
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
  public Single<Boolean> isHas127Error(final long transportId) {
    // Unlike existsForTransport, only flagged rows count, so a transport whose rows are all
    // unflagged yields false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM sts WHERE transport_id = ? AND is_127_error = 1)", 1);
    _statement.bindLong(1, transportId);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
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
}
