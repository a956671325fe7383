/*
 * Implements SnilsDao over a Room database for the snils table, turning each operation into an
 * RxJava Completable, Single or Flowable that runs its SQL only when subscribed. Writes run inside
 * a database transaction, so a batch commits or rolls back as one unit, and three of them go
 * through statement adapters built once in the constructor. Entity reads acquire a pooled query
 * with its arguments already bound, map each cursor row into a SnilsEntity through the same
 * seven-column mapping, and return the query to the pool when the callable is finalized.
 * observeAll alone re-runs its query whenever the snils table changes.
 */
package app.snils;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class SnilsDao_Impl extends SnilsDao {
  // Shared by every adapter and query in this class; all transactions and cursors run against it.
  private final RoomDatabase database;

  // Holds the INSERT OR IGNORE statement, so a row that would violate a constraint is skipped
  // instead of raising, and an existing row is never overwritten.
  private final EntityInsertionAdapter<SnilsEntity> insertionAdapter;

  // Deletes one row per entity, matched solely on _id; the entity's other fields are never read.
  private final EntityDeletionOrUpdateAdapter<SnilsEntity> deletionAdapter;

  // Rewrites every column of the row whose _id equals the entity's id; an entity with no stored
  // row changes nothing, and nothing is inserted.
  private final EntityDeletionOrUpdateAdapter<SnilsEntity> updateAdapter;

  public SnilsDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SnilsEntity>(database) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder indexes used by bind: 1 is _id, 2 is
        // profile_document_id, and 3 to 7 are the five text columns in this order.
        return "INSERT OR IGNORE INTO `snils` (`_id`,`profile_document_id`,`number`,`surname`,`name`,`patronymic`,`display_name`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final SnilsEntity value) {
        // Both id columns are primitives and are always bound as numbers; only the text fields
        // below may be null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProfileDocumentId());
        // A null getter value becomes SQL NULL, and the read methods map NULL back to null, so
        // nulls survive a round trip.
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSurname());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPatronymic());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplayName());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SnilsEntity>(database) {
      @Override
      public String createQuery() {
        // Only _id identifies the row, so an entity whose other fields are stale still removes the
        // stored row.
        return "DELETE FROM `snils` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final SnilsEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SnilsEntity>(database) {
      @Override
      public String createQuery() {
        // Eight placeholders: the first seven set the new values and the eighth, in the WHERE
        // clause, picks the row. OR ABORT makes a constraint violation throw, and the caller's
        // transaction then rolls back.
        return "UPDATE OR ABORT `snils` SET `_id` = ?,`profile_document_id` = ?,`number` = ?,`surname` = ?,`name` = ?,`patronymic` = ?,`display_name` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final SnilsEntity value) {
        // Index 1 sets _id to the same id used at index 8, so this adapter never changes a row's
        // key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProfileDocumentId());
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSurname());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPatronymic());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplayName());
        }
        // The WHERE binding: for an entity with id 7, only the row whose _id is 7 is updated.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  // No column needs a type converter, because every field maps directly to a SQLite integer or
  // text value.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable delete(final SnilsEntity... entities) {
    // fromCallable defers the deletion until subscription, and each new subscription runs it
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If any delete throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the whole batch, so a multi-entity delete is all-or-nothing.
        database.beginTransaction();
        try {
          // Runs the DELETE once per entity in argument order; an empty array deletes nothing but
          // still commits the transaction.
          deletionAdapter.handleMultiple(entities);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteByIds(final List<Long> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The IN list is built on each call because its placeholder count depends on the list
        // size; for three ids the SQL ends in IN(?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM snils WHERE _id IN(");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Placeholders are numbered from 1 in list order. A null id binds NULL, which no _id
        // equals, so it removes no row.
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only the execution is inside the transaction; the statement is compiled before the
        // transaction begins.
        database.beginTransaction();
        try {
          // One statement removes every matching row at once; ids with no stored row are passed
          // over without error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<SnilsEntity>> getAll() {
    // There is no ORDER BY, so rows come in whatever order SQLite returns; observeAll sorts by _id
    // instead.
    final String _sql = "SELECT * FROM snils";
    // Taken from Room's query pool with zero arguments. It is released in finalize rather than
    // after the query, because the Single may run the callable again on each subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the callable on subscription and emits its list; an empty table yields an
    // empty list, not an error.
    return RxRoom.createSingle( new Callable<List<SnilsEntity>>() {
      @Override
      public List<SnilsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row; a missing
          // column throws before any row is read.
          final int _cursorIndexOfSnilsId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          // Sizing the list to the cursor count keeps it from regrowing as rows are added.
          final List<SnilsEntity> _result = new ArrayList<SnilsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SnilsEntity _item;
            final long _tmpSnilsId;
            _tmpSnilsId = _cursor.getLong(_cursorIndexOfSnilsId);
            final long _tmpProfileDocumentId;
            _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
            final String _tmpNumber;
            // Text columns are checked for NULL first so that a NULL cell becomes a null field;
            // the two integer columns are read without this check.
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPatronymic;
            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
              _tmpPatronymic = null;
            } else {
              _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            // The constructor arguments follow the same column order as the insert statement.
            _item = new SnilsEntity(_tmpSnilsId,_tmpProfileDocumentId,_tmpNumber,_tmpSurname,_tmpName,_tmpPatronymic,_tmpDisplayName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool once this callable is garbage collected; the statement
        // must not be used after that.
        _statement.release();
      }
    });
  }

  @Override
  public Single<SnilsEntity> getById(final long id) {
    final String _sql = "SELECT * FROM snils WHERE _id = ?";
    // The id is bound here, when the method is called, so every subscription to the returned
    // Single queries the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle( new Callable<SnilsEntity>() {
      @Override
      public SnilsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSnilsId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final SnilsEntity _result;
          // moveToFirst maps only the first row the cursor returns and ignores any later ones.
          if(_cursor.moveToFirst()) {
            final long _tmpSnilsId;
            _tmpSnilsId = _cursor.getLong(_cursorIndexOfSnilsId);
            final long _tmpProfileDocumentId;
            _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPatronymic;
            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
              _tmpPatronymic = null;
            } else {
              _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result = new SnilsEntity(_tmpSnilsId,_tmpProfileDocumentId,_tmpNumber,_tmpSurname,_tmpName,_tmpPatronymic,_tmpDisplayName);
          } else {
            _result = null;
          }
          // A missing row becomes an EmptyResultSetException error on the Single, since an RxJava
          // Single cannot emit null.
          if(_result == null) {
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
  public Single<SnilsEntity> getByNumber(final String number) {
    final String _sql = "SELECT * FROM snils WHERE number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds NULL, and number = NULL is never true in SQL, so a null argument always
    // ends in EmptyResultSetException.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    return RxRoom.createSingle( new Callable<SnilsEntity>() {
      @Override
      public SnilsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSnilsId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final SnilsEntity _result;
          // If several rows share the number, only the first one the cursor returns is mapped; the
          // query has no ORDER BY, so which row that is is not fixed.
          if(_cursor.moveToFirst()) {
            final long _tmpSnilsId;
            _tmpSnilsId = _cursor.getLong(_cursorIndexOfSnilsId);
            final long _tmpProfileDocumentId;
            _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPatronymic;
            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
              _tmpPatronymic = null;
            } else {
              _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result = new SnilsEntity(_tmpSnilsId,_tmpProfileDocumentId,_tmpNumber,_tmpSurname,_tmpName,_tmpPatronymic,_tmpDisplayName);
          } else {
            _result = null;
          }
          if(_result == null) {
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
  public Single<Integer> count() {
    // COUNT always produces exactly one row, so an empty table yields 0 rather than an empty
    // result.
    final String _sql = "SELECT COUNT(_id) FROM snils";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle( new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 holds the count itself, because the result has no named column to look up.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if(_result == null) {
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
  public Single<List<Long>> insertAndGetIds(final SnilsEntity... entity) {
    // Unlike the reads, this keeps no pooled query, so there is nothing to release afterwards.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // All entities are inserted in one transaction, so an exception from any of them rolls
        // back the inserts already made.
        database.beginTransaction();
        try {
          // The returned list holds one row id per entity, in argument order.
          List<Long> _result = insertionAdapter.insertAndReturnIdsList(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<SnilsEntity>> observeAll() {
    // ORDER BY _id gives every emitted list the same stable order, so successive emissions line up
    // element by element.
    final String _sql = "SELECT * FROM snils ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array sets what the Flowable watches: any committed write to snils, including
    // writes made by this class, re-runs the callable and emits a fresh list. The false flag runs
    // the query outside a transaction.
    return RxRoom.createFlowable( database, false, new String[]{"snils"}, new Callable<List<SnilsEntity>>() {
      @Override
      public List<SnilsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSnilsId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final List<SnilsEntity> _result = new ArrayList<SnilsEntity>(_cursor.getCount());
          // Each run builds a new list of new entities, so a list emitted earlier is never changed
          // by a later run.
          while(_cursor.moveToNext()) {
            final SnilsEntity _item;
            final long _tmpSnilsId;
            _tmpSnilsId = _cursor.getLong(_cursorIndexOfSnilsId);
            final long _tmpProfileDocumentId;
            _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPatronymic;
            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
              _tmpPatronymic = null;
            } else {
              _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _item = new SnilsEntity(_tmpSnilsId,_tmpProfileDocumentId,_tmpNumber,_tmpSurname,_tmpName,_tmpPatronymic,_tmpDisplayName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same pooled query serves every re-run triggered by a table change, so it is held
        // until this callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Completable replace(final SnilsEntity... entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All updates share one transaction, so an ABORT on any entity undoes the updates already
        // made to earlier ones.
        database.beginTransaction();
        try {
          // This goes through the update adapter, so replace rewrites only rows that already exist
          // by _id; entities without a stored row are passed over with no error.
          updateAdapter.handleMultiple(entities);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }
}
