/*
 * Room access to a transport's owner rows, kept in the transport_owner table. Inserts and updates
 * go through Room's statement adapters inside one transaction per call, and both bind fields
 * through the shared __bind helper. The read builds a pooled query and maps cursor rows back to
 * RenroToEntity. Each method returns a lazy Rx source, so no database work happens until it is
 * subscribed, and each subscription runs the work again.
 */
package renroto;

import android.database.Cursor;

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
import io.reactivex.Single;

/**
 * RenroToRepository on the `transport_owner` table of the Room database, in the form of Room's
 * generated DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RenroToRepositoryImpl extends RenroToRepository {
  private final RoomDatabase __db;

  // Each statement adapter prepares its SQL once and rebinds it per entity, so a whole list runs
  // on one prepared statement.
  private final EntityInsertionAdapter<RenroToEntity> __insertionAdapterOfRenroToEntity;

  private final EntityDeletionOrUpdateAdapter<RenroToEntity> __updateAdapterOfRenroToEntity;

  public RenroToRepositoryImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRenroToEntity = new EntityInsertionAdapter<RenroToEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose _id already exists instead of failing. Room reports -1 for
        // such rows in the returned id list.
        return "INSERT OR IGNORE INTO `transport_owner` (`_id`,`transport_id`,`surname`,`name`,`patronymic`,`address`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RenroToEntity value) {
        __bind(stmt, value);
      }
    };
    this.__updateAdapterOfRenroToEntity = new EntityDeletionOrUpdateAdapter<RenroToEntity>(__db) {
      @Override
      public String createQuery() {
        // Position 7 is the WHERE _id, and it is bound to the same id as position 1, so the row
        // keeps its key and only its other columns change. OR ABORT makes a constraint failure
        // throw.
        return "UPDATE OR ABORT `transport_owner` SET `_id` = ?,`transport_id` = ?,`surname` = ?,`name` = ?,`patronymic` = ?,`address` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RenroToEntity value) {
        __bind(stmt, value);
        stmt.bindLong(7, value.getId());
      }
    };
  }

  // Binds positions 1 to 6 in the column order that both statements list, so insert and update
  // share this helper.
  private static void __bind(SupportSQLiteStatement stmt, RenroToEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getTransportId());
    stmt.bindString(3, value.getSurname());
    stmt.bindString(4, value.getName());
    stmt.bindString(5, value.getPatronymic());
    stmt.bindString(6, value.getAddress());
  }

  @Override
  public Single<List<Long>> insertOwners(final List<RenroToEntity> owners) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfRenroToEntity.insertAndReturnIdsList(owners);
          // The transaction is marked successful only after every owner is inserted. An exception
          // skips this line, and endTransaction then rolls back the whole list.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateOwners(final List<RenroToEntity> owners) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // A failing row throws out of handleMultiple, so no owners from this call are kept. The
          // count of updated rows is discarded.
          __updateAdapterOfRenroToEntity.handleMultiple(owners);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<RenroToEntity>> loadOwners(final long transportId) {
    // The query comes from Room's pool and is bound once here, so every subscription reads the
    // same transport's rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM transport_owner WHERE transport_id = ?", 1);
    _statement.bindLong(1, transportId);
    return RxRoom.createSingle(new Callable<List<RenroToEntity>>() {
      @Override
      public List<RenroToEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // No matching rows give an empty list rather than an error. The cursor count only sizes
          // the list.
          final List<RenroToEntity> _result = new ArrayList<RenroToEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new RenroToEntity(_cursor.getLong(_cursorIndexOfId),
                _cursor.getLong(_cursorIndexOfTransportId), _cursor.getString(_cursorIndexOfSurname),
                _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfPatronymic),
                _cursor.getString(_cursorIndexOfAddress)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when this callable is finalized, not after
        // each read, because later subscriptions reuse it.
        _statement.release();
      }
    });
  }

  // No type converters are needed, since every column is read as a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
