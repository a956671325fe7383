/*
 * Reads and writes the single user row through Room. getUser and insert return Rx types that touch
 * the database only when subscribed. updateMsisdn and updateEmail run at once on the calling
 * thread. Inserts go through a reusable insertion adapter. The two updates share one helper with
 * their own prepared statements, and each runs inside a transaction.
 */
package user;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * UserStore on the `user` table of the Room database, in the form of Room's generated DAOs. The
 * entity's status is the row key, so the table holds one user.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserStoreImpl implements UserStore {
  private final RoomDatabase __db;

  // INSERT OR REPLACE is keyed on _id, so inserting a user with the same status overwrites the
  // stored row instead of failing.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsisdn;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEmail;

  public UserStoreImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`user_id`,`salt`,`msisdn`,`email`,`_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Bind indexes follow the column list above: 1 user_id, 2 salt, 3 msisdn, 4 email, and 5
        // _id taken from the status. Null strings are bound as SQL NULL.
        stmt.bindLong(1, value.getUserId());
        if (value.getSalt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSalt());
        }
        if (value.getMsisdn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsisdn());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        stmt.bindLong(5, value.getStatus());
      }
    };
    this.__preparedStmtOfUpdateMsisdn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table gets the new msisdn.
        return "UPDATE user SET msisdn = ?";
      }
    };
    this.__preparedStmtOfUpdateEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE user SET email = ?";
      }
    };
  }

  @Override
  public Single<UserEntity> getUser() {
    // Reads only the first row. The query takes no arguments, hence 0 bound parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user LIMIT 1", 0);
    return RxRoom.createSingle(new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
          final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // An empty table fails the Single with EmptyResultSetException rather than emitting
          // null.
          if (!_cursor.moveToFirst()) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // status is not a constructor argument, so it is set from the _id column afterwards.
          final UserEntity _result = new UserEntity(_cursor.getInt(_cursorIndexOfUserId),
              _cursor.isNull(_cursorIndexOfSalt) ? null : _cursor.getString(_cursorIndexOfSalt),
              _cursor.isNull(_cursorIndexOfMsisdn) ? null : _cursor.getString(_cursorIndexOfMsisdn),
              _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
          _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The acquired query is released only when this callable is collected. That lets the Single
      // be subscribed again and re-run the same query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable insert(final UserEntity user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert runs in its own transaction, committed only once setTransactionSuccessful is
        // reached. An exception ends it rolled back and errors the Completable.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserEntity.insert(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void updateMsisdn(final String msisdn) {
    __update(__preparedStmtOfUpdateMsisdn, msisdn);
  }

  @Override
  public void updateEmail(final String email) {
    __update(__preparedStmtOfUpdateEmail, email);
  }

  private void __update(SharedSQLiteStatement statement, String value) {
    __db.assertNotSuspendingTransaction();
    // Acquire and release pair up around the update so the next call can reuse the shared
    // statement. Release sits in finally, so the statement is returned even when the update
    // throws.
    final SupportSQLiteStatement _stmt = statement.acquire();
    _stmt.bindString(1, value);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
