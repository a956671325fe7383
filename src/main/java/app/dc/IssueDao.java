/*
 * Room-backed data access for the dc table, mapping each row's four columns to a DcEntity and
 * back. The constructor builds an insert adapter and an update adapter bound to the given
 * database. The two write methods run those adapters inside one transaction per call, and the read
 * method maps cursor rows to entities. All three methods return lazy Rx types, so no SQL runs
 * until a subscriber attaches, and each new subscription runs it again.
 */
package app.dc;

import android.database.Cursor;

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
import io.reactivex.Completable;
import io.reactivex.Single;

public final class IssueDao extends EntryRepository {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DcEntity> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<DcEntity> updateAdapter;

    public IssueDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<DcEntity>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row whose `_id` already exists instead of raising a constraint
                // error.
                return "INSERT OR IGNORE INTO `dc` (`_id`,`transport_id`,`number`,`issue_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DcEntity entity) {
                // Parameter positions 1 to 4 follow the column list of the insert statement, and
                // the two nullable text fields are bound as SQL NULL when absent.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTransportId());
                if (entity.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNumber());
                }
                if (entity.getIssueDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueDate());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<DcEntity>(database) {
            @Override
            public String createQuery() {
                // Sets every column, including `_id` itself, on the row matched by the entity's
                // id. OR ABORT makes a constraint violation throw and undo this statement.
                return "UPDATE OR ABORT `dc` SET `_id` = ?,`transport_id` = ?,`number` = ?,`issue_date` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DcEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTransportId());
                if (entity.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNumber());
                }
                if (entity.getIssueDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueDate());
                }
                // The fifth parameter fills the WHERE clause, so an entity whose id matches no row
                // changes nothing.
                statement.bindLong(5, entity.getId());
            }
        };
    }

    /**
     * Empty because every mapped column is read and written as a long or a String, which need no
     * type converter.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public Single<List<DcEntity>> findByTransportId(long tId) {
        // The query is taken from Room's statement pool with one argument slot and bound once,
        // outside the callable, so every subscription reruns the same bound query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM dc WHERE _id = ?", 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, tId);
        return RxRoom.createSingle(new Callable<List<DcEntity>>() {
            @Override
            public List<DcEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Column positions are looked up by name once before the loop, and a missing
                    // column throws instead of reading a wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    // Presized to the row count; when no rows match, the Single emits an empty
                    // list.
                    final List<DcEntity> _result = new ArrayList<DcEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DcEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpTransportId;
                        _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpIssueDate;
                        if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                            _tmpIssueDate = null;
                        } else {
                            _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
                        }
                        _item = new DcEntity(_tmpId,_tmpTransportId,_tmpNumber,_tmpIssueDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so that an exception while mapping rows does not leave the
                    // cursor open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query to Room's pool only when the callable itself is
                // garbage-collected.
                statement.release();
            }
        });
    }

    @Override
    public Single<List<Long>> insertReturningIds(DcEntity... list) {
        return Single.fromCallable((new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // One transaction covers the whole batch. If any insert throws, endTransaction
                // runs without setTransactionSuccessful and every row of the call is rolled back.
                database.beginTransaction();
                try {
                    // Ids come back in argument order, with -1 for a row skipped by OR IGNORE; two
                    // entities where only the second id is new give [-1, newRowId].
                    final List<Long> _result = insertAdapter.insertAndReturnIdsList(list);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }));
    }

    @Override
    public Completable saveEntries(DcEntity... list) {
        return Completable.fromCallable((new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple runs the update once per entity, and the affected-row count
                    // it returns is not used, so an entity matching no row passes without error.
                    updateAdapter.handleMultiple(list);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        }));
    }
}
