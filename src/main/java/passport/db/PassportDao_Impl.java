/*
 * Implements data access for the passport table on a RoomDatabase, wrapping each operation in a
 * lazy RxJava type so no SQL runs until subscription. Writes go through adapters built once in the
 * constructor. Each adapter pairs a fixed SQL string with a bind method that maps PassportEntity
 * getters to numbered placeholders. Each write runs inside a begin, mark-successful, end
 * transaction, so one failing row rolls back the whole batch. Reads bind their arguments when the
 * method is called, run the query on subscription, map each cursor row into a new PassportEntity
 * by column name, and release the pooled query only when the callable is finalized. observeAll
 * also re-runs its query whenever Room reports that the passport table changed.
 */
package passport.db;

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

import io.reactivex.Completable;
import io.reactivex.Flowable;

public final class PassportDao_Impl extends PassportDao {
  /**
   * Database shared by all three adapters and every query; each transaction and cursor in this
   * class is opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertAndReturnIds. Because its SQL is INSERT OR IGNORE, a row whose key clashes
   * with an existing row is skipped instead of failing the batch.
   */
  private final EntityInsertionAdapter<PassportEntity> __insertionAdapterOfPassport;

  /**
   * Used only by delete, and binds just the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<PassportEntity> __deletionAdapterOfPassport;

  /**
   * Used only by update; it binds all eight columns, then binds the id a second time for the WHERE
   * clause.
   */
  private final EntityDeletionOrUpdateAdapter<PassportEntity> __updateAdapterOfPassport;

  /**
   * The adapters are built here rather than per call, so each keeps one SQL string for the life of
   * this DAO. None of them touches the database until a returned Completable or Single is
   * subscribed.
   */
  public PassportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPassport = new EntityInsertionAdapter<PassportEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are numbered from 1 in the column order of this list, so bind must use the
        // same indexes; adding a column means changing both the list and bind.
        return "INSERT OR IGNORE INTO `passport` (`_id`,`profile_document_id`,`surname`,`name`,`patronymic`,`birthday`,`number`,`display_name`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassportEntity value) {
        // Long fields bind directly, but each String field is checked first, because a null has to
        // go through bindNull to be stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProfileDocumentId());
        if (value.getSurname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSurname());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPatronymic());
        }
        stmt.bindLong(6, value.getBirthday());
        if (value.getNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumber());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSeries());
        }
      }
    };
    this.__deletionAdapterOfPassport = new EntityDeletionOrUpdateAdapter<PassportEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id is matched; the other fields of the passed PassportEntity are ignored.
        return "DELETE FROM `passport` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassportEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPassport = new EntityDeletionOrUpdateAdapter<PassportEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes _id too, but bind puts the same id at placeholders 1 and 9, so the
        // row keeps its key. OR ABORT makes a constraint violation throw, and the caller's
        // transaction then rolls back.
        return "UPDATE OR ABORT `passport` SET `_id` = ?,`profile_document_id` = ?,`surname` = ?,`name` = ?,`patronymic` = ?,`birthday` = ?,`number` = ?,`display_name` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassportEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProfileDocumentId());
        if (value.getSurname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSurname());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPatronymic());
        }
        stmt.bindLong(6, value.getBirthday());
        if (value.getNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumber());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSeries());
        }
        // Placeholder 9 feeds WHERE `_id` = ?. For example, an entity with id 5 rewrites only the
        // row whose _id is 5.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  /**
   * All mapped columns are long or String and are read or bound with the cursor and statement
   * primitives directly, so no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Completable delete(final PassportEntity... passport) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // One transaction wraps the whole vararg batch. If any delete throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back the deletes already done,
        // and the Completable signals the error.
        __db.beginTransaction();
        try {
          // Rows are matched by _id only, so a PassportEntity with no stored row is skipped without
          // error.
          __deletionAdapterOfPassport.handleMultiple(passport);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Runs on both success and failure, so the transaction is always ended.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteByIds(final List<Long> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL is built on each subscription because the number of placeholders depends on the
        // list size; for ids [3, 7] this yields DELETE FROM passport WHERE _id IN(?,?).
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM passport WHERE _id IN(");
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element binds SQL NULL, which no _id compares equal to, so that element deletes
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          // The index advances for every element, null or not, so each placeholder stays aligned
          // with its list position.
          _argIndex ++;
        }
        // Only execution runs inside the transaction; compiling and binding happen before it
        // begins.
        __db.beginTransaction();
        try {
          // The count of deleted rows returned here is discarded, so the Completable reports only
          // completion or error.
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
  public io.reactivex.Single<List<PassportEntity>> getAll() {
    final String _sql = "SELECT * FROM passport";
    // The pooled query is acquired when getAll is called, not when the result is subscribed. It is
    // released only in finalize below, so one returned Single can be subscribed again and reuses
    // the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the callable on subscription and emits the list; an empty table yields an
    // empty list, not an error.
    return RxRoom.createSingle(new Callable<List<PassportEntity>>() {
      @Override
      public List<PassportEntity> call() throws Exception {
        // The false argument leaves the cursor uncopied, and null passes no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, so the column order of SELECT *
          // does not matter. A missing column throws before any row is read.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileDocumentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
          final int _cursorIndexOfSurname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          // getCount presizes the list. Rows are appended in cursor order, and without an ORDER BY
          // that order is not guaranteed.
          final List<PassportEntity> _result = new ArrayList<PassportEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PassportEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProfileDocumentId;
            _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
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
            final long _tmpBirthday;
            _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            // Each row becomes a new PassportEntity built from the eight column values in
            // constructor order. A String column becomes null when its cell is SQL NULL.
            _item = new PassportEntity(_tmpId,_tmpProfileDocumentId,_tmpSurname,_tmpName,_tmpPatronymic,_tmpBirthday,_tmpNumber,_tmpDisplayName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that a mapping failure does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The RoomSQLiteQuery goes back to Room's pool only once this callable is
        // garbage-collected, because the Single may be subscribed more than once.
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Single<PassportEntity> getById(final long id) {
    final String _sql = "SELECT * FROM passport WHERE _id = ?";
    // The single placeholder is bound with id right away, so every subscription of the returned
    // Single queries the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<PassportEntity>() {
      @Override
      public PassportEntity call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileDocumentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
          final int _cursorIndexOfSurname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final PassportEntity _result;
          // Only the first row is read; matching on the _id key means at most one row is expected.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProfileDocumentId;
            _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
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
            final long _tmpBirthday;
            _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result = new PassportEntity(_tmpId,_tmpProfileDocumentId,_tmpSurname,_tmpName,_tmpPatronymic,_tmpBirthday,_tmpNumber,_tmpDisplayName);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row becomes an EmptyResultSetException
          // carrying the SQL. For example, getById(42) with no row 42 signals an error instead of
          // emitting.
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
  public io.reactivex.Single<PassportEntity> getByNumber(final String number) {
    final String _sql = "SELECT * FROM passport WHERE number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds SQL NULL. Because number = NULL is never true in SQL, such a call always
    // ends in EmptyResultSetException.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    return RxRoom.createSingle(new Callable<PassportEntity>() {
      @Override
      public PassportEntity call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileDocumentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
          final int _cursorIndexOfSurname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final PassportEntity _result;
          // If several rows share the number, only the first cursor row is returned, and with no
          // ORDER BY which row comes first is not fixed.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProfileDocumentId;
            _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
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
            final long _tmpBirthday;
            _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result = new PassportEntity(_tmpId,_tmpProfileDocumentId,_tmpSurname,_tmpName,_tmpPatronymic,_tmpBirthday,_tmpNumber,_tmpDisplayName);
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
  public io.reactivex.Single<Integer> count() {
    // COUNT(_id) counts only rows whose _id is not NULL.
    final String _sql = "SELECT COUNT(_id) FROM passport";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate with no GROUP BY always yields exactly one row, so an empty table gives 0
          // here rather than reaching the exception below.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // getInt narrows the count to an int.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public io.reactivex.Single<List<Long>> insertAndReturnIds(final PassportEntity... passports) {
    // Unlike the reads, this uses Single.fromCallable and no pooled query. The insert runs again
    // on every subscription, so subscribing twice attempts the insert twice.
    return io.reactivex.Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row id per passed entity, in argument order. An entity skipped by OR
          // IGNORE gets -1 in place of an id.
          final List<Long> _result = __insertionAdapterOfPassport.insertAndReturnIdsList(passports);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<PassportEntity>> observeAll() {
    // Unlike getAll, ORDER BY _id fixes the order of every emitted list.
    final String _sql = "SELECT * FROM passport ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable watches the passport table and re-runs the callable after each change Room
    // reports for it, emitting a fresh full list each time. The false argument means the query
    // does not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"passport"}, new Callable<List<PassportEntity>>() {
      @Override
      public List<PassportEntity> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileDocumentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
          final int _cursorIndexOfSurname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final List<PassportEntity> _result = new ArrayList<PassportEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PassportEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProfileDocumentId;
            _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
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
            final long _tmpBirthday;
            _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _item = new PassportEntity(_tmpId,_tmpProfileDocumentId,_tmpSurname,_tmpName,_tmpPatronymic,_tmpBirthday,_tmpNumber,_tmpDisplayName);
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
  public Completable update(final PassportEntity... passport) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // As in delete, the whole batch is one transaction, so a failing entity also undoes the
        // updates made before it.
        __db.beginTransaction();
        try {
          // Rows are matched by the bound _id, so a PassportEntity with no stored row changes nothing.
          __updateAdapterOfPassport.handleMultiple(passport);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
