/*
 * Stores popup records in the popups_doc table through Room and exposes each operation as a lazy
 * RxJava Completable or Single. On write, each entity is flattened into eight columns: screen and
 * document type pass through the two converter fields, the shown flag becomes 0 or 1, and the
 * nested document is split into doc_type and doc_number. Both read queries run the same
 * row-mapping loop, which reverses this and rebuilds the nested document only when one of its two
 * columns is set. The save, update and clear each run inside a database transaction, so a batch
 * lands whole or not at all.
 */
package bellevan;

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

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.syredex.android.common.entities.Document;

import app.util.ListType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PopupDocDaoImpl implements PopupRepository {
  // Every adapter, statement and transaction in this class runs on this one database.
  private final RoomDatabase __db;

  // Because the statement is INSERT OR REPLACE, saving an entity whose _id already exists replaces
  // that row instead of failing.
  private final EntityInsertionAdapter<BelleVanEntity> __insertionAdapterOfBelleVanEntity;

  // Rewrites every column of the row whose _id equals the entity's own id.
  private final EntityDeletionOrUpdateAdapter<BelleVanEntity> __updateAdapterOfBelleVanEntity;

  // Used in both directions: getValue when binding a row and fromValue when mapping a cursor, so
  // the two must stay inverses for a saved screen to read back unchanged.
  private final BelleVanEntity.ScreenConverter __screenConverter = new BelleVanEntity.ScreenConverter();

  private final DocumentEntity.DocumentTypeConverter __docTypeConverter = new DocumentEntity.DocumentTypeConverter();

  // One compiled delete reused across calls; clearPopups acquires it, binds the screen and hands
  // it back when done.
  private final SharedSQLiteStatement __preparedStmtOfClearPopups;

  public PopupDocDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBelleVanEntity = new EntityInsertionAdapter<BelleVanEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `popups_doc` (`_id`,`screen`,`content`,`is_shown`,`event_on_show`,`event_on_close`,`doc_type`,`doc_number`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BelleVanEntity value) {
        // Placeholders are numbered from 1 in the column order of the INSERT, and each nullable
        // value goes through bindNull rather than bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp = __screenConverter.getValue(value.getScreen());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true binds 1 and false
        // binds 0.
        final int _tmp_1 = value.isShown() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getEventOnShow() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventOnShow());
        }
        if (value.getEventOnClose() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEventOnClose());
        }
        // A missing document writes NULL to both doc columns; a present one still binds each part
        // on its own, e.g. a set type with a null number gives doc_type text and doc_number NULL.
        final DocumentEntity _tmpDocEntity = value.getDocEntity();
        if (_tmpDocEntity != null) {
          final String _tmp_2 = __docTypeConverter.getValue(_tmpDocEntity.getType());
          if (_tmp_2 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_2);
          }
          if (_tmpDocEntity.getNumber() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpDocEntity.getNumber());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
    this.__updateAdapterOfBelleVanEntity = new EntityDeletionOrUpdateAdapter<BelleVanEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `popups_doc` SET `_id` = ?,`screen` = ?,`content` = ?,`is_shown` = ?,`event_on_show` = ?,`event_on_close` = ?,`doc_type` = ?,`doc_number` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BelleVanEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp = __screenConverter.getValue(value.getScreen());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        final int _tmp_1 = value.isShown() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getEventOnShow() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventOnShow());
        }
        if (value.getEventOnClose() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEventOnClose());
        }
        final DocumentEntity _tmpDocEntity = value.getDocEntity();
        if (_tmpDocEntity != null) {
          final String _tmp_2 = __docTypeConverter.getValue(_tmpDocEntity.getType());
          if (_tmp_2 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_2);
          }
          if (_tmpDocEntity.getNumber() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpDocEntity.getNumber());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // The ninth placeholder is the WHERE key and gets the same id as column 1. An entity whose
        // id matches no row, or whose id is null, updates nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearPopups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for one screen, whether shown or not.
        final String _query = "DELETE FROM popups_doc WHERE screen = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable saveShownPopups(final List<BelleVanEntity> popups) {
    // Nothing is written until the Completable is subscribed, and each subscription repeats the
    // insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If any element fails, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back the rows already inserted from the same list.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBelleVanEntity.insert(popups);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updatePopups(final List<BelleVanEntity> popups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities are updated in one transaction, so a failure on any of them undoes the
          // rest.
          __updateAdapterOfBelleVanEntity.handleMultiple(popups);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<BelleVanEntity>> getPopups(String screen) {
    // The argument is bound now on the calling thread, but the query runs only when the Single is
    // subscribed.
    final String _sql = "SELECT * FROM popups_doc WHERE screen = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null screen binds NULL, and since screen = NULL is never true in SQL, the result is then
    // an empty list.
    if (screen == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screen);
    }
    return RxRoom.createSingle(new Callable<List<BelleVanEntity>>() {
      @Override
      public List<BelleVanEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, and a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
          final int _cursorIndexOfEventOnShow = CursorUtil.getColumnIndexOrThrow(_cursor, "event_on_show");
          final int _cursorIndexOfEventOnClose = CursorUtil.getColumnIndexOrThrow(_cursor, "event_on_close");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_number");
          // With no matching rows the loop never runs and an empty list, not null, is returned.
          final List<BelleVanEntity> _result = new ArrayList<BelleVanEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BelleVanEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final ListType _tmpScreen;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScreen)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScreen);
            }
            _tmpScreen = __screenConverter.fromValue(_tmp);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final boolean _tmpIsShown;
            final int _tmp_1;
            // Any nonzero value reads as true, so a stored 2 becomes true just like 1.
            _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
            _tmpIsShown = _tmp_1 != 0;
            final String _tmpEventOnShow;
            if (_cursor.isNull(_cursorIndexOfEventOnShow)) {
              _tmpEventOnShow = null;
            } else {
              _tmpEventOnShow = _cursor.getString(_cursorIndexOfEventOnShow);
            }
            final String _tmpEventOnClose;
            if (_cursor.isNull(_cursorIndexOfEventOnClose)) {
              _tmpEventOnClose = null;
            } else {
              _tmpEventOnClose = _cursor.getString(_cursorIndexOfEventOnClose);
            }
            final DocumentEntity _tmpDocEntity;
            // The document is null only when both columns are NULL. If either has a value, a
            // DocumentEntity is built with the other part possibly null, mirroring the bind that
            // writes two NULLs for a missing document.
            if (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfNumber)) {
              _tmpDocEntity = null;
            } else {
              final Document.Type _tmpType;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = __docTypeConverter.fromValue(_tmp_2);
              final String _tmpNumber;
              if (_cursor.isNull(_cursorIndexOfNumber)) {
                _tmpNumber = null;
              } else {
                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
              }
              _tmpDocEntity = new DocumentEntity(_tmpType,_tmpNumber);
            }
            // The constructor order differs from the column order: the document comes third,
            // before content.
            _item = new BelleVanEntity(_tmpId,_tmpScreen,_tmpDocEntity,_tmpContent,_tmpIsShown,_tmpEventOnShow,_tmpEventOnClose);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when this callable is collected, because each new
        // subscription runs it again and needs it still bound.
        _statement.release();
      }
    });
  }

  @Override
  public Completable clearPopups(final String screen) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken here and returned in finally, so it goes back for reuse
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPopups.acquire();
        int _argIndex = 1;
        if (screen == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, screen);
        }
        // The delete is wrapped in a transaction so it commits only after executeUpdateDelete
        // returns normally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearPopups.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<BelleVanEntity>> getPopupsByDocument(String screen, String docType,
      String docNumber) {
    // All three columns must match. A popup saved without a document has NULL doc columns and
    // never matches, and neither does any null argument.
    final String _sql = "SELECT * FROM popups_doc WHERE screen = ? AND doc_type = ? AND doc_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (screen == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screen);
    }
    _argIndex = 2;
    if (docType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docType);
    }
    _argIndex = 3;
    if (docNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docNumber);
    }
    return RxRoom.createSingle(new Callable<List<BelleVanEntity>>() {
      @Override
      public List<BelleVanEntity> call() throws Exception {
        // Row mapping is the same as in getPopups; a change to the column layout must be made in
        // both loops and in both bind methods.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
          final int _cursorIndexOfEventOnShow = CursorUtil.getColumnIndexOrThrow(_cursor, "event_on_show");
          final int _cursorIndexOfEventOnClose = CursorUtil.getColumnIndexOrThrow(_cursor, "event_on_close");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_number");
          final List<BelleVanEntity> _result = new ArrayList<BelleVanEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BelleVanEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final ListType _tmpScreen;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScreen)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScreen);
            }
            _tmpScreen = __screenConverter.fromValue(_tmp);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final boolean _tmpIsShown;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
            _tmpIsShown = _tmp_1 != 0;
            final String _tmpEventOnShow;
            if (_cursor.isNull(_cursorIndexOfEventOnShow)) {
              _tmpEventOnShow = null;
            } else {
              _tmpEventOnShow = _cursor.getString(_cursorIndexOfEventOnShow);
            }
            final String _tmpEventOnClose;
            if (_cursor.isNull(_cursorIndexOfEventOnClose)) {
              _tmpEventOnClose = null;
            } else {
              _tmpEventOnClose = _cursor.getString(_cursorIndexOfEventOnClose);
            }
            final DocumentEntity _tmpDocEntity;
            if (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfNumber)) {
              _tmpDocEntity = null;
            } else {
              final Document.Type _tmpType;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = __docTypeConverter.fromValue(_tmp_2);
              final String _tmpNumber;
              if (_cursor.isNull(_cursorIndexOfNumber)) {
                _tmpNumber = null;
              } else {
                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
              }
              _tmpDocEntity = new DocumentEntity(_tmpType,_tmpNumber);
            }
            _item = new BelleVanEntity(_tmpId,_tmpScreen,_tmpDocEntity,_tmpContent,_tmpIsShown,_tmpEventOnShow,_tmpEventOnClose);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on collection for the same reason as in getPopups: later subscriptions still
        // run this bound query.
        _statement.release();
      }
    });
  }

  // Tells Room this DAO needs no extra type converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
