/*
 * Room data access object for the popups_screen table, storing ScreenPopupEntity rows and
 * returning RxJava Completable and Single results. The constructor prepares an insert adapter, an
 * update adapter and a shared delete statement. Both adapters bind values in the same column order
 * and pass the screen field through the converter. Writes run inside a database transaction, but
 * only when the returned Completable is subscribed, not when the method is called. Read queries
 * are built and bound when the method is called and run when the Single is subscribed.
 */
package app.popups.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.ListType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class PopupDao implements PopupRepository {

  /**
   * Turns the screen value into the text stored in the screen column and back. loadPopups and
   * removePopupsForScreen take that raw text, so callers must pass the same string toValue
   * produces.
   */
  private final ScreenPopupEntity.ScreenConverter converter = new ScreenPopupEntity.ScreenConverter();
  private final RoomDatabase database;
  private final EntityInsertionAdapter<ScreenPopupEntity> insertionAdapter;
  private final EntityDeletionOrUpdateAdapter<ScreenPopupEntity> updateAdapter;
  private final SharedSQLiteStatement deleteByScreenStatement;

  public PopupDao(RoomDatabase database) {
    this.database = database;
    insertionAdapter = new EntityInsertionAdapter<ScreenPopupEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, ScreenPopupEntity popup) {
        // Parameter indexes 1 to 6 follow the column list in createQuery; changing one side
        // without the other writes values into the wrong columns.
        if (popup.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, popup.getId());
        }
        String screen = PopupDao.this.converter.toValue(popup.getScreen());
        if (screen == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, screen);
        }
        if (popup.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, popup.getContent());
        }
        // Stored as 1 or 0; loadPopups reads any nonzero value back as true.
        statement.bindLong(4, popup.isShown() ? 1 : 0);
        if (popup.getEventOnShow() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, popup.getEventOnShow());
        }
        if (popup.getEventOnClose() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, popup.getEventOnClose());
        }
      }

      @Override
      public String createQuery() {
        // Because of OR REPLACE, saving a popup whose _id already exists deletes the old row and
        // writes the new one, so repeated saves do not fail on the key.
        return "INSERT OR REPLACE INTO `popups_screen` (`_id`,`screen`,`content`,`is_shown`,`event_on_show`,`event_on_close`) VALUES (?,?,?,?,?,?)";
      }
    };
    updateAdapter = new EntityDeletionOrUpdateAdapter<ScreenPopupEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, ScreenPopupEntity popup) {
        if (popup.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, popup.getId());
        }
        String screen = PopupDao.this.converter.toValue(popup.getScreen());
        if (screen == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, screen);
        }
        if (popup.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, popup.getContent());
        }
        statement.bindLong(4, popup.isShown() ? 1 : 0);
        if (popup.getEventOnShow() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, popup.getEventOnShow());
        }
        if (popup.getEventOnClose() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, popup.getEventOnClose());
        }
        // WHERE clause key
        if (popup.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, popup.getId());
        }
      }

      @Override
      public String createQuery() {
        // Index 7 repeats the _id for the WHERE clause, so setting _id rewrites the same key. An
        // entity with no matching _id updates nothing and raises no error.
        return "UPDATE OR ABORT `popups_screen` SET `_id` = ?,`screen` = ?,`content` = ?,`is_shown` = ?,`event_on_show` = ?,`event_on_close` = ? WHERE `_id` = ?";
      }
    };
    deleteByScreenStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Compiled once and reused across calls; each use must be paired with release so the next
        // caller can acquire it.
        return "DELETE FROM popups_screen WHERE screen = ?";
      }
    };
  }

  public static List<Class<?>> getDependencies() {
    // Returns an immutable empty list on every call.
    return Collections.emptyList();
  }

  @Override
  public Completable savePopups(List<ScreenPopupEntity> popups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole list is written in one transaction. If any row throws, endTransaction runs
        // without setTransactionSuccessful and rolls back every row. An empty list commits nothing
        // and completes normally.
        PopupDao.this.database.beginTransaction();
        try {
          PopupDao.this.insertionAdapter.insert(popups);
          PopupDao.this.database.setTransactionSuccessful();
        } finally {
          PopupDao.this.database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable removePopups(List<ScreenPopupEntity> popups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        PopupDao.this.database.beginTransaction();
        try {
          // Runs the update statement for each entity, matched by _id, inside one transaction. The
          // row count from handleMultiple is discarded, so entities with no stored row still
          // complete without error.
          PopupDao.this.updateAdapter.handleMultiple(popups);
          PopupDao.this.database.setTransactionSuccessful();
        } finally {
          PopupDao.this.database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<ScreenPopupEntity>> loadPopups(String screen) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM popups_screen WHERE screen = ?", 1);
    // Binding NULL never matches anything, because screen = NULL is not true in SQL. A null
    // argument therefore yields an empty list, not the rows whose screen is null.
    if (screen == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, screen);
    }
    return RxRoom.createSingle(new Callable<List<ScreenPopupEntity>>() {
      @Override
      public List<ScreenPopupEntity> call() throws Exception {
        // The query bound above is reused on every subscription; it is released only in finalize,
        // when this callable is garbage collected.
        Cursor cursor = DBUtil.query(PopupDao.this.database, query, false, null);
        List<ScreenPopupEntity> list;
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // and the Single fails.
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
          int screenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "screen");
          int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
          int isShownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_shown");
          int eventOnShowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_on_show");
          int eventOnCloseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_on_close");
          // With no matching rows, the result is an empty list rather than an error.
          list = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
            String screenValue = cursor.isNull(screenIndex) ? null : cursor.getString(screenIndex);
            // The stored text is turned back into a ListType through the same converter that wrote
            // it.
            ListType popupScreen = PopupDao.this.converter.parseScreen(screenValue);
            String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
            boolean shown = cursor.getInt(isShownIndex) != 0;
            String eventOnShow = cursor.isNull(eventOnShowIndex) ? null : cursor.getString(eventOnShowIndex);
            String eventOnClose = cursor.isNull(eventOnCloseIndex) ? null : cursor.getString(eventOnCloseIndex);
            list.add(new ScreenPopupEntity(id, popupScreen, content, shown, eventOnShow, eventOnClose));
          }
        } finally {
          cursor.close();
        }
        return list;
      }

      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  @Override
  public Completable removePopupsForScreen(String screen) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound inside the callable, so each subscription binds its
        // own copy of the screen value.
        SupportSQLiteStatement statement = PopupDao.this.deleteByScreenStatement.acquire();
        String value = screen;
        if (value == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value);
        }
        PopupDao.this.database.beginTransaction();
        try {
          statement.executeUpdateDelete();
          PopupDao.this.database.setTransactionSuccessful();
        } finally {
          PopupDao.this.database.endTransaction();
          // Released in finally, after the transaction ends, so the shared statement is returned
          // even when the delete throws.
          PopupDao.this.deleteByScreenStatement.release(statement);
        }
        return null;
      }
    });
  }

  @Override
  public Single<Integer> count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM popups_screen", 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // COUNT(*) always produces one row, so the zero fallback applies only if the cursor has
          // no row at all.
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
}
