/*
 * Stores and reads order rows in the SQLite orders table through Room, exposing each query and
 * write as a deferred RxJava Single, Completable or Flowable whose work runs only when subscribed.
 * Writes go through one upsert adapter and a set of cached or per-call DELETE statements, each run
 * inside its own transaction that rolls back if the statement throws. Reads map every cursor row
 * column by column into OrderEntity, rebuilding the nested Person from three name columns and
 * decoding progress with the shared converters. The observe readers pair each order with the fines
 * row whose _id equals the order's fine_id, collecting all keys first and then loading fines in
 * batches through loadFines, all inside one transaction. Flowables re-run their query whenever a
 * table they list changes.
 */
package app.database.order;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.maps.model.LatLng;

import converters.PayStatusConverter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.syredex.android.common.database.fine.FineEntity;
import ru.syredex.android.common.entities.DiscountInfo;
import ru.syredex.android.common.entities.PayStatus;
import ru.syredex.android.common.entities.Person;

/**
 * Implements OrderRepository on top of one RoomDatabase handed in by the caller. It holds no row
 * data of its own, only statement objects and converters, so one instance can serve every call.
 * Column names appear as string literals in the insert query, in each reader and in loadFines.
 * Renaming a column means editing each of those places, because nothing here derives the names
 * from one shared source.
 */
public final class RoomOrderDao implements OrderRepository {
    /**
     * The single database that every method uses. It compiles statements, runs queries and
     * brackets each write in beginTransaction and endTransaction. loadFines sends its fines query
     * while an observe reader's transaction is still open, so the orders read and the fines read
     * fall inside that one transaction.
     */
    private final RoomDatabase database;

    /**
     * Upsert adapter for OrderEntity, built in the constructor. Its bind method writes 28 values
     * by position, so the order of the getters there must match the column list in its query
     * exactly. SQLite accepts any value type in any column, so a shifted index would quietly store
     * values under the wrong column rather than fail.
     */
    private final EntityInsertionAdapter<OrderEntity> orderInsertAdapter;

    /**
     * Converts the List<PayStatus> progress value to the string produced by toJson and back
     * through fromJson. The same instance handles the progress column of orders in every reader
     * and the progress column of fines in loadFines, so a change to its string form affects both
     * tables.
     */
    private final PayStatusConverter payStatusConverter = new PayStatusConverter();

    /**
     * Turns the coordinates and gibdd_coordinates text of fines rows into LatLng values. Only
     * loadFines uses it, because the orders columns read in this class include no coordinate
     * fields.
     */
    private final FineEntity.LatLngConverter latLngConverter = new FineEntity.LatLngConverter();

    /**
     * Turns the photos column of fines into a List<String> inside loadFines; the order readers
     * never call it.
     */
    private final FineEntity.PhotosConverter stringListConverter = new FineEntity.PhotosConverter();

    /**
     * Turns the discount_info column of fines into a DiscountInfo, again only inside loadFines.
     */
    private final FineEntity.DiscountInfoConverter discountInfoConverter = new FineEntity.DiscountInfoConverter();

    /**
     * Cached DELETE by an exact sts value. A SharedSQLiteStatement compiles its SQL on first use
     * and lends the same compiled statement from acquire until it is given back with release. Each
     * caller here therefore releases it in a finally block, so the next call can reuse it instead
     * of compiling another copy.
     */
    private final SharedSQLiteStatement deleteBySts;

    /**
     * Cached DELETE by an exact inn value, used by deleteByInn. A null argument binds NULL, which
     * no row equals, so such a call removes nothing.
     */
    private final SharedSQLiteStatement deleteByInn;

    /**
     * Cached DELETE by an exact license value, used by deleteByLicense; as with inn, a null
     * argument removes nothing.
     */
    private final SharedSQLiteStatement deleteByLicense;

    /**
     * Removes rows that carry a license and neither sts nor inn. Together with deleteStsOnly,
     * deleteInnOnly and deleteWithoutIds, these four filters sort rows by which of sts, license
     * and inn are set. A row with two or three of them set matches none of the four and is never
     * removed by any of them.
     */
    private final SharedSQLiteStatement deleteLicenseOnly;

    /**
     * Removes rows that carry an sts and neither license nor inn. A row holding both an sts and a
     * license survives it.
     */
    private final SharedSQLiteStatement deleteStsOnly;

    /**
     * Removes rows that carry an inn and neither sts nor license.
     */
    private final SharedSQLiteStatement deleteInnOnly;

    /**
     * Removes rows in which license, sts and inn are all NULL, the one combination that none of
     * the three single-identifier filters above reaches.
     */
    private final SharedSQLiteStatement deleteWithoutIds;
    /**
     * Removes rows whose status text is '0' or '5'. The literals are compared as text, so rows
     * with the status values 'notpaid', 'additionalAccrual' or 'in_progress' used elsewhere in
     * this class are kept.
     */
    private final SharedSQLiteStatement syncOrders;

    private final SharedSQLiteStatement deleteAllOrders;

    /**
     * Builds every statement object up front without touching the database. SharedSQLiteStatement
     * compiles its SQL only on the first acquire, so construction is cheap. A mistake in one of
     * these SQL strings would therefore surface only when its method first runs, not here.
     */
    public RoomOrderDao(RoomDatabase __db) {
        this.database = __db;
        // Anonymous insertion adapter: createQuery supplies the SQL text, and bind fills the
        // compiled statement for one entity. insert(orders) runs bind and then executes once for
        // each element of the array, reusing the one compiled statement.
        this.orderInsertAdapter = new EntityInsertionAdapter<OrderEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE turns this into an upsert. When the new row would break a
                // uniqueness constraint, SQLite deletes the conflicting row and inserts the new
                // one. Nothing is merged from the old row, so the stored row afterwards equals the
                // entity as bound, field for field.
                return "INSERT OR REPLACE INTO `orders` (`_id`,`amount`,`amount_to_pay`,`accrual_original_amount`,`number`,`sts`,`license`,`inn`,`date`,`uin`,`description`,`department_name`,`department_phone`,`status`,`img_url`,`file_url`,`entity_name`,`progress`,`closed_by_user`,`deleted_by_user`,`deleted_date`,`is_new_order`,`creation_date`,`fine_id`,`tax_id`,`name`,`surname`,`patronymic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OrderEntity entity) {
                // Positions 1 to 4 hold primitive longs and are always bound. _id comes from
                // getId, so callers pick the key, and under the OR REPLACE rule above an entity
                // whose id already exists replaces that stored row.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getAmount());
                stmt.bindLong(3, entity.getAmountToPay());
                stmt.bindLong(4, entity.getAccrualOriginalAmount());
                // Each nullable String field follows this pattern: null binds SQL NULL rather than
                // an empty string. That keeps the IS NULL filters, such as deleteWithoutIds, and
                // the Person rebuild in the readers working. Binding "" instead would make a row
                // count as having that value and change which bulk delete removes it.
                if (entity.getNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getNumber());
                }
                if (entity.getSts() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getSts());
                }
                if (entity.getLicense() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getLicense());
                }
                if (entity.getInn() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getInn());
                }
                // date is a primitive long, so it is bound without a null check, and every reader
                // reads it back with getLong.
                stmt.bindLong(9, entity.getDate());
                if (entity.getUin() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getUin());
                }
                if (entity.getDescription() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getDescription());
                }
                if (entity.getDepartmentName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getDepartmentName());
                }
                if (entity.getDepartmentPhone() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getDepartmentPhone());
                }
                if (entity.getStatus() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getStatus());
                }
                if (entity.getImgUrl() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getImgUrl());
                }
                if (entity.getFileUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getFileUrl());
                }
                if (entity.getEntityName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, entity.getEntityName());
                }
                // progress is turned into text by the converter first. Whatever the converter
                // returns for the list, null included, is stored as it is, and every reader hands
                // the stored text, or null, back through fromJson.
                final String __tmp = payStatusConverter.toJson(entity.getProgress());
                if (__tmp == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, __tmp);
                }
                // Booleans are stored as 1 or 0. The readers treat any non-zero integer as true,
                // so a value of 2 written by other code would still read back as true.
                stmt.bindLong(19, entity.getClosedByUser() ? 1L : 0L);
                stmt.bindLong(20, entity.getDeletedByUser() ? 1L : 0L);
                // deleted_date, like creation_date below, is a nullable Long and keeps NULL when
                // unset instead of collapsing to 0.
                if (entity.getDeletedDate() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, entity.getDeletedDate());
                }
                stmt.bindLong(22, entity.isNewOrder() ? 1L : 0L);
                if (entity.getCreationDate() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, entity.getCreationDate());
                }
                // getPaymentId is stored in the fine_id column. The observe readers use that
                // column as the key into the fines table, so an order with a null payment id gets
                // a null fine in its FullOrderEntity.
                if (entity.getPaymentId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, entity.getPaymentId());
                }
                // getRefundId is stored in the tax_id column. The readers restore it through
                // setRefundId, and no query in this class filters on it.
                if (entity.getRefundId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, entity.getRefundId());
                }
                // The embedded Person is flattened into the name, surname and patronymic columns.
                // It is fetched once into a local, so the getter runs a single time for both the
                // null check and the three field reads.
                final Person _tmpPerson = entity.getPerson();
                if (_tmpPerson != null) {
                    if (_tmpPerson.getName() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpPerson.getName());
                    }
                    if (_tmpPerson.getSurname() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpPerson.getSurname());
                    }
                    if (_tmpPerson.getPatronymic() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpPerson.getPatronymic());
                    }
                } else {
                    // A missing Person writes NULL to all three columns. The readers turn three
                    // NULLs back into a null Person, so Person(null, null, null) and no Person at
                    // all read back the same way after a round trip: both become null.
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
            }
        };
        // Statement behind deleteByStsNumber. Like the other cached statements here, its
        // createQuery runs only when the statement is first compiled, not when this object is
        // created.
        this.deleteBySts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE sts = ?";
                return _query;
            }
        };
        this.deleteByInn = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE inn = ?";
                return _query;
            }
        };
        this.deleteByLicense = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE license = ?";
                return _query;
            }
        };
        this.deleteLicenseOnly = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // IS NULL and IS NOT NULL are needed because comparing with = NULL is never true
                // in SQL. Written as sts = NULL, this filter would delete nothing at all.
                final String _query = "DELETE FROM orders WHERE (sts IS NULL AND license IS NOT NULL AND inn is NULL)";
                return _query;
            }
        };
        this.deleteStsOnly = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE (sts IS NOT NULL AND license IS NULL AND inn is NULL)";
                return _query;
            }
        };
        this.deleteInnOnly = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE (sts IS NULL AND license IS NULL AND inn is NOT NULL)";
                return _query;
            }
        };
        // Statement behind syncOrders(). It has no placeholders, so it is acquired and run without
        // any binding step.
        this.syncOrders = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM orders WHERE status = '0' OR status = '5'";
            }
        };
        this.deleteWithoutIds = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE license is NULL and sts is NULL and inn is NULL";
                return _query;
            }
        };
        this.deleteAllOrders = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list, so this class declares no other class as required by it.
     */
    public static List<Class<?>> getRequiredClasses() {
        return Collections.emptyList();
    }

    /**
     * Upserts any number of orders in one transaction: either every element is written or, if a
     * bind or execute throws, none are. Passing no orders is allowed and commits an empty
     * transaction. Nothing runs until the Completable is subscribed, and every new subscription
     * repeats the whole write.
     */
    @Override
    public Completable insert(final OrderEntity... orders) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // One transaction around the whole array also means Room checks for changed tables
                // once, when the transaction ends, and that check is how the observe Flowables
                // learn that orders changed and re-query.
                database.beginTransaction();
                try {
                    orderInsertAdapter.insert(orders);
                    // setTransactionSuccessful must follow the last write and come before
                    // endTransaction. If an exception skips it, endTransaction in the finally
                    // block rolls the whole batch back.
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Deletes the rows whose _id is in ids, building the IN list inside call because its length
     * varies. An empty list yields IN(), which SQLite accepts as matching nothing, so nothing is
     * deleted. A null element binds NULL and matches no row.
     */
    @Override
    public Completable delete(final List<Long> ids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Example: ids = [4, 9, 12] gives DELETE FROM orders WHERE _id IN(?,?,?) with 4, 9
                // and 12 bound to positions 1 to 3. The size is read inside call, at subscribe
                // time, so elements added to the list after delete() returns but before
                // subscription are included.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM orders WHERE _id IN(");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // A fresh statement is compiled on every call because the placeholder count
                // follows the list length, so it cannot be a cached SharedSQLiteStatement. Each
                // element takes one bind slot, so the list length also has to stay within SQLite's
                // limit on bound parameters per statement.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : ids) {
                    // Bind positions start at 1 and advance once per element, null ones included,
                    // so the number of bound values always equals the number of placeholders.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction begins, and only the
                // execute step falls inside it, which is enough to make the delete and its change
                // notification atomic.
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

    /**
     * Emits how many orders have status 'notpaid' and deleted_by_user equal to 0, re-running the
     * count each time the orders table changes. COUNT(*) returns one row, so each emission is an
     * integer, 0 when nothing matches.
     */
    @Override
    public Flowable<Integer> observeActive() {
        final String _sql = "SELECT COUNT(*) FROM orders WHERE (status = 'notpaid') AND deleted_by_user = 0";
        // The query has no arguments, so it is acquired with zero bind slots. The same
        // RoomSQLiteQuery is reused by every re-run of the Flowable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means each count runs without a wrapping transaction, which suffices for a single
        // SELECT. Only changes to the orders table trigger a re-query, and the Callable runs once
        // for each emission.
        return RxRoom.createFlowable(database, false, new String[] {"orders"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // DBUtil.query runs the prepared statement. The cursor is closed in the finally
                // block on every path, so a failure while reading the value does not leave it
                // open.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // moveToFirst lands on the only result row, and column 0 of that row holds the
                    // count.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled RoomSQLiteQuery cannot be released after the first run, because the
            // Flowable may call the Callable again on every table change. It goes back to Room's
            // pool only when the Callable object itself is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Counts rows whose inn is set, counting each row with a non-null _id. It runs once per
     * subscription and, unlike observeCount, looks at neither status nor deleted_by_user.
     */
    @Override
    public Single<Integer> getCount() {
        final String _sql = "SELECT COUNT(_id) FROM orders WHERE inn IS NOT NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createSingle calls the Callable when the Single is subscribed and emits its return
        // value. An exception thrown inside, such as EmptyResultSetException, arrives as the
        // Single's error instead.
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    // A missing scalar is reported as EmptyResultSetException rather than emitted,
                    // because an RxJava Single cannot carry a null value.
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

    /**
     * Like observeActive, but it also counts status 'additionalAccrual'. Both counts leave out rows
     * marked deleted_by_user.
     */
    @Override
    public Flowable<Integer> observeCount() {
        // The parentheses matter here: AND binds tighter than OR, so without them a row with
        // status 'additionalAccrual' would be counted even when deleted_by_user is 1.
        final String _sql = "SELECT COUNT(*) FROM orders WHERE (status = 'notpaid' OR status = 'additionalAccrual') AND deleted_by_user = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only the orders table is listed, so a change to fines never re-runs this count.
        return RxRoom.createFlowable(database, false, new String[] {"orders"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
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

    /**
     * Loads one order by _id and emits it, or fails with EmptyResultSetException when no row has
     * that id. The id is bound now, when findById is called, not when the Single is subscribed.
     */
    @Override
    public Single<OrderEntity> findById(final long id) {
        final String _sql = "SELECT * FROM orders WHERE _id = ?";
        // One bind slot for the id. The query object is captured by the Callable and reused if the
        // same Single is subscribed more than once, so each subscription reads the current row
        // again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return RxRoom.createSingle(new Callable<OrderEntity>() {
            @Override
            public OrderEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are looked up by column name, so the column order that SELECT *
                    // returns does not matter. getColumnIndexOrThrow fails if any listed column is
                    // missing from the table, for example after a schema change that drops or
                    // renames one of these names.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    // fine_id and tax_id are read into the PaymentId and RefundId fields,
                    // mirroring positions 24 and 25 of the insert adapter, so a round trip keeps
                    // both values in their fields.
                    final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final OrderEntity _result;
                    // Only the first row is read. If more than one row had this _id, the others
                    // would be ignored rather than reported.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        // Each nullable text column is checked with isNull first, so SQL NULL
                        // becomes Java null instead of whatever getString would return for a NULL
                        // cell.
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        // The raw progress text, possibly null, is passed straight to fromJson.
                        // What a null or malformed string decodes to is up to the converter, not
                        // to this method.
                        final List<PayStatus> _tmpProgress;
                        _tmpProgress = payStatusConverter.fromJson(_tmp);
                        final boolean _tmpClosedByUser;
                        // closed_by_user, deleted_by_user and is_new_order are read as integers
                        // and become true for any non-zero value, matching the 1 or 0 written by
                        // the insert adapter.
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final Person _tmpPerson;
                        // Person is null only when all three name columns are NULL. Example: name
                        // 'A' with NULL surname and patronymic gives Person('A', null, null),
                        // while three NULLs give no Person at all, matching how the insert adapter
                        // writes a null Person.
                        if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                            _tmpPerson = null;
                        } else {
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
                            _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        }
                        // The constructor takes 24 values. fine_id and tax_id are not among them
                        // and are applied afterwards through setPaymentId and setRefundId, before
                        // the object leaves this method.
                        _result = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpPaymentId;
                        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                            _tmpPaymentId = null;
                        } else {
                            _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                        }
                        _result.setPaymentId(_tmpPaymentId);
                        final Long _tmpRefundId;
                        if (_cursor.isNull(_cursorIndexOfRefundId)) {
                            _tmpRefundId = null;
                        } else {
                            _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                        }
                        _result.setRefundId(_tmpRefundId);
                    } else {
                        _result = null;
                    }
                    // Turns a missing row into an error of the Single rather than a null value,
                    // which a Single could not emit.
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

    /**
     * Returns every order whose inn equals the argument. The query has no ORDER BY, so the list
     * follows whatever order SQLite yields; it is empty when nothing matches.
     */
    @Override
    public Single<List<OrderEntity>> getOrdersByInn(final String inn) {
        final String _sql = "SELECT * FROM orders WHERE inn = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null inn is bound as NULL. inn = NULL is never true, so getOrdersByInn(null) returns
        // an empty list rather than the rows that have no inn; those rows are reachable only
        // through IS NULL filters.
        if (inn == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, inn);
        }
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                // The query runs at subscribe time, against the value bound when getOrdersByInn
                // was called.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    // getCount sizes the list to the number of result rows, so the ArrayList does
                    // not need to grow while it is filled.
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    // A fresh cursor starts before its first row, so moveToNext visits every row
                    // from the first; an empty result skips the loop and an empty list is
                    // returned.
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        // Amounts are read as longs and passed on unchanged; no scaling or
                        // rounding happens in this class, so the values match what the insert
                        // adapter bound.
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        final List<PayStatus> _tmpProgress;
                        // Each row decodes its own progress list, so two orders never share one
                        // decoded list object through this method.
                        _tmpProgress = payStatusConverter.fromJson(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final Person _tmpPerson;
                        // A new Person is built for every row that has at least one name column
                        // set, so two orders with identical names still hold separate Person
                        // objects.
                        if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                            _tmpPerson = null;
                        } else {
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
                            _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        }
                        _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpPaymentId;
                        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                            _tmpPaymentId = null;
                        } else {
                            _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                        }
                        // The payment and refund ids are set before the item is added to the list,
                        // so callers never see an element without them.
                        _item.setPaymentId(_tmpPaymentId);
                        final Long _tmpRefundId;
                        if (_cursor.isNull(_cursorIndexOfRefundId)) {
                            _tmpRefundId = null;
                        } else {
                            _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                        }
                        _item.setRefundId(_tmpRefundId);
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

    /**
     * Same mapping as getOrdersByInn, but filtering on the license column by exact text. A null
     * license again binds NULL and matches no row.
     */
    @Override
    public Single<List<OrderEntity>> getOrdersByDl(final String license) {
        final String _sql = "SELECT * FROM orders WHERE license = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (license == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, license);
        }
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    // The list is sized from the cursor's row count, which equals the number of
                    // orders with that license.
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        final List<PayStatus> _tmpProgress;
                        // As in the other readers, the progress text goes through the shared
                        // payStatusConverter, so this method and the observe readers decode the
                        // same string the same way.
                        _tmpProgress = payStatusConverter.fromJson(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final Person _tmpPerson;
                        // The three-way NULL test mirrors the three NULLs the insert adapter
                        // writes for a missing Person, keeping the two sides consistent.
                        if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                            _tmpPerson = null;
                        } else {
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
                            _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        }
                        _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpPaymentId;
                        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                            _tmpPaymentId = null;
                        } else {
                            _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                        }
                        _item.setPaymentId(_tmpPaymentId);
                        final Long _tmpRefundId;
                        if (_cursor.isNull(_cursorIndexOfRefundId)) {
                            _tmpRefundId = null;
                        } else {
                            _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                        }
                        // tax_id is set last, after fine_id, and neither depends on the other.
                        _item.setRefundId(_tmpRefundId);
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

    /**
     * Filters on the sts column by exact text match. The parameter is named status, but it is
     * compared with sts, not with the status column that observeActive and findIds use.
     */
    @Override
    public Single<List<OrderEntity>> getOrdersBySts(final String status) {
        final String _sql = "SELECT * FROM orders WHERE sts = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, so rows whose sts is NULL are not returned; the result is
        // then an empty list.
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        // accrual_original_amount is read like amount and amount_to_pay, as a
                        // plain long with no null check, following the primitive long the insert
                        // adapter binds.
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        // date is read unconditionally with getLong, mirroring the unconditional
                        // bind of this primitive long in the insert adapter.
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        final List<PayStatus> _tmpProgress;
                        // Decoding happens per row inside the loop, so a slow converter multiplies
                        // with the number of rows returned.
                        _tmpProgress = payStatusConverter.fromJson(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final Person _tmpPerson;
                        if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                            _tmpPerson = null;
                        } else {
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
                            _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        }
                        _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpPaymentId;
                        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                            _tmpPaymentId = null;
                        } else {
                            _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                        }
                        _item.setPaymentId(_tmpPaymentId);
                        final Long _tmpRefundId;
                        if (_cursor.isNull(_cursorIndexOfRefundId)) {
                            _tmpRefundId = null;
                        } else {
                            _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                        }
                        _item.setRefundId(_tmpRefundId);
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

    /**
     * Loads the orders whose _id is in ids, binding the list when getByIds is called. Example: ids
     * = [7, null, 7] builds IN (?,?,?) with 7, NULL and 7; the NULL matches nothing and the
     * repeated 7 still returns that row once, because IN only tests membership.
     */
    @Override
    public Single<List<OrderEntity>> getByIds(final List<Long> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM orders WHERE _id IN (");
        // An empty list builds IN (), which matches no row, so the Single emits an empty list
        // rather than failing.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bind slot per element, so the number of ids must stay within SQLite's limit on bound
        // parameters for the statement to be prepared; loadFines splits its keys for that reason,
        // this method does not split.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    // Result order follows the cursor, not the order of ids, since the query has
                    // no ORDER BY; callers that need their own order must sort the result
                    // themselves.
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item_1;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        final List<PayStatus> _tmpProgress;
                        _tmpProgress = payStatusConverter.fromJson(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final Person _tmpPerson;
                        if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                            _tmpPerson = null;
                        } else {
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
                            _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        }
                        _item_1 = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpPaymentId;
                        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                            _tmpPaymentId = null;
                        } else {
                            _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                        }
                        _item_1.setPaymentId(_tmpPaymentId);
                        final Long _tmpRefundId;
                        if (_cursor.isNull(_cursorIndexOfRefundId)) {
                            _tmpRefundId = null;
                        } else {
                            _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                        }
                        _item_1.setRefundId(_tmpRefundId);
                        _result.add(_item_1);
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

    /**
     * Returns every order row without any filter, including rows with deleted_by_user set, so
     * callers that must hide such rows have to check the flag themselves.
     */
    @Override
    public Single<List<OrderEntity>> getAll() {
        final String _sql = "SELECT * FROM orders";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    // The list holds one OrderEntity per row of the table at the moment the query
                    // runs; later changes are not seen, unlike observeAll.
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        final List<PayStatus> _tmpProgress;
                        // Progress decoding is the same as in the filtered readers, so getAll and
                        // getOrdersByInn return equal objects for the same row.
                        _tmpProgress = payStatusConverter.fromJson(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final Person _tmpPerson;
                        if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                            _tmpPerson = null;
                        } else {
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
                            _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        }
                        _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpPaymentId;
                        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                            _tmpPaymentId = null;
                        } else {
                            _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                        }
                        _item.setPaymentId(_tmpPaymentId);
                        final Long _tmpRefundId;
                        if (_cursor.isNull(_cursorIndexOfRefundId)) {
                            _tmpRefundId = null;
                        } else {
                            _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                        }
                        _item.setRefundId(_tmpRefundId);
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

    /**
     * Takes no argument and removes only the rows whose sole identifier is inn, with sts and
     * license both NULL. Rows that also carry an sts or license stay in the table.
     */
    @Override
    public Completable deleteAllByInn() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // acquire lends the cached compiled statement. Releasing it in finally, after
                // endTransaction, lets the next call reuse it even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteInnOnly.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteInnOnly.release(_stmt);
                }
            }
        });
    }

    /**
     * Deletes every row whose sts equals the argument. The value is bound inside call, when the
     * Completable is subscribed, onto the statement just acquired, so each subscription binds it
     * again before executing.
     */
    @Override
    public Completable deleteByStsNumber(final String status) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteBySts.acquire();
                int _argIndex = 1;
                // A null argument binds NULL; sts = NULL is never true, so deleteByStsNumber(null)
                // removes nothing, not the rows without an sts.
                if (status == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, status);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteBySts.release(_stmt);
                }
            }
        });
    }

    /**
     * Removes only rows whose sole identifier is sts, with license and inn both NULL. It does not
     * look at the sts value itself.
     */
    @Override
    public Completable deleteAllBySts() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteStsOnly.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteStsOnly.release(_stmt);
                }
            }
        });
    }

    /**
     * Deletes rows whose sts is not in the list. Example: statuses = [A, B] keeps a row with sts
     * A, deletes one with sts C and keeps one with sts NULL, since NULL IN (...) is NULL and NOT
     * NULL is not true. The empty-list and null-element rules described at deleteByInnNotIn hold
     * here as well.
     */
    @Override
    public Completable deleteByStsNotIn(final List<String> statuses) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM orders WHERE NOT sts IN (");
                final int _inputSize = statuses.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled afresh on each run because the placeholder count depends on the list,
                // just as in delete(ids).
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : statuses) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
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

    /**
     * Deletes every row whose inn equals the argument, in one transaction; rows with other inn
     * values or NULL inn are untouched.
     */
    @Override
    public Completable deleteByInn(final String inn) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByInn.acquire();
                int _argIndex = 1;
                if (inn == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, inn);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteByInn.release(_stmt);
                }
            }
        });
    }

    /**
     * Deletes every row whose license equals the argument. A null license removes nothing, for the
     * same reason as in deleteByStsNumber.
     */
    @Override
    public Completable deleteByLicense(final String license) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByLicense.acquire();
                int _argIndex = 1;
                if (license == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, license);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteByLicense.release(_stmt);
                }
            }
        });
    }

    /**
     * Deletes rows whose license is not in the list. Example: licenses = [X] deletes a row with
     * license Y, keeps X and keeps NULL. With licenses = [X, null], a row with license Y gives Y
     * IN (X, NULL), which is NULL, so it stays; with licenses = [] every row goes, NULL license
     * included, because an empty IN is false for any value.
     */
    @Override
    public Completable deleteByDlNotIn(final List<String> licenses) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM orders WHERE NOT license IN (");
                final int _inputSize = licenses.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : licenses) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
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

    @Override
    public Completable deleteByInnNotIn(final List<String> inns) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                // The same NOT ... IN rules hold as in deleteByDlNotIn. Rows with a NULL inn
                // survive. An empty list deletes every row in the table. One null element in inns
                // stops every deletion, because each non-matching comparison becomes NULL.
                _stringBuilder.append("DELETE FROM orders WHERE NOT inn IN (");
                final int _inputSize = inns.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // One bind slot per element, so the list length is bounded by SQLite's limit on
                // bound parameters, like the other IN-list methods here.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : inns) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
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

    /**
     * Removes only rows whose sole identifier is license, with sts and inn both NULL; the license
     * value itself is not checked.
     */
    @Override
    public Completable deleteAllByDl() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteLicenseOnly.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteLicenseOnly.release(_stmt);
                }
            }
        });
    }

    /**
     * Removes rows that have none of sts, license and inn. None of the single-identifier bulk
     * deletes above reaches these rows, so this is the bulk delete meant for them.
     */
    public Completable deleteWithoutDocument() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteWithoutIds.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteWithoutIds.release(_stmt);
                }
            }
        });
    }

    /**
     * Runs the cached status filter described at the syncOrders field inside one transaction and
     * only reports completion; it returns nothing from the rows it deletes.
     */
    @Override
    public Completable syncOrders() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = syncOrders.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    syncOrders.release(_stmt);
                }
            }
        });
    }

    /**
     * Emits the _id of every order with status 'in_progress', in the order the query returns them,
     * or an empty list when there are none.
     */
    @Override
    public Single<List<Long>> findIds() {
        final String _sql = "SELECT _id FROM orders WHERE status = 'in_progress'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _item;
                        // _id is read as a nullable Long, so a NULL id would be added to the list
                        // as a null element rather than skipped.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getLong(0);
                        }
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

    /**
     * Emits every order paired with its fine, re-running whenever the orders or fines table
     * changes. Each run reads orders, collects their fine_id values, loads the matching fines in
     * batches and builds one FullOrderEntity per order row, all inside one transaction.
     */
    @Override
    public Flowable<List<FullOrderEntity>> observeAll() {
        final String _sql = "SELECT * FROM orders";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both table names are listed because a change to a fine alone must refresh the pairs,
        // even when no order row changed.
        return RxRoom.createFlowable(database, true, new String[] {"fines","orders"}, new Callable<List<FullOrderEntity>>() {
            @Override
            public List<FullOrderEntity> call() throws Exception {
                // The transaction spans the orders query and every fines query in loadFines, so a
                // write landing between them cannot pair orders with fines from a different state
                // of the database.
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                        final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                        final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                        final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                        final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                        // First pass over the cursor: collect the distinct fine_id values as keys
                        // with null values. LongSparseArray keeps one entry per key, so ten orders
                        // sharing one fine_id produce one key and one lookup.
                        final LongSparseArray<FineEntity> _collectionFines = new LongSparseArray<FineEntity>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfPaymentId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfPaymentId);
                                _collectionFines.put(_tmpKey, null);
                            }
                        }
                        // Rewind to before the first row. Without this step the second loop's
                        // moveToNext would return false at once and the result would be empty.
                        _cursor.moveToPosition(-1);
                        // Fills each key's value with the loaded FineEntity; keys with no matching
                        // fines row keep their null value.
                        loadFines(_collectionFines);
                        // The list is sized to the orders row count, since the second pass adds
                        // exactly one pair per row.
                        final List<FullOrderEntity> _result = new ArrayList<FullOrderEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final OrderEntity _tmpOrder;
                            // An order object is built unless every one of the 28 columns is NULL,
                            // in which case the pair carries a null order instead.
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfAmountToPay) && _cursor.isNull(_cursorIndexOfAccrualOriginalAmount) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfSts) && _cursor.isNull(_cursorIndexOfLicense) && _cursor.isNull(_cursorIndexOfInn) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfUin) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDepartmentName) && _cursor.isNull(_cursorIndexOfDepartmentPhone) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfImgUrl) && _cursor.isNull(_cursorIndexOfFileUrl) && _cursor.isNull(_cursorIndexOfEntityName) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfClosedByUser) && _cursor.isNull(_cursorIndexOfDeletedByUser) && _cursor.isNull(_cursorIndexOfDeletedDate) && _cursor.isNull(_cursorIndexOfIsNewOrder) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfPaymentId) && _cursor.isNull(_cursorIndexOfRefundId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpAmount;
                                _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                                final long _tmpAmountToPay;
                                _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                                final long _tmpAccrualOriginalAmount;
                                _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                                final String _tmpNumber;
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null;
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                                }
                                final String _tmpSts;
                                if (_cursor.isNull(_cursorIndexOfSts)) {
                                    _tmpSts = null;
                                } else {
                                    _tmpSts = _cursor.getString(_cursorIndexOfSts);
                                }
                                final String _tmpLicense;
                                if (_cursor.isNull(_cursorIndexOfLicense)) {
                                    _tmpLicense = null;
                                } else {
                                    _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                                }
                                final String _tmpInn;
                                if (_cursor.isNull(_cursorIndexOfInn)) {
                                    _tmpInn = null;
                                } else {
                                    _tmpInn = _cursor.getString(_cursorIndexOfInn);
                                }
                                final long _tmpDate;
                                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                                final String _tmpUin;
                                if (_cursor.isNull(_cursorIndexOfUin)) {
                                    _tmpUin = null;
                                } else {
                                    _tmpUin = _cursor.getString(_cursorIndexOfUin);
                                }
                                final String _tmpDescription;
                                if (_cursor.isNull(_cursorIndexOfDescription)) {
                                    _tmpDescription = null;
                                } else {
                                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                }
                                final String _tmpDepartmentName;
                                if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                                    _tmpDepartmentName = null;
                                } else {
                                    _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                                }
                                final String _tmpDepartmentPhone;
                                if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                                    _tmpDepartmentPhone = null;
                                } else {
                                    _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                                }
                                final String _tmpStatus;
                                if (_cursor.isNull(_cursorIndexOfStatus)) {
                                    _tmpStatus = null;
                                } else {
                                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                }
                                final String _tmpImgUrl;
                                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                    _tmpImgUrl = null;
                                } else {
                                    _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                                }
                                final String _tmpFileUrl;
                                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                                    _tmpFileUrl = null;
                                } else {
                                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                                }
                                final String _tmpEntityName;
                                if (_cursor.isNull(_cursorIndexOfEntityName)) {
                                    _tmpEntityName = null;
                                } else {
                                    _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                                }
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfProgress)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfProgress);
                                }
                                final List<PayStatus> _tmpProgress;
                                _tmpProgress = payStatusConverter.fromJson(_tmp);
                                final boolean _tmpClosedByUser;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                                _tmpClosedByUser = _tmp_1 != 0;
                                final boolean _tmpDeletedByUser;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                                _tmpDeletedByUser = _tmp_2 != 0;
                                final Long _tmpDeletedDate;
                                if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                                    _tmpDeletedDate = null;
                                } else {
                                    _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                                }
                                final boolean _tmpIsNewOrder;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                                _tmpIsNewOrder = _tmp_3 != 0;
                                final Long _tmpCreationDate;
                                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                                    _tmpCreationDate = null;
                                } else {
                                    _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                                }
                                final Person _tmpPerson;
                                if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                                    _tmpPerson = null;
                                } else {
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
                                    _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                                }
                                _tmpOrder = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                                final Long _tmpPaymentId;
                                if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                                    _tmpPaymentId = null;
                                } else {
                                    _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                                }
                                _tmpOrder.setPaymentId(_tmpPaymentId);
                                final Long _tmpRefundId;
                                if (_cursor.isNull(_cursorIndexOfRefundId)) {
                                    _tmpRefundId = null;
                                } else {
                                    _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                                }
                                _tmpOrder.setRefundId(_tmpRefundId);
                            } else {
                                _tmpOrder = null;
                            }
                            final FineEntity _tmpFine;
                            // The fine is looked up by the row's fine_id in the map that loadFines
                            // filled. Orders sharing a fine_id receive the same FineEntity
                            // instance, so mutating the fine of one pair changes it for the
                            // others.
                            if (!_cursor.isNull(_cursorIndexOfPaymentId)) {
                                _tmpFine = _collectionFines.get(_cursor.getLong(_cursorIndexOfPaymentId));
                            } else {
                                _tmpFine = null;
                            }
                            final FullOrderEntity _item;
                            // One FullOrderEntity per order row, in cursor order, so the list has
                            // exactly as many elements as the query returned rows.
                            _item = new FullOrderEntity(_tmpOrder,_tmpFine);
                            _result.add(_item);
                        }
                        // Marked successful only after the whole list is built. An exception while
                        // mapping skips this call, and endTransaction in the outer finally then
                        // ends the transaction without success.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed before the transaction ends, because the inner
                        // finally runs before the outer one.
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same pairing as observeAll, limited to orders whose sts column equals the argument. The
     * argument is bound once here and every re-run reuses it; a null argument binds NULL, so every
     * emission is an empty list.
     */
    @Override
    public Flowable<List<FullOrderEntity>> observeByStatus(final String status) {
        final String _sql = "SELECT * FROM orders WHERE sts = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        return RxRoom.createFlowable(database, true, new String[] {"fines","orders"}, new Callable<List<FullOrderEntity>>() {
            @Override
            public List<FullOrderEntity> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                        final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                        final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                        final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                        final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                        final LongSparseArray<FineEntity> _collectionFines = new LongSparseArray<FineEntity>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfPaymentId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfPaymentId);
                                _collectionFines.put(_tmpKey, null);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        // loadFines is called even when no order has a fine_id; it returns at once
                        // for an empty map, so rows without fines cost no fines query.
                        loadFines(_collectionFines);
                        final List<FullOrderEntity> _result = new ArrayList<FullOrderEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final OrderEntity _tmpOrder;
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfAmountToPay) && _cursor.isNull(_cursorIndexOfAccrualOriginalAmount) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfSts) && _cursor.isNull(_cursorIndexOfLicense) && _cursor.isNull(_cursorIndexOfInn) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfUin) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDepartmentName) && _cursor.isNull(_cursorIndexOfDepartmentPhone) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfImgUrl) && _cursor.isNull(_cursorIndexOfFileUrl) && _cursor.isNull(_cursorIndexOfEntityName) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfClosedByUser) && _cursor.isNull(_cursorIndexOfDeletedByUser) && _cursor.isNull(_cursorIndexOfDeletedDate) && _cursor.isNull(_cursorIndexOfIsNewOrder) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfPaymentId) && _cursor.isNull(_cursorIndexOfRefundId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpAmount;
                                _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                                final long _tmpAmountToPay;
                                _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                                final long _tmpAccrualOriginalAmount;
                                _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                                final String _tmpNumber;
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null;
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                                }
                                final String _tmpSts;
                                if (_cursor.isNull(_cursorIndexOfSts)) {
                                    _tmpSts = null;
                                } else {
                                    _tmpSts = _cursor.getString(_cursorIndexOfSts);
                                }
                                final String _tmpLicense;
                                if (_cursor.isNull(_cursorIndexOfLicense)) {
                                    _tmpLicense = null;
                                } else {
                                    _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                                }
                                final String _tmpInn;
                                if (_cursor.isNull(_cursorIndexOfInn)) {
                                    _tmpInn = null;
                                } else {
                                    _tmpInn = _cursor.getString(_cursorIndexOfInn);
                                }
                                final long _tmpDate;
                                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                                final String _tmpUin;
                                if (_cursor.isNull(_cursorIndexOfUin)) {
                                    _tmpUin = null;
                                } else {
                                    _tmpUin = _cursor.getString(_cursorIndexOfUin);
                                }
                                final String _tmpDescription;
                                if (_cursor.isNull(_cursorIndexOfDescription)) {
                                    _tmpDescription = null;
                                } else {
                                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                }
                                final String _tmpDepartmentName;
                                if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                                    _tmpDepartmentName = null;
                                } else {
                                    _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                                }
                                final String _tmpDepartmentPhone;
                                if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                                    _tmpDepartmentPhone = null;
                                } else {
                                    _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                                }
                                final String _tmpStatus;
                                if (_cursor.isNull(_cursorIndexOfStatus)) {
                                    _tmpStatus = null;
                                } else {
                                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                }
                                final String _tmpImgUrl;
                                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                    _tmpImgUrl = null;
                                } else {
                                    _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                                }
                                final String _tmpFileUrl;
                                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                                    _tmpFileUrl = null;
                                } else {
                                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                                }
                                final String _tmpEntityName;
                                if (_cursor.isNull(_cursorIndexOfEntityName)) {
                                    _tmpEntityName = null;
                                } else {
                                    _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                                }
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfProgress)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfProgress);
                                }
                                final List<PayStatus> _tmpProgress;
                                _tmpProgress = payStatusConverter.fromJson(_tmp);
                                final boolean _tmpClosedByUser;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                                _tmpClosedByUser = _tmp_1 != 0;
                                final boolean _tmpDeletedByUser;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                                _tmpDeletedByUser = _tmp_2 != 0;
                                final Long _tmpDeletedDate;
                                if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                                    _tmpDeletedDate = null;
                                } else {
                                    _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                                }
                                final boolean _tmpIsNewOrder;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                                _tmpIsNewOrder = _tmp_3 != 0;
                                final Long _tmpCreationDate;
                                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                                    _tmpCreationDate = null;
                                } else {
                                    _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                                }
                                final Person _tmpPerson;
                                if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                                    _tmpPerson = null;
                                } else {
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
                                    _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                                }
                                _tmpOrder = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                                final Long _tmpPaymentId;
                                if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                                    _tmpPaymentId = null;
                                } else {
                                    _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                                }
                                _tmpOrder.setPaymentId(_tmpPaymentId);
                                final Long _tmpRefundId;
                                if (_cursor.isNull(_cursorIndexOfRefundId)) {
                                    _tmpRefundId = null;
                                } else {
                                    _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                                }
                                _tmpOrder.setRefundId(_tmpRefundId);
                            } else {
                                _tmpOrder = null;
                            }
                            final FineEntity _tmpFine;
                            // A NULL fine_id skips the map lookup altogether, and the pair gets a
                            // null fine.
                            if (!_cursor.isNull(_cursorIndexOfPaymentId)) {
                                _tmpFine = _collectionFines.get(_cursor.getLong(_cursorIndexOfPaymentId));
                            } else {
                                _tmpFine = null;
                            }
                            final FullOrderEntity _item;
                            _item = new FullOrderEntity(_tmpOrder,_tmpFine);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same pairing as observeAll, limited to orders whose license equals the argument; it is
     * re-emitted on changes to either table, even when none of them affect this license.
     */
    @Override
    public Flowable<List<FullOrderEntity>> observeByLicense(final String license) {
        final String _sql = "SELECT * FROM orders WHERE license = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (license == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, license);
        }
        return RxRoom.createFlowable(database, true, new String[] {"fines","orders"}, new Callable<List<FullOrderEntity>>() {
            @Override
            public List<FullOrderEntity> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                        final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                        final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                        final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                        final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                        final LongSparseArray<FineEntity> _collectionFines = new LongSparseArray<FineEntity>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfPaymentId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfPaymentId);
                                _collectionFines.put(_tmpKey, null);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        // With n distinct fine_id values, loadFines sends one fines query when n
                        // is within the bind limit, and otherwise one query per chunk of keys.
                        loadFines(_collectionFines);
                        final List<FullOrderEntity> _result = new ArrayList<FullOrderEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final OrderEntity _tmpOrder;
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfAmountToPay) && _cursor.isNull(_cursorIndexOfAccrualOriginalAmount) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfSts) && _cursor.isNull(_cursorIndexOfLicense) && _cursor.isNull(_cursorIndexOfInn) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfUin) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDepartmentName) && _cursor.isNull(_cursorIndexOfDepartmentPhone) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfImgUrl) && _cursor.isNull(_cursorIndexOfFileUrl) && _cursor.isNull(_cursorIndexOfEntityName) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfClosedByUser) && _cursor.isNull(_cursorIndexOfDeletedByUser) && _cursor.isNull(_cursorIndexOfDeletedDate) && _cursor.isNull(_cursorIndexOfIsNewOrder) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfPaymentId) && _cursor.isNull(_cursorIndexOfRefundId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpAmount;
                                _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                                final long _tmpAmountToPay;
                                _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                                final long _tmpAccrualOriginalAmount;
                                _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                                final String _tmpNumber;
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null;
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                                }
                                final String _tmpSts;
                                if (_cursor.isNull(_cursorIndexOfSts)) {
                                    _tmpSts = null;
                                } else {
                                    _tmpSts = _cursor.getString(_cursorIndexOfSts);
                                }
                                final String _tmpLicense;
                                if (_cursor.isNull(_cursorIndexOfLicense)) {
                                    _tmpLicense = null;
                                } else {
                                    _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                                }
                                final String _tmpInn;
                                if (_cursor.isNull(_cursorIndexOfInn)) {
                                    _tmpInn = null;
                                } else {
                                    _tmpInn = _cursor.getString(_cursorIndexOfInn);
                                }
                                final long _tmpDate;
                                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                                final String _tmpUin;
                                if (_cursor.isNull(_cursorIndexOfUin)) {
                                    _tmpUin = null;
                                } else {
                                    _tmpUin = _cursor.getString(_cursorIndexOfUin);
                                }
                                final String _tmpDescription;
                                if (_cursor.isNull(_cursorIndexOfDescription)) {
                                    _tmpDescription = null;
                                } else {
                                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                }
                                final String _tmpDepartmentName;
                                if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                                    _tmpDepartmentName = null;
                                } else {
                                    _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                                }
                                final String _tmpDepartmentPhone;
                                if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                                    _tmpDepartmentPhone = null;
                                } else {
                                    _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                                }
                                final String _tmpStatus;
                                if (_cursor.isNull(_cursorIndexOfStatus)) {
                                    _tmpStatus = null;
                                } else {
                                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                }
                                final String _tmpImgUrl;
                                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                    _tmpImgUrl = null;
                                } else {
                                    _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                                }
                                final String _tmpFileUrl;
                                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                                    _tmpFileUrl = null;
                                } else {
                                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                                }
                                final String _tmpEntityName;
                                if (_cursor.isNull(_cursorIndexOfEntityName)) {
                                    _tmpEntityName = null;
                                } else {
                                    _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                                }
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfProgress)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfProgress);
                                }
                                final List<PayStatus> _tmpProgress;
                                _tmpProgress = payStatusConverter.fromJson(_tmp);
                                final boolean _tmpClosedByUser;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                                _tmpClosedByUser = _tmp_1 != 0;
                                final boolean _tmpDeletedByUser;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                                _tmpDeletedByUser = _tmp_2 != 0;
                                final Long _tmpDeletedDate;
                                if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                                    _tmpDeletedDate = null;
                                } else {
                                    _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                                }
                                final boolean _tmpIsNewOrder;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                                _tmpIsNewOrder = _tmp_3 != 0;
                                final Long _tmpCreationDate;
                                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                                    _tmpCreationDate = null;
                                } else {
                                    _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                                }
                                final Person _tmpPerson;
                                if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                                    _tmpPerson = null;
                                } else {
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
                                    _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                                }
                                _tmpOrder = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                                final Long _tmpPaymentId;
                                if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                                    _tmpPaymentId = null;
                                } else {
                                    _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                                }
                                _tmpOrder.setPaymentId(_tmpPaymentId);
                                final Long _tmpRefundId;
                                if (_cursor.isNull(_cursorIndexOfRefundId)) {
                                    _tmpRefundId = null;
                                } else {
                                    _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                                }
                                _tmpOrder.setRefundId(_tmpRefundId);
                            } else {
                                _tmpOrder = null;
                            }
                            final FineEntity _tmpFine;
                            // A fine_id with no row in fines leaves a null value in the map, so
                            // the pair gets a null fine even though the order holds a fine_id.
                            if (!_cursor.isNull(_cursorIndexOfPaymentId)) {
                                _tmpFine = _collectionFines.get(_cursor.getLong(_cursorIndexOfPaymentId));
                            } else {
                                _tmpFine = null;
                            }
                            final FullOrderEntity _item;
                            _item = new FullOrderEntity(_tmpOrder,_tmpFine);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same pairing as observeAll, limited to orders whose inn equals the argument. The bound value
     * and the pooled query are shared by every emission of this Flowable.
     */
    @Override
    public Flowable<List<FullOrderEntity>> observeByInn(final String inn) {
        final String _sql = "SELECT * FROM orders WHERE inn = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (inn == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, inn);
        }
        return RxRoom.createFlowable(database, true, new String[] {"fines","orders"}, new Callable<List<FullOrderEntity>>() {
            @Override
            public List<FullOrderEntity> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                        final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                        final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                        final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                        final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                        final LongSparseArray<FineEntity> _collectionFines = new LongSparseArray<FineEntity>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfPaymentId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfPaymentId);
                                _collectionFines.put(_tmpKey, null);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        // Fines for all of this inn's orders are loaded together before any pair
                        // is built, so the number of fines queries does not grow with the number
                        // of rows.
                        loadFines(_collectionFines);
                        final List<FullOrderEntity> _result = new ArrayList<FullOrderEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final OrderEntity _tmpOrder;
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfAmountToPay) && _cursor.isNull(_cursorIndexOfAccrualOriginalAmount) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfSts) && _cursor.isNull(_cursorIndexOfLicense) && _cursor.isNull(_cursorIndexOfInn) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfUin) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDepartmentName) && _cursor.isNull(_cursorIndexOfDepartmentPhone) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfImgUrl) && _cursor.isNull(_cursorIndexOfFileUrl) && _cursor.isNull(_cursorIndexOfEntityName) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfClosedByUser) && _cursor.isNull(_cursorIndexOfDeletedByUser) && _cursor.isNull(_cursorIndexOfDeletedDate) && _cursor.isNull(_cursorIndexOfIsNewOrder) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfPaymentId) && _cursor.isNull(_cursorIndexOfRefundId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpAmount;
                                _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                                final long _tmpAmountToPay;
                                _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                                final long _tmpAccrualOriginalAmount;
                                _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                                final String _tmpNumber;
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null;
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                                }
                                final String _tmpSts;
                                if (_cursor.isNull(_cursorIndexOfSts)) {
                                    _tmpSts = null;
                                } else {
                                    _tmpSts = _cursor.getString(_cursorIndexOfSts);
                                }
                                final String _tmpLicense;
                                if (_cursor.isNull(_cursorIndexOfLicense)) {
                                    _tmpLicense = null;
                                } else {
                                    _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                                }
                                final String _tmpInn;
                                if (_cursor.isNull(_cursorIndexOfInn)) {
                                    _tmpInn = null;
                                } else {
                                    _tmpInn = _cursor.getString(_cursorIndexOfInn);
                                }
                                final long _tmpDate;
                                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                                final String _tmpUin;
                                if (_cursor.isNull(_cursorIndexOfUin)) {
                                    _tmpUin = null;
                                } else {
                                    _tmpUin = _cursor.getString(_cursorIndexOfUin);
                                }
                                final String _tmpDescription;
                                if (_cursor.isNull(_cursorIndexOfDescription)) {
                                    _tmpDescription = null;
                                } else {
                                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                }
                                final String _tmpDepartmentName;
                                if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                                    _tmpDepartmentName = null;
                                } else {
                                    _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                                }
                                final String _tmpDepartmentPhone;
                                if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                                    _tmpDepartmentPhone = null;
                                } else {
                                    _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                                }
                                final String _tmpStatus;
                                if (_cursor.isNull(_cursorIndexOfStatus)) {
                                    _tmpStatus = null;
                                } else {
                                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                }
                                final String _tmpImgUrl;
                                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                    _tmpImgUrl = null;
                                } else {
                                    _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                                }
                                final String _tmpFileUrl;
                                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                                    _tmpFileUrl = null;
                                } else {
                                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                                }
                                final String _tmpEntityName;
                                if (_cursor.isNull(_cursorIndexOfEntityName)) {
                                    _tmpEntityName = null;
                                } else {
                                    _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                                }
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfProgress)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfProgress);
                                }
                                final List<PayStatus> _tmpProgress;
                                _tmpProgress = payStatusConverter.fromJson(_tmp);
                                final boolean _tmpClosedByUser;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                                _tmpClosedByUser = _tmp_1 != 0;
                                final boolean _tmpDeletedByUser;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                                _tmpDeletedByUser = _tmp_2 != 0;
                                final Long _tmpDeletedDate;
                                if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                                    _tmpDeletedDate = null;
                                } else {
                                    _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                                }
                                final boolean _tmpIsNewOrder;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                                _tmpIsNewOrder = _tmp_3 != 0;
                                final Long _tmpCreationDate;
                                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                                    _tmpCreationDate = null;
                                } else {
                                    _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                                }
                                final Person _tmpPerson;
                                if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfPatronymic))) {
                                    _tmpPerson = null;
                                } else {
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
                                    _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                                }
                                _tmpOrder = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpIsNewOrder,_tmpCreationDate);
                                final Long _tmpPaymentId;
                                if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                                    _tmpPaymentId = null;
                                } else {
                                    _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                                }
                                _tmpOrder.setPaymentId(_tmpPaymentId);
                                final Long _tmpRefundId;
                                if (_cursor.isNull(_cursorIndexOfRefundId)) {
                                    _tmpRefundId = null;
                                } else {
                                    _tmpRefundId = _cursor.getLong(_cursorIndexOfRefundId);
                                }
                                _tmpOrder.setRefundId(_tmpRefundId);
                            } else {
                                _tmpOrder = null;
                            }
                            final FineEntity _tmpFine;
                            if (!_cursor.isNull(_cursorIndexOfPaymentId)) {
                                _tmpFine = _collectionFines.get(_cursor.getLong(_cursorIndexOfPaymentId));
                            } else {
                                _tmpFine = null;
                            }
                            final FullOrderEntity _item;
                            _item = new FullOrderEntity(_tmpOrder,_tmpFine);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Fills _map in place: for every key, the value becomes the FineEntity from the fines row
     * whose _id equals that key, and keys with no such row keep their null value. Callers must
     * have put every key in before calling, since only existing keys are queried.
     */
    private void loadFines(LongSparseArray<FineEntity> _map) {
        // Nothing to load, so no query is sent for an empty key set.
        if (_map.isEmpty()) {
            return;
        }
        // Maps larger than the bind-parameter limit are split so that no single query exceeds it.
        // Example with a limit of 999 and 2,100 keys: chunks of 999, 999 and 102 keys, each loaded
        // by a recursive call that takes the small-map path below.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Each chunk map is pre-sized to the limit, the most keys it will ever hold.
            LongSparseArray<FineEntity> _tmpInnerMap = new LongSparseArray<FineEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            final int _mapSize = _map.size();
            int _tmpIndex = 0;
            int _mapIndex = 0;
            while (_mapIndex < _mapSize) {
                // Keys are copied in LongSparseArray index order, which is ascending key order,
                // each with a null value to be filled by the recursive call.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // When a chunk is full it is loaded, its results are merged back into _map with
                // putAll, and a new empty chunk starts. putAll overwrites the null placeholders
                // for those keys with the loaded fines, or with null where no row was found.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadFines(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<FineEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Loads the last partial chunk, the 102 keys in the example above. When the key count
            // is an exact multiple of the limit, _tmpIndex is 0 here and nothing is left to load.
            if (_tmpIndex > 0) {
                loadFines(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            // Return so that the large map is not also sent below as one oversized query.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Columns are listed by name instead of *, which fixes their positions so the hard-coded
        // indices 0 to 40 below stay valid. Adding or reordering a column here requires updating
        // those indices and the FineEntity constructor call together.
        _stringBuilder.append("SELECT `_id`,`sts`,`license`,`inn`,`fine_status`,`fine_amount`,`amount_to_pay`,`accrual_original_amount`,`ordinance_number`,`offence_date`,`offence_location`,`offence_type`,`offence_description`,`offence_short_description`,`coordinates`,`is_overdue`,`map_url`,`vehicle_model`,`vehicle_plate`,`statement_date`,`gibdd_inn`,`gibdd_oktmo`,`gibdd_name`,`gibdd_phone`,`gibdd_place`,`gibdd_coordinates`,`file_url`,`fine_status_rule`,`progress`,`closed_by_user`,`paid_another_where`,`photos`,`photo_request_allowed`,`discount_info`,`order_id`,`days_left_to_pay`,`is_new_fine`,`is_order_fine`,`creation_date`,`deleted_by_user`,`deleted_date` FROM `fines` WHERE `_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in index order, so position i + 1 holds keyAt(i); the bound count equals
        // the placeholder count built just above.
        for (int i = 0; i < _map.size(); i++) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            _argIndex++;
        }
        // Called from the observe readers, this query runs on the same thread inside their open
        // transaction, so fines and orders are read from the same state.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // The key column is looked up by name as a guard. If _id were absent, the method would
            // leave every value null and return.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfSts = 1;
            final int _cursorIndexOfLicense = 2;
            final int _cursorIndexOfInn = 3;
            final int _cursorIndexOfFineStatus = 4;
            final int _cursorIndexOfFineAmount = 5;
            final int _cursorIndexOfAmountToPay = 6;
            final int _cursorIndexOfAccrualOriginalAmount = 7;
            final int _cursorIndexOfOrdinanceNumber = 8;
            final int _cursorIndexOfOffenceDate = 9;
            final int _cursorIndexOfOffenceLocation = 10;
            final int _cursorIndexOfOffenceType = 11;
            final int _cursorIndexOfOffenceDescription = 12;
            final int _cursorIndexOfOffenceShortDescription = 13;
            final int _cursorIndexOfCoordinates = 14;
            final int _cursorIndexOfIsOverdue = 15;
            final int _cursorIndexOfMapUrl = 16;
            final int _cursorIndexOfVehicleModel = 17;
            final int _cursorIndexOfVehiclePlate = 18;
            final int _cursorIndexOfStatementDate = 19;
            final int _cursorIndexOfGibddInn = 20;
            final int _cursorIndexOfGibddOktmo = 21;
            final int _cursorIndexOfGibddName = 22;
            final int _cursorIndexOfGibddPhone = 23;
            final int _cursorIndexOfGibddPlace = 24;
            final int _cursorIndexOfGibddCoordinates = 25;
            final int _cursorIndexOfFileUrl = 26;
            final int _cursorIndexOfFineStatusRule = 27;
            final int _cursorIndexOfProgress = 28;
            final int _cursorIndexOfClosedByUser = 29;
            final int _cursorIndexOfPaidAnotherWhere = 30;
            final int _cursorIndexOfPhotos = 31;
            final int _cursorIndexOfPhotoRequestAllowed = 32;
            final int _cursorIndexOfDiscountInfo = 33;
            final int _cursorIndexOfOrderId = 34;
            final int _cursorIndexOfDaysLeftToPay = 35;
            final int _cursorIndexOfIsNewFine = 36;
            final int _cursorIndexOfIsOrderFine = 37;
            final int _cursorIndexOfCreationDate = 38;
            final int _cursorIndexOfDeletedByUser = 39;
            final int _cursorIndexOfDeletedDate = 40;
            while (_cursor.moveToNext()) {
                // A row with a NULL _id cannot be matched to any key and is skipped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only requested keys are filled; this check adds no entries for ids that were not
                // asked for.
                if (_map.containsKey(_tmpKey)) {
                    final FineEntity _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpSts;
                    if (_cursor.isNull(_cursorIndexOfSts)) {
                        _tmpSts = null;
                    } else {
                        _tmpSts = _cursor.getString(_cursorIndexOfSts);
                    }
                    final String _tmpLicense;
                    if (_cursor.isNull(_cursorIndexOfLicense)) {
                        _tmpLicense = null;
                    } else {
                        _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                    }
                    final String _tmpInn;
                    if (_cursor.isNull(_cursorIndexOfInn)) {
                        _tmpInn = null;
                    } else {
                        _tmpInn = _cursor.getString(_cursorIndexOfInn);
                    }
                    final String _tmpFineStatus;
                    if (_cursor.isNull(_cursorIndexOfFineStatus)) {
                        _tmpFineStatus = null;
                    } else {
                        _tmpFineStatus = _cursor.getString(_cursorIndexOfFineStatus);
                    }
                    final long _tmpFineAmount;
                    _tmpFineAmount = _cursor.getLong(_cursorIndexOfFineAmount);
                    final long _tmpAmountToPay;
                    _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                    final long _tmpAccrualOriginalAmount;
                    _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                    final String _tmpOrdinanceNumber;
                    if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                        _tmpOrdinanceNumber = null;
                    } else {
                        _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                    }
                    final Long _tmpOffenceDate;
                    if (_cursor.isNull(_cursorIndexOfOffenceDate)) {
                        _tmpOffenceDate = null;
                    } else {
                        _tmpOffenceDate = _cursor.getLong(_cursorIndexOfOffenceDate);
                    }
                    final String _tmpOffenceLocation;
                    if (_cursor.isNull(_cursorIndexOfOffenceLocation)) {
                        _tmpOffenceLocation = null;
                    } else {
                        _tmpOffenceLocation = _cursor.getString(_cursorIndexOfOffenceLocation);
                    }
                    final String _tmpOffenceType;
                    if (_cursor.isNull(_cursorIndexOfOffenceType)) {
                        _tmpOffenceType = null;
                    } else {
                        _tmpOffenceType = _cursor.getString(_cursorIndexOfOffenceType);
                    }
                    final String _tmpOffenceDescription;
                    if (_cursor.isNull(_cursorIndexOfOffenceDescription)) {
                        _tmpOffenceDescription = null;
                    } else {
                        _tmpOffenceDescription = _cursor.getString(_cursorIndexOfOffenceDescription);
                    }
                    final String _tmpOffenceShortDescription;
                    if (_cursor.isNull(_cursorIndexOfOffenceShortDescription)) {
                        _tmpOffenceShortDescription = null;
                    } else {
                        _tmpOffenceShortDescription = _cursor.getString(_cursorIndexOfOffenceShortDescription);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfCoordinates)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfCoordinates);
                    }
                    final LatLng _tmpCoordinates;
                    // Coordinates are stored as text and decoded by latLngConverter; the same
                    // converter decodes gibdd_coordinates further down.
                    _tmpCoordinates = latLngConverter.fromJson(_tmp);
                    final boolean _tmpIsOverdue;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsOverdue);
                    _tmpIsOverdue = _tmp_1 != 0;
                    final String _tmpMapUrl;
                    if (_cursor.isNull(_cursorIndexOfMapUrl)) {
                        _tmpMapUrl = null;
                    } else {
                        _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
                    }
                    final String _tmpVehicleModel;
                    if (_cursor.isNull(_cursorIndexOfVehicleModel)) {
                        _tmpVehicleModel = null;
                    } else {
                        _tmpVehicleModel = _cursor.getString(_cursorIndexOfVehicleModel);
                    }
                    final String _tmpVehiclePlate;
                    if (_cursor.isNull(_cursorIndexOfVehiclePlate)) {
                        _tmpVehiclePlate = null;
                    } else {
                        _tmpVehiclePlate = _cursor.getString(_cursorIndexOfVehiclePlate);
                    }
                    final Long _tmpStatementDate;
                    if (_cursor.isNull(_cursorIndexOfStatementDate)) {
                        _tmpStatementDate = null;
                    } else {
                        _tmpStatementDate = _cursor.getLong(_cursorIndexOfStatementDate);
                    }
                    final String _tmpGibddInn;
                    if (_cursor.isNull(_cursorIndexOfGibddInn)) {
                        _tmpGibddInn = null;
                    } else {
                        _tmpGibddInn = _cursor.getString(_cursorIndexOfGibddInn);
                    }
                    final String _tmpGibddOktmo;
                    if (_cursor.isNull(_cursorIndexOfGibddOktmo)) {
                        _tmpGibddOktmo = null;
                    } else {
                        _tmpGibddOktmo = _cursor.getString(_cursorIndexOfGibddOktmo);
                    }
                    final String _tmpGibddName;
                    if (_cursor.isNull(_cursorIndexOfGibddName)) {
                        _tmpGibddName = null;
                    } else {
                        _tmpGibddName = _cursor.getString(_cursorIndexOfGibddName);
                    }
                    final String _tmpGibddPhone;
                    if (_cursor.isNull(_cursorIndexOfGibddPhone)) {
                        _tmpGibddPhone = null;
                    } else {
                        _tmpGibddPhone = _cursor.getString(_cursorIndexOfGibddPhone);
                    }
                    final String _tmpGibddPlace;
                    if (_cursor.isNull(_cursorIndexOfGibddPlace)) {
                        _tmpGibddPlace = null;
                    } else {
                        _tmpGibddPlace = _cursor.getString(_cursorIndexOfGibddPlace);
                    }
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfGibddCoordinates)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfGibddCoordinates);
                    }
                    final LatLng _tmpGibddCoordinates;
                    _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
                    final String _tmpFileUrl;
                    if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                        _tmpFileUrl = null;
                    } else {
                        _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                    }
                    final String _tmpFineStatusRule;
                    if (_cursor.isNull(_cursorIndexOfFineStatusRule)) {
                        _tmpFineStatusRule = null;
                    } else {
                        _tmpFineStatusRule = _cursor.getString(_cursorIndexOfFineStatusRule);
                    }
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfProgress)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfProgress);
                    }
                    final List<PayStatus> _tmpProgress;
                    // The progress of fines is decoded by the same PayStatus converter as the
                    // progress of orders.
                    _tmpProgress = payStatusConverter.fromJson(_tmp_3);
                    final boolean _tmpClosedByUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
                    _tmpClosedByUser = _tmp_4 != 0;
                    final boolean _tmpPaidAnotherWhere;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
                    _tmpPaidAnotherWhere = _tmp_5 != 0;
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfPhotos)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
                    }
                    final List<String> _tmpPhotos;
                    // The photos text becomes a List<String> through stringListConverter.
                    _tmpPhotos = stringListConverter.fromJson(_tmp_6);
                    final boolean _tmpPhotoRequestAllowed;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
                    _tmpPhotoRequestAllowed = _tmp_7 != 0;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
                    }
                    final DiscountInfo _tmpDiscountInfo;
                    // discount_info text becomes a DiscountInfo through discountInfoConverter,
                    // which may return null for a NULL column, as the converter decides.
                    _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
                    final Long _tmpOrder;
                    // order_id is read as a nullable Long and passed in the constructor position
                    // right after the discount info.
                    if (_cursor.isNull(_cursorIndexOfOrderId)) {
                        _tmpOrder = null;
                    } else {
                        _tmpOrder = _cursor.getLong(_cursorIndexOfOrderId);
                    }
                    final int _tmpDaysLeftToPay;
                    // days_left_to_pay is a plain int, read without a null check.
                    _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
                    final boolean _tmpIsNewFine;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
                    _tmpIsNewFine = _tmp_9 != 0;
                    final boolean _tmpIsOrderFine;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsOrderFine);
                    _tmpIsOrderFine = _tmp_10 != 0;
                    final Long _tmpCreationDate;
                    if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                        _tmpCreationDate = null;
                    } else {
                        _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                    }
                    final boolean _tmpDeletedByUser;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                    _tmpDeletedByUser = _tmp_11 != 0;
                    final Long _tmpDeletedDate;
                    if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                        _tmpDeletedDate = null;
                    } else {
                        _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                    }
                    // Forty-one values in the same order as the SELECT list. The constructor call
                    // and the column list must change together, or values land in the wrong
                    // fields.
                    _item_1 = new FineEntity(_tmpId,_tmpSts,_tmpLicense,_tmpInn,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceDate,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDescription,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpClosedByUser,_tmpPaidAnotherWhere,_tmpPhotos,_tmpPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrder,_tmpDaysLeftToPay,_tmpIsNewFine,_tmpIsOrderFine,_tmpCreationDate,_tmpDeletedByUser,_tmpDeletedDate);
                    // Replaces the null placeholder for this key with the loaded fine; a key
                    // matched by two rows would keep the fine from the later row.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return taken when _id is
            // missing.
            _cursor.close();
        }
    }
}
