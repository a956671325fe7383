/*
 * Maps rows of the dl table to DlEntity objects and back, and exposes each read and write as an
 * RxJava Single, Completable or Flowable that touches the database only when subscribed. The
 * constructor builds the reusable insert and update adapters and the shared delete and flag
 * statements, all from fixed SQL text. Write methods acquire or compile a statement, bind the
 * caller's values and run it in a write transaction. Read methods prepare and bind a pooled
 * RoomSQLiteQuery at call time, then map cursor columns by name into DlEntity, Integer or Boolean
 * values. The Flowable variants rerun their query whenever Room reports a change to dl.
 */
package app.license.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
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

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Data access for the dl table. Every write runs between database.beginTransaction() and database.endTransaction() in a
 * try/finally block, and database.setTransactionSuccessful() is reached only after the statement returns without
 * throwing. Every read closes its cursor in a finally block on every path.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LicenseDao extends DlRepository {
    // The Room database that every statement, transaction and cursor in this class runs against;
    // the adapters and shared statements built in the constructor are tied to this same instance.
    private final RoomDatabase database;

    // Prepared INSERT used by insert(); its bind() fills the nine placeholders in the same column
    // order the readers use to build a DlEntity.
    private final EntityInsertionAdapter<DlEntity> insertionAdapter;

    // Built around a DELETE keyed on _id; its bind() sets only the key, so no other field of the
    // passed entity affects which row goes.
    private final EntityDeletionOrUpdateAdapter<DlEntity> deletionAdapter;

    // Used by update(); it rewrites all nine columns of the row whose _id equals the entity's id.
    private final EntityDeletionOrUpdateAdapter<DlEntity> updateAdapter;

    // Shared compiled DELETE by _id; deleteById and removeById both reuse it through acquire and
    // release.
    private final SharedSQLiteStatement deleteQuery;

    // Shared compiled UPDATE that raises is_fines_loaded to 1 for one _id; setFinesLoaded is its
    // caller.
    private final SharedSQLiteStatement updateFinesQuery;

    // Only builds the adapter and statement holders from their SQL text; no SQL runs here, and
    // Room compiles each shared statement when it is first acquired.
    public LicenseDao(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DlEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes placeholders 1 to 9, which bind() below must fill in the
                // same order. OR IGNORE skips a row that breaks a constraint instead of failing,
                // and Room reports -1 as the id of a skipped row.
                return "INSERT OR IGNORE INTO `dl` (`_id`,`profile_document_id`,`number`,`issue_date`,`experience_start_date`,`name`,`surname`,`patronymic`,`is_fines_loaded`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final DlEntity value) {
                // Positions 1 and 2 take the row id and the profile document id with bindLong and
                // no null branch, unlike the text columns that follow.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getProfileDocumentId());
                // Each nullable text column gets an explicit bindNull, so a null field is stored
                // as SQL NULL and never passed to bindString.
                if (value.getNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNumber());
                }
                if (value.getIssueDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIssueDate());
                }
                if (value.getExperienceStartDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExperienceStartDate());
                }
                if (value.getName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getName());
                }
                if (value.getSurname() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSurname());
                }
                if (value.getPatronymic() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPatronymic());
                }
                // The flag is stored as the integer 1 or 0; the entity readers below treat any
                // nonzero value as true.
                stmt.bindLong(9, value.isFinesLoaded() ? 1L : 0L);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DlEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `dl` WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final DlEntity value) {
                // The single placeholder is the key, taken from the entity's id.
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DlEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception, so
                // the surrounding write never reaches database.setTransactionSuccessful().
                return "UPDATE OR ABORT `dl` SET `_id` = ?,`profile_document_id` = ?,`number` = ?,`issue_date` = ?,`experience_start_date` = ?,`name` = ?,`surname` = ?,`patronymic` = ?,`is_fines_loaded` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final DlEntity value) {
                // Positions 1 to 9 repeat the insert binding's column order, so a column added to
                // one binding must go at the same position in the other.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getProfileDocumentId());
                if (value.getNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNumber());
                }
                if (value.getIssueDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIssueDate());
                }
                if (value.getExperienceStartDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExperienceStartDate());
                }
                if (value.getName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getName());
                }
                if (value.getSurname() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSurname());
                }
                if (value.getPatronymic() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPatronymic());
                }
                stmt.bindLong(9, value.isFinesLoaded() ? 1L : 0L);
                // Position 10 is the WHERE key. It is the same id bound at position 1, so the row
                // keeps its _id. An entity whose id matches no row changes nothing and raises no
                // error.
                stmt.bindLong(10, value.getId());
            }
        };
        this.deleteQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The same DELETE as the deletion adapter, but bound from a bare id passed by the
                // caller instead of an entity.
                final String _query = "DELETE FROM dl WHERE _id = ?";
                return _query;
            }
        };
        this.updateFinesQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only ever sets the flag to 1; an update() with isFinesLoaded false is what
                // writes 0 back.
                final String _query = "UPDATE dl SET is_fines_loaded = 1 WHERE _id = ?";
                return _query;
            }
        };
    }

    // No extra classes are required by this DAO.
    public static List<Class<?>> emptyClassList() {
        // Collections.emptyList returns a shared immutable list, so a caller cannot add to it.
        return Collections.emptyList();
    }

    // Both deleteById and removeById go through the shared deleteQuery statement, so a change to
    // its SQL affects both.
    @Override
    public Completable deleteById(final long id) {
        // fromCallable defers the work: nothing is deleted until the Completable is subscribed,
        // and each subscription repeats the delete.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // acquire hands out the shared compiled statement, or a freshly compiled one if
                // another caller holds it. The release in the finally block returns it for reuse
                // even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteQuery.acquire();
                int _argIndex = 1;
                // The id is bound inside the callable on every run, because removeById uses the
                // same shared statement and may have bound a different id in between.
                _stmt.bindLong(_argIndex, id);
                database.beginTransaction();
                try {
                    // An id with no matching row deletes nothing and the Completable still
                    // completes normally.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteQuery.release(_stmt);
                }
            }
        });
    }

    // Deletes every row whose _id is in the list, as one statement in one transaction, so all
    // matches go together or none do.
    @Override
    public Completable deleteByIds(final List<Long> ids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The SQL is built on each call because the placeholder count follows the list
                // size. For ids [4, 9, 12], appendPlaceholders adds "?,?,?", giving DELETE FROM dl
                // WHERE _id IN (?,?,?). An empty list adds no placeholders and binds nothing.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM dl WHERE _id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled fresh for each run rather than taken from a shared holder, since the
                // statement text changes with the list size.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (final Long _item : ids) {
                    // A null element binds SQL NULL, which matches no _id, so it removes nothing
                    // while the other elements still apply.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    // Returns every row as a list. The SQL is prepared once when getAll() is called, and each
    // subscription of the Single reruns it against the table's current contents.
    @Override
    public Single<List<DlEntity>> getAll() {
        final String _sql = "SELECT * FROM dl";
        // The second argument is the number of bind arguments, zero for this query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<DlEntity>>() {
            @Override
            public List<DlEntity> call() throws Exception {
                // false asks DBUtil not to copy the cursor into memory first, and null passes no
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, so the column order of
                    // SELECT * does not matter; a missing column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
                    // Presized to the row count. An empty table gives an empty list, not an error.
                    final List<DlEntity> _result = new ArrayList<DlEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DlEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpProfileDocumentId;
                        _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
                        final String _tmpNumber;
                        // Each nullable text column is checked with isNull first, so SQL NULL
                        // becomes a Java null and not a string.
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
                        final String _tmpExperienceStartDate;
                        if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                            _tmpExperienceStartDate = null;
                        } else {
                            _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final boolean _tmpIsFinesLoaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
                        _tmpIsFinesLoaded = _tmp != 0;
                        // The constructor arguments follow the table's column order: id, profile
                        // document id, number, issue date, experience start date, name, surname,
                        // patronymic, flag.
                        _item = new DlEntity(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query goes back to Room only when this callable is garbage-collected, so
            // it stays usable for every subscription of the returned Single.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Looks up one row by _id. A missing row ends the Single with an error instead of a null
    // value.
    @Override
    public Single<DlEntity> getById(final long id) {
        final String _sql = "SELECT * FROM dl WHERE _id = ?";
        // The id is bound here, when getById is called, so the returned Single always queries that
        // id however many times it is subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return RxRoom.createSingle(new Callable<DlEntity>() {
            @Override
            public DlEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
                    final DlEntity _result;
                    // moveToFirst is false when no row has this id; otherwise only the first row
                    // is mapped.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpProfileDocumentId;
                        _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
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
                        final String _tmpExperienceStartDate;
                        if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                            _tmpExperienceStartDate = null;
                        } else {
                            _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final boolean _tmpIsFinesLoaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                        _tmpIsFinesLoaded = _tmp != 0;
                        _result = new DlEntity(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded);
                    } else {
                        _result = null;
                    }
                    // An absent row becomes an EmptyResultSetException that carries the SQL text,
                    // so subscribers get onError and never a null success.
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

    // Finds one row by its number column and fails with EmptyResultSetException when none matches.
    @Override
    public Single<DlEntity> getByNumber(final String number) {
        final String _sql = "SELECT * FROM dl WHERE number = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null number binds SQL NULL, and number = NULL is never true in SQL, so a null argument
        // always ends in the empty-result error below.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        return RxRoom.createSingle(new Callable<DlEntity>() {
            @Override
            public DlEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
                    final DlEntity _result;
                    // If several rows share the number, only the one the cursor returns first is
                    // mapped; the query has no ORDER BY, so which row that is is not fixed.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpProfileDocumentId;
                        _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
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
                        final String _tmpExperienceStartDate;
                        if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                            _tmpExperienceStartDate = null;
                        } else {
                            _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final boolean _tmpIsFinesLoaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                        _tmpIsFinesLoaded = _tmp != 0;
                        _result = new DlEntity(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded);
                    } else {
                        _result = null;
                    }
                    // As in getById, no match turns into an error that carries the SQL text.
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

    // Counts the rows of dl once per subscription.
    @Override
    public Single<Integer> count() {
        // COUNT(*) with no GROUP BY yields exactly one row, so an empty table gives 0 instead of
        // the empty-result error.
        final String _sql = "SELECT COUNT(*) FROM dl";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // Column 0 is the only column of the COUNT result.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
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

    // Returns the row ids Room reports for the inserted entities. It uses Single.fromCallable
    // directly and does no cursor work.
    @Override
    public Single<List<Long>> insert(final DlEntity... entities) {
        // The entities are written inside one write block. A throw from any of them skips
        // database.setTransactionSuccessful() for the whole batch. Duplicates do not throw, because of OR IGNORE.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.beginTransaction();
                try {
                    // The ids come back in the same order as the entities passed in, and an entity
                    // skipped by OR IGNORE contributes -1 at its position.
                    final List<Long> _result = insertionAdapter.insertAndReturnIdsList(entities);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    // Does the same work as deleteById, through the same shared statement and with the same
    // transaction handling.
    @Override
    public Completable removeById(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteQuery.acquire();
                int _argIndex = 1;
                // Rebound on each run for the same reason as in deleteById, because the two
                // methods share one compiled statement.
                _stmt.bindLong(_argIndex, id);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteQuery.release(_stmt);
                }
            }
        });
    }

    // Emits the row count on subscription and again after each change Room reports for dl.
    @Override
    public Flowable<Integer> observeCount() {
        // COUNT(_id) counts only rows whose _id is not NULL, while count() above uses COUNT(*).
        final String _sql = "SELECT COUNT(_id) FROM dl";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createFlowable reruns the callable on subscription and each time the dl table is
        // reported changed. false means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(database, false, new String[] {"dl"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    // Unlike count(), a null result is returned here rather than thrown;
                    // createFlowable skips a null result instead of emitting it.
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

    // Emits the full list of rows on subscription and after each change to dl; an empty table
    // emits an empty list.
    @Override
    public Flowable<List<DlEntity>> observeAll() {
        final String _sql = "SELECT * FROM dl";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, false, new String[] {"dl"}, new Callable<List<DlEntity>>() {
            @Override
            public List<DlEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
                    // The list is rebuilt from scratch on every rerun, so each emission is a new
                    // list reflecting the table at that moment.
                    final List<DlEntity> _result = new ArrayList<DlEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DlEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpProfileDocumentId;
                        _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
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
                        final String _tmpExperienceStartDate;
                        if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                            _tmpExperienceStartDate = null;
                        } else {
                            _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final boolean _tmpIsFinesLoaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                        _tmpIsFinesLoaded = _tmp != 0;
                        _item = new DlEntity(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded);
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

    // Streams one row by _id, re-reading it after each change to dl. Unlike getById, a missing row
    // does not raise an error.
    @Override
    public Flowable<DlEntity> observeById(final long id) {
        final String _sql = "SELECT * FROM dl WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once at call time; every rerun triggered by a table change queries this same id.
        _statement.bindLong(_argIndex, id);
        return RxRoom.createFlowable(database, false, new String[] {"dl"}, new Callable<DlEntity>() {
            @Override
            public DlEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
                    final DlEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpProfileDocumentId;
                        _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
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
                        final String _tmpExperienceStartDate;
                        if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                            _tmpExperienceStartDate = null;
                        } else {
                            _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final boolean _tmpIsFinesLoaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                        _tmpIsFinesLoaded = _tmp != 0;
                        _result = new DlEntity(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded);
                    } else {
                        _result = null;
                    }
                    // A missing row returns null, which createFlowable skips, so after the row is
                    // deleted the stream stops emitting instead of failing.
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

    // Streams the flag column alone, one element per row in cursor order, refreshed after each
    // change to dl.
    @Override
    public Flowable<List<Boolean>> observeFinesLoadedFlags() {
        final String _sql = "SELECT is_fines_loaded FROM dl";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, false, new String[] {"dl"}, new Callable<List<Boolean>>() {
            @Override
            public List<Boolean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Boolean> _result = new ArrayList<Boolean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Boolean _item;
                        final Integer _tmp;
                        // Here a NULL flag is kept as a null Integer, whereas the entity readers
                        // above read the column straight into a primitive with getInt.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        final Integer _tmpIsFinesLoaded;
                        _tmpIsFinesLoaded = _tmp;
                        // Maps 1 to true, 0 to false and NULL to null, so the list may hold null
                        // elements.
                        _item = _tmpIsFinesLoaded == null ? null : _tmpIsFinesLoaded != 0;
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

    // Rewrites every column of each entity's row, keyed by its id, as one transaction per
    // subscription.
    @Override
    public Completable update(final DlEntity... entities) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction opens before handleMultiple, so every entity in the batch shares
                // one commit.
                database.beginTransaction();
                try {
                    // All entities are updated inside one write block. An OR ABORT failure on any
                    // entity throws and skips database.setTransactionSuccessful() for the whole batch.
                    updateAdapter.handleMultiple(entities);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    // Removes every row with the given number, which may be more than one.
    @Override
    public Completable deleteByNumber(final String number) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Compiled fresh on every run and closed in the finally block, rather than held in
                // a shared statement like deleteQuery.
                final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM dl WHERE number = ?");
                // A null number binds SQL NULL, which matches no row, so nothing is deleted and
                // the Completable still completes.
                if (number == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, number);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    // The statement is closed after endTransaction, on the success path and the
                    // failure path alike.
                    _stmt.close();
                }
            }
        });
    }

    // Marks one row's fines as loaded by setting its flag to 1.
    @Override
    public Completable setFinesLoaded(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquires the shared flag statement; the release in the finally block returns it
                // even if the update throws.
                final SupportSQLiteStatement _stmt = updateFinesQuery.acquire();
                _stmt.bindLong(1, id);
                database.beginTransaction();
                try {
                    // An id with no row changes nothing and completes normally, and a row already
                    // flagged stays at 1.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    updateFinesQuery.release(_stmt);
                }
            }
        });
    }
}
