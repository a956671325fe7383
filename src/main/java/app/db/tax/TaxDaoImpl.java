/*
 * Maps TaxEntity objects to and from rows of the SQLite table `taxes` and exposes inserts,
 * updates, deletes and queries as RxJava Completable, Single and Flowable values. Inserts and
 * updates share one binding scheme, built in the constructor, that turns an entity into 23 column
 * values. Lists and payment objects become JSON text, and enums become text or integers, through
 * the converter fields. The four entity queries walk a cursor and rebuild entities through the
 * same converters in reverse, while observeCount re-runs its count whenever Room reports a change
 * to `taxes`. The converter instances and the RoomDatabase are shared by every method, so a new
 * column has to be handled in both bind routines and in every cursor reader.
 */
package app.db.tax;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.syredex.android.common.entities.Tax;
import ru.syredex.android.taxes.entities.TaxDetail;
import ru.syredex.android.taxes.entities.TaxPayInfo;
import ru.syredex.android.taxes.entities.TaxPaymentDescription;
import ru.syredex.android.taxes.entities.TaxPaymentFlow;

/**
 * Room-backed DAO for the `taxes` table. Every operation except deleteAll is deferred:
 * nothing touches the database until the returned Rx type is subscribed. Writes run inside a
 * database transaction.
 */
public final class TaxDaoImpl implements TaxRepository {

    /**
     * The database that every operation runs against: all transactions are begun and ended on it,
     * and every query, cursor and compiled statement comes from it.
     */
    private final RoomDatabase __db;

    /**
     * Shared insert statement that Room compiles once and reuses for each entity in a batch.
     * Because it uses INSERT OR REPLACE, a row that conflicts on a unique key is deleted and
     * replaced instead of raising an error.
     */
    private final EntityInsertionAdapter<TaxEntity> __insertionAdapterOfTaxEntity;

    /**
     * Used only by updateAll. Its statement rewrites every column, including `_id`, of the row
     * whose `_id` equals the entity's id, so a field left null or zero on the entity overwrites
     * the stored value rather than being skipped.
     */
    private final EntityDeletionOrUpdateAdapter<TaxEntity> __updateAdapterOfTaxEntity;

    /**
     * A shared compiled DELETE that removes rows by document type and number, used only by
     * deleteByDocument. That method must release it after each run so the next caller can acquire
     * it again.
     */
    private final SharedSQLiteStatement __deleteAdapterOfTaxEntity;

    /**
     * Turns Tax.Status into the TEXT stored in `status` and back. observeCount compares that
     * column with a literal, so the text this converter writes decides which rows that count sees.
     */
    private final TaxEntity.TaxStatusConverter __taxStatusConverter = new TaxEntity.TaxStatusConverter();

    /**
     * Tax.Type is stored as an integer in `type`. toValue's result is bound with bindLong, and
     * fromValue receives the cursor's getInt.
     */
    private final TaxEntity.TaxTypeConverter __taxTypeConverter = new TaxEntity.TaxTypeConverter();

    /**
     * Same integer scheme for Tax.FoundByType in `found_by_type`: bound with bindLong, read back
     * with getInt.
     */
    private final TaxEntity.FoundByTypeConverter __foundByTypeConverter = new TaxEntity.FoundByTypeConverter();

    /**
     * Serializes the progress list to JSON text for `progress`. When toJson returns null the
     * column is bound NULL, and fromJson is handed null when the column is NULL.
     */
    private final TaxEntity.PayInfoListConverter __payInfoListConverter = new TaxEntity.PayInfoListConverter();

    /**
     * Same JSON round trip for the details list, stored in `details`.
     */
    private final TaxEntity.TaxDetailListConverter __taxDetailListConverter = new TaxEntity.TaxDetailListConverter();

    /**
     * JSON round trip for the single TaxPaymentFlow object in `payment_flow`; a null from toJson
     * leaves the column NULL.
     */
    private final TaxEntity.PaymentFlowConverter __paymentFlowConverter = new TaxEntity.PaymentFlowConverter();

    /**
     * JSON round trip for the TaxPaymentDescription object in `payment_description`.
     */
    private final TaxEntity.PaymentDescriptionConverter __paymentDescriptionConverter = new TaxEntity.PaymentDescriptionConverter();

    /**
     * Comes from TaxDocumentEntity rather than TaxEntity. Its typeToString and parseType map the
     * embedded document's type to and from the `document_type` column.
     */
    private final TaxDocumentEntity.TaxDocumentTypeConverter __taxDocumentTypeConverter = new TaxDocumentEntity.TaxDocumentTypeConverter();

    /**
     * Only wires the three statement holders to the given database. No SQL runs here: each holder
     * supplies its query text through createQuery when Room first needs to compile it.
     */
    public TaxDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTaxEntity = new EntityInsertionAdapter<TaxEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list and the placeholder count must stay in step with bind below.
                // There are 23 columns and 23 question marks, and bind fills indexes 1 to 23 in
                // exactly this order.
                return "INSERT OR REPLACE INTO `taxes` (`_id`,`position`,`parent_id`,`status`,`ordinance_number`,`type`,`type_text`,`full_name`,`found_by_type`,`amount`,`year`,`is_penalties`,`file_url`,`execution_completion_date`,`progress`,`details`,`is_partial_payment_available`,`min_partial_payment_amount`,`payment_flow`,`payment_description`,`is_paid_by_service`,`document_type`,`document_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TaxEntity entity) {
                // Throughout bind, a Java null is turned into SQL NULL with bindNull, because
                // bindString and bindLong need a real value. id and position are primitives, so
                // they are bound directly.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPosition());
                // parent_id is a boxed Long, so unlike id and position it can be stored as NULL.
                if (entity.getParentId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getParentId());
                }
                // Status is converted first and the converted text is tested, so a converter that
                // maps some status to null also produces a NULL column.
                final String _tmp = __taxStatusConverter.toValue(entity.getStatus());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                // The ordinance number is stored as text exactly as given, with no conversion.
                if (entity.getOrdinanceNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getOrdinanceNumber());
                }
                // Type is bound with no null check: the converter's numeric result goes straight
                // into column 6.
                statement.bindLong(6, __taxTypeConverter.toValue(entity.getType()));
                if (entity.getTypeText() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTypeText());
                }
                // The full name is plain text in column 8; null becomes NULL.
                if (entity.getFullName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getFullName());
                }
                // Found-by type, like type, is bound directly as a number with no null branch.
                statement.bindLong(9, __foundByTypeConverter.toValue(entity.getFoundByType()));
                // amount is a plain long with no conversion; the same holds for min partial
                // payment amount at index 18.
                statement.bindLong(10, entity.getAmount());
                // year is stored as a string, not a number, so readers get back exactly the text
                // written here.
                if (entity.getYear() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getYear());
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers
                // treat any nonzero value as true.
                final int _tmp_1 = entity.isPenalties() ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                if (entity.getFileUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getFileUrl());
                }
                // The execution completion date is kept as the entity's string; nothing here
                // parses or normalizes it as a date.
                if (entity.getExecutionCompletionDate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getExecutionCompletionDate());
                }
                // The two lists and the two payment objects are stored as JSON text. The converter
                // decides the format, and a null from it leaves the column NULL.
                final String _tmp_2 = __payInfoListConverter.toJson(entity.getProgress());
                if (_tmp_2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_2);
                }
                final String _tmp_3 = __taxDetailListConverter.toJson(entity.getDetails());
                if (_tmp_3 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_3);
                }
                // Partial-payment availability uses the same 1/0 encoding as the penalties flag.
                final int _tmp_4 = entity.isPartialPaymentAvailable() ? 1 : 0;
                statement.bindLong(17, _tmp_4);
                // Stored even when partial payment is unavailable; nothing here ties it to the
                // flag in column 17.
                statement.bindLong(18, entity.getMinPartialPaymentAmount());
                final String _tmp_5 = __paymentFlowConverter.toJson(entity.getPaymentFlow());
                if (_tmp_5 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_5);
                }
                final String _tmp_6 = __paymentDescriptionConverter.toJson(entity.getPaymentDescription());
                if (_tmp_6 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_6);
                }
                // The paid-by-service flag is the third boolean and the last 1/0 column, at index
                // 21.
                final int _tmp_7 = entity.isPaidByService() ? 1 : 0;
                statement.bindLong(21, _tmp_7);
                // The embedded document is flattened into the last two columns. With no document,
                // both columns get NULL. Readers turn a row with both columns NULL back into a
                // null document, so a document whose type converts to null and whose number is
                // null is also read back as no document at all.
                final TaxDocumentEntity _tmpDocumentEntity = entity.getDocumentEntity();
                if (_tmpDocumentEntity != null) {
                    // The type goes through the document converter's typeToString, and a null
                    // result is stored as NULL.
                    final String _tmp_8 = __taxDocumentTypeConverter.typeToString(_tmpDocumentEntity.getType());
                    if (_tmp_8 == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmp_8);
                    }
                    if (_tmpDocumentEntity.getNumber() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _tmpDocumentEntity.getNumber());
                    }
                } else {
                    statement.bindNull(22);
                    statement.bindNull(23);
                }
            }
        };
        // Statement used by updateAll. Its bind repeats the insertion adapter's 23 bindings and
        // adds one for the WHERE clause.
        this.__updateAdapterOfTaxEntity = new EntityDeletionOrUpdateAdapter<TaxEntity>(__db) {
            @Override
            public String createQuery() {
                // The 23 assignments match the insert's column order, and a 24th placeholder feeds
                // the WHERE clause. OR ABORT makes a constraint failure throw; inside updateAll's
                // transaction that skips setTransactionSuccessful, so the whole batch is rolled
                // back.
                return "UPDATE OR ABORT `taxes` SET `_id` = ?,`position` = ?,`parent_id` = ?,`status` = ?,`ordinance_number` = ?,`type` = ?,`type_text` = ?,`full_name` = ?,`found_by_type` = ?,`amount` = ?,`year` = ?,`is_penalties` = ?,`file_url` = ?,`execution_completion_date` = ?,`progress` = ?,`details` = ?,`is_partial_payment_available` = ?,`min_partial_payment_amount` = ?,`payment_flow` = ?,`payment_description` = ?,`is_paid_by_service` = ?,`document_type` = ?,`document_number` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TaxEntity entity) {
                // Indexes 1 to 23 mirror the insertion adapter's bind exactly, so a change to one
                // must be repeated in the other.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPosition());
                if (entity.getParentId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getParentId());
                }
                // Status handling is identical to the insert path: converted text, with null
                // becoming NULL.
                final String _tmp = __taxStatusConverter.toValue(entity.getStatus());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                if (entity.getOrdinanceNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getOrdinanceNumber());
                }
                // Type and found-by type are again bound as numbers with no null check.
                statement.bindLong(6, __taxTypeConverter.toValue(entity.getType()));
                if (entity.getTypeText() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTypeText());
                }
                if (entity.getFullName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getFullName());
                }
                statement.bindLong(9, __foundByTypeConverter.toValue(entity.getFoundByType()));
                statement.bindLong(10, entity.getAmount());
                if (entity.getYear() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getYear());
                }
                // Booleans keep the 1/0 encoding on update, so rows written by either path read
                // back the same.
                final int _tmp_1 = entity.isPenalties() ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                if (entity.getFileUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getFileUrl());
                }
                if (entity.getExecutionCompletionDate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getExecutionCompletionDate());
                }
                // The JSON columns are re-serialized on every update, even when the lists have not
                // changed.
                final String _tmp_2 = __payInfoListConverter.toJson(entity.getProgress());
                if (_tmp_2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_2);
                }
                final String _tmp_3 = __taxDetailListConverter.toJson(entity.getDetails());
                if (_tmp_3 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_3);
                }
                final int _tmp_4 = entity.isPartialPaymentAvailable() ? 1 : 0;
                statement.bindLong(17, _tmp_4);
                statement.bindLong(18, entity.getMinPartialPaymentAmount());
                final String _tmp_5 = __paymentFlowConverter.toJson(entity.getPaymentFlow());
                if (_tmp_5 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_5);
                }
                final String _tmp_6 = __paymentDescriptionConverter.toJson(entity.getPaymentDescription());
                if (_tmp_6 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_6);
                }
                // The paid-by-service flag lands at index 21, matching the insert.
                final int _tmp_7 = entity.isPaidByService() ? 1 : 0;
                statement.bindLong(21, _tmp_7);
                // Document flattening matches the insert: a missing document clears both document
                // columns.
                final TaxDocumentEntity _tmpDocumentEntity = entity.getDocumentEntity();
                if (_tmpDocumentEntity != null) {
                    final String _tmp_8 = __taxDocumentTypeConverter.typeToString(_tmpDocumentEntity.getType());
                    if (_tmp_8 == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmp_8);
                    }
                    if (_tmpDocumentEntity.getNumber() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _tmpDocumentEntity.getNumber());
                    }
                } else {
                    statement.bindNull(22);
                    statement.bindNull(23);
                }
                // Index 24 binds the WHERE clause with the same id as index 1, so the row is found
                // by its current id and `_id` is rewritten to that same value.
                statement.bindLong(24, entity.getId());
            }
        };
        // Compiled once on first acquire and reused by every deleteByDocument call until this DAO
        // is discarded.
        this.__deleteAdapterOfTaxEntity = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every row carrying the given pair of values, however many there are.
                return "DELETE FROM taxes WHERE document_type = ? AND document_number = ?";
            }
        };
    }

    // Delegates to the interface's default implementation.
    @Override
    public Completable upsertAll(final List<TaxEntity> taxes) {
        return TaxRepository.DefaultImpls.upsertAll(this, taxes);
    }

    /**
     * Removes every row whose `_id` is in the list, using a single statement. The list is read
     * when the Completable is subscribed, not when this method is called, so changes made to it in
     * between are picked up.
     */
    @Override
    public Completable deleteByIds(final List<Long> ids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM taxes WHERE _id IN (");
                // Appends one comma-separated '?' per id. For ids [4, 9, 12] the SQL becomes
                // "DELETE FROM taxes WHERE _id IN (?,?,?)" and indexes 1 to 3 receive 4, 9 and 12.
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled fresh on every subscription and never cached, unlike the shared
                // statement used by deleteByDocument.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                // Placeholders are numbered from 1, so the index starts at 1 and advances once per
                // list element, in list order.
                int _argIndex = 1;
                for (final Long _item : ids) {
                    // A null element binds NULL. NULL never compares equal in SQL, so such an
                    // element matches no row, and it raises no error.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Only the execution is wrapped in the transaction. If executeUpdateDelete throws,
                // setTransactionSuccessful is skipped, endTransaction rolls back, and the
                // Completable reports the error.
                __db.beginTransaction();
                try {
                    // The count of deleted rows is discarded, so the Completable completes the
                    // same way whether zero or many rows matched.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns every row for one document type and number pair. Both parameters are bound now, at
     * call time, into a pooled RoomSQLiteQuery. The query runs each time the Single is subscribed
     * and reuses those bound values.
     */
    @Override
    public Single<List<TaxEntity>> getByDocument(final String documentType,
            final String documentNumber) {
        final String _sql = "SELECT * FROM taxes WHERE document_type = ? AND document_number = ?";
        // Acquired from Room's shared pool with room for two arguments; it goes back to the pool
        // only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // In SQL, '=' with NULL is never true. Passing null for either argument therefore yields
        // an empty list, even for rows whose document columns are NULL.
        if (documentType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, documentType);
        }
        if (documentNumber == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, documentNumber);
        }
        // RxRoom.createSingle defers the callable until subscription, and each subscriber gets its
        // own cursor and its own list.
        return RxRoom.createSingle(new Callable<List<TaxEntity>>() {
            @Override
            public List<TaxEntity> call() throws Exception {
                // false means the cursor is not copied into memory first, and the null
                // cancellation signal means the query cannot be cancelled midway.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are located by name, so the reader does not depend on the order
                    // SELECT * returns them in. A missing column makes getColumnIndexOrThrow
                    // throw, and the Single fails with that error.
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    // getCount sizes the list to the exact row count, so it never has to grow
                    // while it is filled.
                    final List<TaxEntity> _result = new ArrayList<TaxEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // id and position are primitives and are read with no null check.
                        final long _tmpTaxId;
                        _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        // getLong returns a primitive, so this check is the only way a NULL
                        // parent_id comes back as a null Long.
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final Tax.Status _tmpStatus;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        // The converter receives null for a NULL status and decides which
                        // Tax.Status, if any, that means.
                        _tmpStatus = __taxStatusConverter.fromValue(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        // type was written with bindLong but is read with getInt, so the
                        // converter's numeric values must fit in an int to survive the round trip.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = __taxTypeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        // Found-by type is read the same way, through getInt and then the
                        // converter.
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        // year comes back as the exact string that was stored.
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        // Any nonzero value counts as true, matching the 1/0 written by the bind
                        // routines.
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        // Each JSON column is passed to its converter as text, or as null when the
                        // column is NULL; parsing errors surface from the converter and fail the
                        // Single.
                        _tmpProgress = __payInfoListConverter.fromJson(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __taxDetailListConverter.fromJson(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        // Read as a long with no null check, like amount.
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        // The payment flow object is rebuilt from JSON the same way as the lists.
                        _tmpPaymentFlow = __paymentFlowConverter.fromJson(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.fromJson(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final TaxDocumentEntity _tmpDocumentEntity;
                        // A document object is built when at least one of document_type and
                        // document_number is non-NULL. With both NULL the entity gets a null
                        // document; a stored number with a NULL type yields a document whose type
                        // is whatever parseType returns for null.
                        if (!(_cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfNumber))) {
                            final Tax.Document.Type _tmpType_1;
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfType_1)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfType_1);
                            }
                            // parseType receives null when only the number is stored, and its
                            // result decides the document's type.
                            _tmpType_1 = __taxDocumentTypeConverter.parseType(_tmp_10);
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            // Built even when one of the two parts is null, so callers can receive
                            // a document with a null number.
                            _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1, _tmpNumber);
                        } else {
                            _tmpDocumentEntity = null;
                        }
                        // The constructor order differs from the column order: the document comes
                        // tenth, right after found-by type, although its columns come last in the
                        // table. The remaining arguments follow column order.
                        _result.add(new TaxEntity(_tmpTaxId, _tmpPosition, _tmpParentId, _tmpStatus, _tmpOrdinanceNumber, _tmpType, _tmpTypeText, _tmpFullName, _tmpFoundByType, _tmpDocumentEntity, _tmpAmount, _tmpYear, _tmpIsPenalties, _tmpFileUrl, _tmpExecutionCompletionDate, _tmpProgress, _tmpDetails, _tmpIsPartialPaymentAvailable, _tmpMinPartialPaymentAmount, _tmpPaymentFlow, _tmpPaymentDescription, _tmpIsPaidByService));
                    }
                    // Rows come back in whatever order SQLite produces, because the query has no
                    // ORDER BY. position is stored but is not used for sorting here.
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or converter
                    // throws partway through.
                    _cursor.close();
                }
            }

            // The pooled query goes back to Room only when this callable is garbage-collected, not
            // after each run, because every later subscription reuses the same bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Fetches rows whose ids are in the list. Unlike deleteByIds, the SQL and the bindings are
     * fixed when this method is called, so later changes to the list do not affect the returned
     * Single.
     */
    @Override
    public Single<List<TaxEntity>> getByIds(final List<Long> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM taxes WHERE _id IN (");
        final int _inputSize = ids.size();
        // Adds one placeholder per id: a list of three ids gives "SELECT * FROM taxes WHERE _id IN
        // (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There are no fixed parameters before the id list, so the argument count equals the list
        // size, 3 in that example.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (final Long _item : ids) {
            // As in deleteByIds, a null id binds NULL and matches nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Execution is deferred to subscription, exactly as in getByDocument.
        return RxRoom.createSingle(new Callable<List<TaxEntity>>() {
            @Override
            public List<TaxEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same name-based column lookup as getByDocument; the rebuild below repeats
                    // that reader field for field.
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    // Ids with no stored row are simply absent, duplicate ids do not duplicate
                    // rows, and the list need not follow the input order. The result can therefore
                    // be shorter than the id list.
                    final List<TaxEntity> _result = new ArrayList<TaxEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpTaxId;
                        _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final Tax.Status _tmpStatus;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        // Status is decoded through the shared converter; a NULL column reaches it
                        // as null.
                        _tmpStatus = __taxStatusConverter.fromValue(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        // The integer type code is decoded by the same converter used when
                        // writing.
                        _tmpType = __taxTypeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        // Boolean flags are decoded as nonzero-means-true here as well.
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        // The progress list is rebuilt from its JSON text, or from null when the
                        // column is NULL.
                        _tmpProgress = __payInfoListConverter.fromJson(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __taxDetailListConverter.fromJson(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        _tmpPaymentFlow = __paymentFlowConverter.fromJson(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.fromJson(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final TaxDocumentEntity _tmpDocumentEntity;
                        // Same rule as the other readers: a null document only when both document
                        // columns are NULL.
                        if (!(_cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfNumber))) {
                            final Tax.Document.Type _tmpType_1;
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfType_1)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfType_1);
                            }
                            _tmpType_1 = __taxDocumentTypeConverter.parseType(_tmp_10);
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1, _tmpNumber);
                        } else {
                            _tmpDocumentEntity = null;
                        }
                        // The document is again passed tenth, out of column order.
                        _result.add(new TaxEntity(_tmpTaxId, _tmpPosition, _tmpParentId, _tmpStatus, _tmpOrdinanceNumber, _tmpType, _tmpTypeText, _tmpFullName, _tmpFoundByType, _tmpDocumentEntity, _tmpAmount, _tmpYear, _tmpIsPenalties, _tmpFileUrl, _tmpExecutionCompletionDate, _tmpProgress, _tmpDetails, _tmpIsPartialPaymentAvailable, _tmpMinPartialPaymentAmount, _tmpPaymentFlow, _tmpPaymentDescription, _tmpIsPaidByService));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query, sized to the id count, once this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads the whole table with no filter and no ordering; an empty table gives an empty list,
     * not an error.
     */
    @Override
    public Single<List<TaxEntity>> getAll() {
        final String _sql = "SELECT * FROM taxes";
        // The query has no arguments, so nothing is bound, but the pooled query still has to be
        // released, which finalize does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<TaxEntity>>() {
            @Override
            public List<TaxEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved once per run and reused for every row.
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    final List<TaxEntity> _result = new ArrayList<TaxEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpTaxId;
                        // The reader below matches getByDocument's field for field, so a schema
                        // change must be made in every copy.
                        _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final Tax.Status _tmpStatus;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        // A NULL status reaches the converter as null.
                        _tmpStatus = __taxStatusConverter.fromValue(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        // A NULL type column is not checked here; whatever getInt yields is passed
                        // to the converter.
                        _tmpType = __taxTypeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        // Penalties flag: nonzero means true.
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        // Invalid JSON in a single row makes the converter throw, and the whole
                        // Single fails instead of skipping that row.
                        _tmpProgress = __payInfoListConverter.fromJson(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __taxDetailListConverter.fromJson(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        _tmpPaymentFlow = __paymentFlowConverter.fromJson(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.fromJson(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final TaxDocumentEntity _tmpDocumentEntity;
                        // A row with both document columns NULL gets no document.
                        if (!(_cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfNumber))) {
                            final Tax.Document.Type _tmpType_1;
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfType_1)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfType_1);
                            }
                            _tmpType_1 = __taxDocumentTypeConverter.parseType(_tmp_10);
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1, _tmpNumber);
                        } else {
                            _tmpDocumentEntity = null;
                        }
                        // Each row becomes a new entity appended in cursor order.
                        _result.add(new TaxEntity(_tmpTaxId, _tmpPosition, _tmpParentId, _tmpStatus, _tmpOrdinanceNumber, _tmpType, _tmpTypeText, _tmpFullName, _tmpFoundByType, _tmpDocumentEntity, _tmpAmount, _tmpYear, _tmpIsPenalties, _tmpFileUrl, _tmpExecutionCompletionDate, _tmpProgress, _tmpDetails, _tmpIsPartialPaymentAvailable, _tmpMinPartialPaymentAmount, _tmpPaymentFlow, _tmpPaymentDescription, _tmpIsPaidByService));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query takes no arguments, but it is still held until this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts the batch inside one transaction and emits one id per entity, in input order. If any
     * insert throws, the batch is rolled back and the Single fails.
     */
    @Override
    public Single<List<Long>> insertAll(final List<TaxEntity> taxes) {
        // Plain Single.fromCallable rather than RxRoom: the insert runs on whatever scheduler the
        // caller subscribes on, once per subscription, so subscribing twice inserts twice.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each returned value is the rowid of the row written for the entity at the
                    // same index, including rows that replaced an existing row through OR REPLACE.
                    final List<Long> _result = __insertionAdapterOfTaxEntity.insertAndReturnIdsList(taxes);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Ends the transaction on every path; without a prior setTransactionSuccessful
                    // it rolls the batch back.
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Deletes every row that matches the document pair, using the shared compiled statement.
     */
    @Override
    public Completable deleteByDocument(final String documentType,
            final String documentNumber) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // acquire hands out the shared statement, compiling it on first use. It must be
                // released afterwards, which the finally block does even when the delete throws.
                final SupportSQLiteStatement _stmt = __deleteAdapterOfTaxEntity.acquire();
                // As in getByDocument, a null argument matches no rows, so nothing is deleted and
                // the Completable still completes.
                if (documentType == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, documentType);
                }
                if (documentNumber == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, documentNumber);
                }
                // Binding happens outside the transaction; only the execution runs inside it.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Released after endTransaction, so the statement returns to Room whether or
                    // not the delete succeeded.
                    __deleteAdapterOfTaxEntity.release(_stmt);
                }
            }
        });
    }

    /**
     * Updates each entity by its id within one transaction. An entity whose id matches no row
     * changes nothing and raises no error.
     */
    @Override
    public Completable updateAll(final List<TaxEntity> taxes) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple binds and runs the update statement once per entity, in list
                    // order. A failure partway through undoes the earlier updates, because the
                    // transaction is never marked successful.
                    __updateAdapterOfTaxEntity.handleMultiple(taxes);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // Counts only taxes with status 'notpaid'.
    @Override
    public Flowable<Integer> observeCount() {
        // 'notpaid' is compared as raw stored text, so it has to equal exactly what the status
        // converter writes for that status.
        final String _sql = "SELECT count(*) FROM taxes WHERE status = 'notpaid'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Emits once on subscription and again each time Room's invalidation tracker reports a
        // write to `taxes`, including writes made through this class. The false flag means the
        // query is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"taxes"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Re-runs on every emission with the same pooled query, which is why it is
                // released only in finalize.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // count(*) always produces exactly one row, so the first branch runs and
                    // getInt reads the count, 0 when no tax matches.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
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
     * Loads one tax by id. Unlike the list queries, a missing row is an error rather than an empty
     * result.
     */
    @Override
    public Single<TaxEntity> getById(final long taxId) {
        final String _sql = "SELECT * FROM taxes WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound at call time, like the other queries, so every subscription looks up the same id.
        _statement.bindLong(_argIndex, taxId);
        return RxRoom.createSingle(new Callable<TaxEntity>() {
            @Override
            public TaxEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up even when no row exists, so a missing column
                    // fails before the empty check below.
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    final TaxEntity _result;
                    // Only the first row is read; if the id matches nothing, the result stays
                    // null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpTaxId;
                        _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final Tax.Status _tmpStatus;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        // Same status decoding as the list readers.
                        _tmpStatus = __taxStatusConverter.fromValue(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        // Type decoding again goes through getInt, so a value written beyond the
                        // int range would not round-trip.
                        _tmpType = __taxTypeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        // Penalties flag decoded as nonzero-means-true.
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        // The progress list is rebuilt from JSON exactly as in the list queries.
                        _tmpProgress = __payInfoListConverter.fromJson(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __taxDetailListConverter.fromJson(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        _tmpPaymentFlow = __paymentFlowConverter.fromJson(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.fromJson(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final TaxDocumentEntity _tmpDocumentEntity;
                        // The document rule matches the list readers: null only when both document
                        // columns are NULL.
                        if (!(_cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfNumber))) {
                            final Tax.Document.Type _tmpType_1;
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfType_1)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfType_1);
                            }
                            _tmpType_1 = __taxDocumentTypeConverter.parseType(_tmp_10);
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1, _tmpNumber);
                        } else {
                            _tmpDocumentEntity = null;
                        }
                        // Built with the document as the tenth argument, as in the other readers.
                        _result = new TaxEntity(_tmpTaxId, _tmpPosition, _tmpParentId, _tmpStatus, _tmpOrdinanceNumber, _tmpType, _tmpTypeText, _tmpFullName, _tmpFoundByType, _tmpDocumentEntity, _tmpAmount, _tmpYear, _tmpIsPenalties, _tmpFileUrl, _tmpExecutionCompletionDate, _tmpProgress, _tmpDetails, _tmpIsPartialPaymentAvailable, _tmpMinPartialPaymentAmount, _tmpPaymentFlow, _tmpPaymentDescription, _tmpIsPaidByService);
                    } else {
                        _result = null;
                    }
                    // RxJava forbids emitting null, so a missing row becomes an
                    // EmptyResultSetException whose message ends with the SQL text. For example,
                    // getById(42) on a table without id 42 fails with "Query returned empty result
                    // set: SELECT * FROM taxes WHERE _id = ?", and subscribers must handle that
                    // error to treat it as not found.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even when the empty-result
                    // exception is thrown.
                    _cursor.close();
                }
            }

            // The single-argument query returns to the pool once this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list: every converter this class uses is created by its own field
     * initializers, so none has to be supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
