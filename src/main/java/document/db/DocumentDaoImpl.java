/*
 * Room data-access implementation for the document table, whose rows hold only _id and profile_id.
 * The constructor prepares an insert adapter and an update adapter once, and the insert and update
 * methods reuse them. Every operation returns an RxJava Single or Completable that does nothing
 * until it is subscribed to. Reads bind their argument immediately and run the query on
 * subscription. Writes wrap the whole array of entities in one transaction.
 */
package document.db;

import documentdb.DocumentEntity;
import android.database.Cursor;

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
public final class DocumentDaoImpl extends DocumentDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DocumentEntity> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<DocumentEntity> updateAdapter;

    public DocumentDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DocumentEntity>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row whose _id already exists, and Room then reports -1 as that
                // row's id.
                return "INSERT OR IGNORE INTO `document` (`_id`,`profile_id`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final DocumentEntity entity) {
                // Bind positions follow the column order in the statement: _id first, then
                // profile_id.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getProfileId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DocumentEntity>(database) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on the entity's own _id, so this statement cannot move
                // a row to a new key. OR ABORT makes a constraint conflict fail the statement.
                return "UPDATE OR ABORT `document` SET `_id` = ?,`profile_id` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final DocumentEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getProfileId());
                // Position 3 is the WHERE key, which gets the same id as position 1.
                statement.bindLong(3, entity.getId());
            }
        };
    }

    /**
     * Returning an empty list tells Room that this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Single<List<DocumentEntity>> loadByProfileId(final long id) {
        // The id is bound here, when the Single is built, so later subscriptions reuse the same
        // value rather than reading it again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM document WHERE profile_id = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The callable runs on each subscription, so subscribing twice queries twice and each
        // result reflects the table at that moment.
        return RxRoom.createSingle(new Callable<List<DocumentEntity>>() {
            @Override
            public List<DocumentEntity> call() throws Exception {
                // The false argument means the query runs outside a transaction, with no
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Throws if the result lacks the column, instead of reading from index -1.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    // The list is sized to the row count, and an empty result yields an empty list
                    // rather than an error.
                    final List<DocumentEntity> _result = new ArrayList<DocumentEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _item;
                        _item = _cursor.getLong(_cursorIndexOfId);
                        final long _item_1;
                        _item_1 = _cursor.getLong(_cursorIndexOfProfileId);
                        _result.add(new DocumentEntity(_item, _item_1));
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when the callable is collected, which
                // keeps it valid for repeated subscriptions.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<Long>> insert(final DocumentEntity... entities) {
        // fromCallable defers the insert until subscription and runs it on the subscribing thread
        // unless a scheduler is applied.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // A single transaction makes the batch all or nothing: an exception skips
                // setTransactionSuccessful, and endTransaction then rolls back every row.
                database.beginTransaction();
                try {
                    // Returns one id per entity, in argument order, with -1 for rows the IGNORE
                    // clause skipped.
                    final List<Long> _result = insertAdapter.insertAndReturnIdsList(entities);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final DocumentEntity... entities) {
        // Returning null from the callable makes the Completable complete, and any exception
        // thrown becomes onError.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // Each entity runs as one UPDATE, and an entity whose _id matches no row
                    // changes nothing and raises no error.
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
