/*
 * Stores and reads profile rows through Room and returns RxJava types. Reads map each row's _id
 * column into a ProfileEntity and are wrapped in a Single. Writes run inside a database
 * transaction when the returned Single or Completable is subscribed. Both writes go through two
 * statement adapters that are built once in the constructor and shared by all calls on the same
 * RoomDatabase.
 */
package app.profile3;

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

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ProfileDaoImpl extends ProfileRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __updateAdapterOfProfileEntity;

  public ProfileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE skips an entity whose _id already exists instead of failing, and the id
    // returned for such a row is -1.
    this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `profile` (`_id`) VALUES (?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ProfileEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // Both placeholders take the same id, so the row is found by _id and the same value is
        // written back. An entity with no matching row changes nothing.
        return "UPDATE OR ABORT `profile` SET `_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ProfileEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getId());
      }
    };
  }

  public static List<Class<?>> getEmptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<ProfileEntity>> getAll() {
    final String _sql = "SELECT * FROM profile";
    // The query is taken from Room's pool with no arguments and released only when the Callable is
    // finalized, so it serves every subscription of the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ProfileEntity>>() {
      @Override
      public List<ProfileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Capacity comes from the row count, and an empty table yields an empty list rather than
          // an error.
          final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProfileEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new ProfileEntity(_tmpId);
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
  public Single<ProfileEntity> getById(final long profileId) {
    final String _sql = "SELECT * FROM profile WHERE _id = ?";
    // profileId is bound when getById is called, so each subscription reruns the query with that
    // same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    return RxRoom.createSingle(new Callable<ProfileEntity>() {
      @Override
      public ProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final ProfileEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new ProfileEntity(_tmpId);
          } else {
            _result = null;
          }
          // A missing row makes the Single fail with EmptyResultSetException instead of emitting
          // null, which a Single cannot carry.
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
  public Single<List<Long>> insert(final ProfileEntity... entities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back, so the entities in the array are stored all together or not at all.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfProfileEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final ProfileEntity... entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per entity within the same transaction. An empty
          // array changes nothing and completes.
          __updateAdapterOfProfileEntity.handleMultiple(entities);
          __db.setTransactionSuccessful();
          // Completable.fromCallable ignores the returned value, so null only satisfies
          // Callable<Void>.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
