/*
 * Stores policy records in the `policies` table of the given RoomDatabase and reads them back,
 * wrapping each operation in an RxJava Single or Completable so its SQL runs only when subscribed.
 * Writes bind every PolicyEntity field to positional parameters and turn the image list into one
 * string through the shared imageConverter. The two queries reverse this, building a new
 * PolicyEntity from each cursor row. Insert, update and both deletes run inside a transaction on
 * db that commits only if the work returns normally. The delete statements are compiled once and
 * shared, so each call acquires, binds and releases the handle.
 */
package app.policy.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.syredex.android.common.entities.Policy;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class PolicyDao extends PolicyDataSource {
    /**
     * Shared by both adapters and both queries. fromImageList turns an entity's images into the
     * single string stored in the images column, and toImageList parses that string back. The two
     * must stay inverse for a read to return what was written.
     */
    private final PolicyEntity.ImageListConverter imageConverter
            = new PolicyEntity.ImageListConverter();
    private final RoomDatabase db;
    /**
     * Uses INSERT OR IGNORE, so a row that breaks a uniqueness constraint, such as an existing
     * _id, is skipped without error instead of replacing the stored row.
     */
    private final EntityInsertionAdapter<PolicyEntity> insertAdapter;
    /**
     * Uses UPDATE OR ABORT keyed on _id. A constraint violation throws, which inside update()
     * leaves the transaction unmarked, so the whole batch is rolled back.
     */
    private final EntityDeletionOrUpdateAdapter<PolicyEntity> updateAdapter;
    /**
     * Both delete statements are cached by SharedSQLiteStatement and reused across calls.
     * acquire() hands out the cached statement, so every caller must release() it when done.
     */
    private final SharedSQLiteStatement deleteByTransportIdStatement;
    private final SharedSQLiteStatement deleteByIdStatement;
    public PolicyDao(
            RoomDatabase __db) {
        this.db = __db;
        this.insertAdapter = new EntityInsertionAdapter<PolicyEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `policies` (`_id`,`transport_id`,`status`,`series`,`number`,`begin_date`,`end_date`,`company_name`,`company_logo_url`,`images`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt,
                    PolicyEntity entity) {
                // Parameter numbers 1 to 10 must follow the column order in the INSERT above.
                // Moving a column in the query without moving its bind here would store values in
                // the wrong columns.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getTransportId());
                stmt.bindLong(3, entity.getStatus());
                // Each nullable text field binds NULL explicitly because Android's bindString
                // rejects a null value.
                if (entity.getSeries() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getSeries());
                }
                if (entity.getNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getNumber());
                }
                if (entity.getBeginDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getBeginDate());
                }
                if (entity.getEndDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getEndDate());
                }
                if (entity.getCompanyName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getCompanyName());
                }
                if (entity.getCompanyLogoUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getCompanyLogoUrl());
                }
                // A null string from the converter is stored as SQL NULL, and on read that NULL is
                // passed back to toImageList unchanged.
                final String _tmp = imageConverter.fromImageList(entity.getImages());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PolicyEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `policies` SET `_id` = ?,`transport_id` = ?,`status` = ?,`series` = ?,`number` = ?,`begin_date` = ?,`end_date` = ?,`company_name` = ?,`company_logo_url` = ?,`images` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt,
                    PolicyEntity entity) {
                // Same order as the insert binding for columns 1 to 10, so the SET clause rewrites
                // every column, including _id with its current value.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getTransportId());
                stmt.bindLong(3, entity.getStatus());
                if (entity.getSeries() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getSeries());
                }
                if (entity.getNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getNumber());
                }
                if (entity.getBeginDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getBeginDate());
                }
                if (entity.getEndDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getEndDate());
                }
                if (entity.getCompanyName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getCompanyName());
                }
                if (entity.getCompanyLogoUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getCompanyLogoUrl());
                }
                final String _tmp = imageConverter.fromImageList(entity.getImages());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp);
                }
                // Parameter 11 feeds the WHERE clause with the same id as parameter 1, so the row
                // is located by the entity's id. An entity whose id has no row updates nothing and
                // raises no error.
                stmt.bindLong(11, entity.getId());
            }
        };
        this.deleteByTransportIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM policies WHERE transport_id = ?";
                return _query;
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM policies WHERE _id = ?";
                return _query;
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers cannot add to it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Nothing is written until the Single is subscribed, and each subscription inserts again. All
     * entities go in under one transaction, so a failure on any of them rolls back the others and
     * reaches the subscriber as an error. The emitted list holds one id per entity in argument
     * order, and a row skipped by OR IGNORE yields -1. For example, inserting A, B and C where B's
     * _id already exists emits [idA, -1, idC].
     */
    @Override
    public Single<List<Long>> insert(final PolicyEntity... entities) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                db.beginTransaction();
                try {
                    final List<Long> _result = insertAdapter.insertAndReturnIdsList(entities);
                    // Marking success must come after the insert and before endTransaction. If the
                    // insert throws, this line is skipped and endTransaction in finally rolls the
                    // batch back.
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Deferred like insert. handleMultiple updates each entity in turn within one transaction, and
     * the Completable completes without reporting how many rows changed.
     */
    @Override
    public Completable update(final PolicyEntity... entities) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                db.beginTransaction();
                try {
                    updateAdapter.handleMultiple(entities);
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Removes every row with this transport id; having no matching rows is not an error and still
     * completes. The shared statement is bound on each call because later calls reuse the same
     * handle.
     */
    @Override
    public Completable deleteByTransportId(final long transportId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByTransportIdStatement.acquire();
                _stmt.bindLong(1, transportId);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                    // Released after the transaction ends, and even when the delete throws, so the
                    // cached statement is handed back for the next call.
                    deleteByTransportIdStatement.release(_stmt);
                }
            }
        });
    }

    /**
     * Same acquire, bind, transaction and release pattern as deleteByTransportId, matching on _id
     * instead.
     */
    @Override
    public Completable deleteById(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                _stmt.bindLong(1, id);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                    deleteByIdStatement.release(_stmt);
                }
            }
        });
    }

    /**
     * The query is acquired and its argument bound when this method is called, not on
     * subscription. RxRoom.createSingle runs the callable on subscription and emits the mapped
     * list, which is empty when no row has this transport id.
     */
    @Override
    public Single<List<PolicyEntity>> findByTransportId(final long transportId) {
        final String _sql = "SELECT * FROM policies WHERE transport_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, transportId);
        return RxRoom.createSingle(new Callable<List<PolicyEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<PolicyEntity> call() throws Exception {
                // Passing false and null runs the query directly on db, without copying the cursor
                // and without a cancellation signal.
                final Cursor cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query instead of once per
                    // row. getColumnIndexOrThrow throws if the table lacks a column, so a schema
                    // mismatch fails the Single rather than reading the wrong field.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    final int _cursorIndexOfTransportId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "transport_id");
                    final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    final int _cursorIndexOfSeries = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "series");
                    final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    final int _cursorIndexOfBeginDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "begin_date");
                    final int _cursorIndexOfEndDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
                    final int _cursorIndexOfCompanyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "company_name");
                    final int _cursorIndexOfCompanyLogoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "company_logo_url");
                    final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "images");
                    // Presized to the row count so the list does not grow during the loop.
                    final List<PolicyEntity> _result = new ArrayList<PolicyEntity>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        final PolicyEntity _item;
                        final long _tmpId;
                        // _id, transport_id and status are read without a NULL check and go
                        // straight into primitive fields.
                        _tmpId = cursor.getLong(_cursorIndexOfId);
                        final long _tmpTransportId;
                        _tmpTransportId = cursor.getLong(_cursorIndexOfTransportId);
                        final int _tmpStatus;
                        _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSeries;
                        // Each text column is checked for NULL first because what Cursor.getString
                        // returns for NULL is left to the cursor implementation. The check keeps a
                        // stored NULL as a Java null.
                        if (cursor.isNull(_cursorIndexOfSeries)) {
                            _tmpSeries = null;
                        } else {
                            _tmpSeries = cursor.getString(_cursorIndexOfSeries);
                        }
                        final String _tmpNumber;
                        if (cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpBeginDate;
                        if (cursor.isNull(_cursorIndexOfBeginDate)) {
                            _tmpBeginDate = null;
                        } else {
                            _tmpBeginDate = cursor.getString(_cursorIndexOfBeginDate);
                        }
                        final String _tmpEndDate;
                        if (cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmpEndDate = null;
                        } else {
                            _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
                        }
                        final String _tmpCompanyName;
                        if (cursor.isNull(_cursorIndexOfCompanyName)) {
                            _tmpCompanyName = null;
                        } else {
                            _tmpCompanyName = cursor.getString(_cursorIndexOfCompanyName);
                        }
                        final String _tmpCompanyLogoUrl;
                        if (cursor.isNull(_cursorIndexOfCompanyLogoUrl)) {
                            _tmpCompanyLogoUrl = null;
                        } else {
                            _tmpCompanyLogoUrl = cursor.getString(_cursorIndexOfCompanyLogoUrl);
                        }
                        final String _tmp;
                        if (cursor.isNull(_cursorIndexOfImages)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getString(_cursorIndexOfImages);
                        }
                        final List<Policy.Image> _tmpImages;
                        // Receives null when the images column is NULL, so toImageList decides
                        // what an entity with no stored images gets.
                        _tmpImages = imageConverter.toImageList(_tmp);
                        _item = new PolicyEntity(_tmpId,_tmpTransportId,_tmpStatus,_tmpSeries,_tmpNumber,_tmpBeginDate,_tmpEndDate,_tmpCompanyName,_tmpCompanyLogoUrl,_tmpImages);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even if a column lookup or row
                    // mapping throws.
                    cursor.close();
                }
            }
        });
    }

    /**
     * Same mapping as findByTransportId but filtered on _id. The Single emits a list rather than
     * one entity, and the list is empty when no row has this id.
     */
    @Override
    public Single<List<PolicyEntity>> findById(final long id) {
        final String _sql = "SELECT * FROM policies WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return RxRoom.createSingle(new Callable<List<PolicyEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<PolicyEntity> call() throws Exception {
                final Cursor cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    final int _cursorIndexOfTransportId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "transport_id");
                    final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    final int _cursorIndexOfSeries = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "series");
                    final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    final int _cursorIndexOfBeginDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "begin_date");
                    final int _cursorIndexOfEndDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
                    final int _cursorIndexOfCompanyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "company_name");
                    final int _cursorIndexOfCompanyLogoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "company_logo_url");
                    final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "images");
                    final List<PolicyEntity> _result = new ArrayList<PolicyEntity>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        final PolicyEntity _item;
                        final long _tmpId;
                        _tmpId = cursor.getLong(_cursorIndexOfId);
                        final long _tmpTransportId;
                        _tmpTransportId = cursor.getLong(_cursorIndexOfTransportId);
                        final int _tmpStatus;
                        _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSeries;
                        if (cursor.isNull(_cursorIndexOfSeries)) {
                            _tmpSeries = null;
                        } else {
                            _tmpSeries = cursor.getString(_cursorIndexOfSeries);
                        }
                        final String _tmpNumber;
                        if (cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpBeginDate;
                        if (cursor.isNull(_cursorIndexOfBeginDate)) {
                            _tmpBeginDate = null;
                        } else {
                            _tmpBeginDate = cursor.getString(_cursorIndexOfBeginDate);
                        }
                        final String _tmpEndDate;
                        if (cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmpEndDate = null;
                        } else {
                            _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
                        }
                        final String _tmpCompanyName;
                        if (cursor.isNull(_cursorIndexOfCompanyName)) {
                            _tmpCompanyName = null;
                        } else {
                            _tmpCompanyName = cursor.getString(_cursorIndexOfCompanyName);
                        }
                        final String _tmpCompanyLogoUrl;
                        if (cursor.isNull(_cursorIndexOfCompanyLogoUrl)) {
                            _tmpCompanyLogoUrl = null;
                        } else {
                            _tmpCompanyLogoUrl = cursor.getString(_cursorIndexOfCompanyLogoUrl);
                        }
                        final String _tmp;
                        if (cursor.isNull(_cursorIndexOfImages)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getString(_cursorIndexOfImages);
                        }
                        final List<Policy.Image> _tmpImages;
                        _tmpImages = imageConverter.toImageList(_tmp);
                        _item = new PolicyEntity(_tmpId,_tmpTransportId,_tmpStatus,_tmpSeries,_tmpNumber,_tmpBeginDate,_tmpEndDate,_tmpCompanyName,_tmpCompanyLogoUrl,_tmpImages);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
