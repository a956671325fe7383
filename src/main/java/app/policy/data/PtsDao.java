/*
 * Stores and reads rows of the `pts` table through Room. Entities are written with a prepared
 * INSERT OR IGNORE, changed with an UPDATE matched on `_id`, and read back with a SELECT by `_id`.
 * The constructor builds two statement adapters once, and both write methods reuse them; both bind
 * the same ten columns in the same order. Nothing touches the database until the returned RxJava
 * type is subscribed. Each write runs inside its own transaction, which rolls back if the adapter
 * throws.
 */
package app.policy.data;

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

public final class PtsDao extends PtsRepository {
    /**
     * Shared by both adapters and the read query. The transactions opened on it in insertIds and
     * persist cover every statement the adapters run during that call.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PtsEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<PtsEntity> updateAdapter;

    public PtsDao(RoomDatabase database) {
        this.database = database;
        // Binds the ten columns by position, following the column list in createQuery. If the two
        // orders ever disagree, values are written into the wrong columns.
        insertionAdapter = new EntityInsertionAdapter<PtsEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PtsEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getCarId());
                // String columns need an explicit bindNull, because SQLite string binding does not
                // accept a null value.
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
                if (entity.getEngineModel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getEngineModel());
                }
                if (entity.getEngineNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getEngineNumber());
                }
                // The Double fields are boxed, so passing a null one to bindDouble would throw
                // NullPointerException on unboxing. The null check is therefore required, not
                // cosmetic.
                if (entity.getEngineVolume() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getEngineVolume());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getColor());
                }
                if (entity.getGrossWeight() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getGrossWeight());
                }
                if (entity.getUnladenWeight() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, entity.getUnladenWeight());
                }
            }

            @Override
            public String createQuery() {
                // OR IGNORE skips a row that breaks a constraint, such as an existing `_id`,
                // instead of failing. insertAndReturnIdsList then reports -1 in that row's slot.
                // For example, inserting two entities where the first id already exists yields -1
                // as the first element.
                return "INSERT OR IGNORE INTO `pts` (`_id`,`transport_id`,`number`,`issue_date`,`engine_model`,`engine_number`,`engine_volume`,`color`,`gross_weight`,`unladen_weight`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<PtsEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PtsEntity entity) {
                // Parameters 1–10 mirror the insert adapter exactly. Parameter 11 fills the WHERE
                // clause with the same id, so `_id` is rewritten to its own value and the matched
                // row is the entity's current one.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getCarId());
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
                if (entity.getEngineModel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getEngineModel());
                }
                if (entity.getEngineNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getEngineNumber());
                }
                if (entity.getEngineVolume() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getEngineVolume());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getColor());
                }
                if (entity.getGrossWeight() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getGrossWeight());
                }
                if (entity.getUnladenWeight() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, entity.getUnladenWeight());
                }
                // WHERE `_id` = ?
                statement.bindLong(11, entity.getId());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure throw. Because persist then never calls
                // setTransactionSuccessful, the whole batch rolls back. An entity whose id matches
                // no row changes nothing and raises no error.
                return "UPDATE OR ABORT `pts` SET `_id` = ?,`transport_id` = ?,`number` = ?,`issue_date` = ?,`engine_model` = ?,`engine_number` = ?,`engine_volume` = ?,`color` = ?,`gross_weight` = ?,`unladen_weight` = ? WHERE `_id` = ?";
            }
        };
    }

    /**
     * Every column maps to long, text or real, so no type converters are needed and the list is
     * empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public io.reactivex.Single<List<PtsEntity>> loadPtsById(long id) {
        // The pooled query has one bind slot, and it is filled now. Every subscription of the
        // returned Single therefore queries the id given at call time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pts WHERE _id = ?", 1);
        query.bindLong(1, id);
        return RxRoom.createSingle(new Callable<List<PtsEntity>>() {
            @Override
            public List<PtsEntity> call() throws Exception {
                // The callable runs again on each subscription, so the result reflects the table
                // at subscription time, not when loadPtsById was called.
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                List<PtsEntity> list;
                try {
                    // Column positions are looked up by name once per query, not once per row. A
                    // missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int transportIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transport_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int issueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "issue_date");
                    int engineModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "engine_model");
                    int engineNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "engine_number");
                    int engineVolumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "engine_volume");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int grossWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gross_weight");
                    int unladenWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unladen_weight");
                    // Pre-sized to the row count. With no matching row the loop never runs and an
                    // empty list is returned, so the Single succeeds with [] rather than failing.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // `_id` and `transport_id` are read straight into primitives with no
                        // isNull check, unlike every column after them.
                        long rowId = cursor.getLong(idIndex);
                        long transportId = cursor.getLong(transportIdIndex);
                        String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                        String issueDate = cursor.isNull(issueDateIndex) ? null : cursor.getString(issueDateIndex);
                        String engineModel = cursor.isNull(engineModelIndex) ? null : cursor.getString(engineModelIndex);
                        String engineNumber = cursor.isNull(engineNumberIndex) ? null : cursor.getString(engineNumberIndex);
                        // getDouble on a NULL cell may come back as 0.0. The isNull test keeps a
                        // missing value distinct from a stored 0.0.
                        Double engineVolume = cursor.isNull(engineVolumeIndex) ? null : Double.valueOf(cursor.getDouble(engineVolumeIndex));
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Double grossWeight = cursor.isNull(grossWeightIndex) ? null : Double.valueOf(cursor.getDouble(grossWeightIndex));
                        Double unladenWeight = cursor.isNull(unladenWeightIndex) ? null : Double.valueOf(cursor.getDouble(unladenWeightIndex));
                        // Constructor arguments follow the same column order the INSERT uses.
                        list.add(new PtsEntity(rowId, transportId, number, issueDate, engineModel, engineNumber, engineVolume, color, grossWeight, unladenWeight));
                    }
                } finally {
                    // Closed in finally, so a throwing column lookup or read still frees the
                    // cursor.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to the pool only when this callable is
                // garbage-collected. It therefore stays bound across repeated subscriptions.
                query.release();
            }
        });
    }

    @Override
    public io.reactivex.Single<List<Long>> insertIds(PtsEntity... entities) {
        // fromCallable defers the insert until subscription. Subscribing twice runs the insert
        // twice.
        return io.reactivex.Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // One transaction covers the whole vararg batch, so all rows commit together. If
                // any row throws, endTransaction without setTransactionSuccessful undoes the rows
                // already inserted in this call. Ids come back in argument order, and an empty
                // array yields an empty list.
                database.beginTransaction();
                List<Long> list;
                try {
                    list = insertionAdapter.insertAndReturnIdsList(entities);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return list;
            }
        });
    }

    @Override
    public io.reactivex.Completable persist(PtsEntity... entities) {
        // Completable ignores the callable's value; returning null only satisfies the Void
        // signature.
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple binds and runs the UPDATE once per entity inside this
                    // transaction. A failure on the third entity therefore also undoes the first
                    // two.
                    updateAdapter.handleMultiple(entities);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }
}
