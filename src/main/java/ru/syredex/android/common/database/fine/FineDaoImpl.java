/*
 * Stores, reads, deletes and watches fine records in the SQLite table fines, implementing FineApi
 * over a RoomDatabase. Every write goes through one INSERT OR REPLACE adapter that binds 41
 * columns, and four converter fields turn coordinates, payment progress, photos and discount info
 * into text. Every read walks a cursor and rebuilds FineEntity objects through the same
 * converters, in the same column order. Deletes, and the one UPDATE, use either pooled
 * SharedSQLiteStatement fields or SQL built per call with one placeholder per list element. Each
 * @Override method returns an Rx type that does nothing until it is subscribed: Completable writes
 * run in a transaction, Single reads query once per subscription, and Flowable reads query again
 * whenever the fines table changes.
 */
package ru.syredex.android.common.database.fine;

import android.database.Cursor;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converters.PayStatusConverter;

import app.db.fine.FineApi;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import ru.syredex.android.common.entities.DiscountInfo;
import ru.syredex.android.common.entities.PayStatus;

/**
 * All state lives in final fields set in the constructor. Each overriding method only builds a
 * deferred Rx source, and no SQL runs until someone subscribes. Subscribing twice to the same
 * returned source repeats the work: the same entities are inserted twice, or the query runs twice.
 */
public final class FineDaoImpl implements FineApi {

  /**
   * The one Room database that every method works through. It opens the transactions for writes,
   * compiles the per-call IN-list statements, and is handed to DBUtil.query and RxRoom for reads.
   * RxRoom.createFlowable also uses it to learn when the fines table has changed.
   */
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused for each insert call. Its createQuery text and
   * its bind method must list the columns in the same order.
   */
  private final EntityInsertionAdapter<FineEntity> insertAdapter;

  /**
   * Turns a fine's List<PayStatus> into the text stored at bind index 29 (progress), and turns
   * that text back into a list on every read. The adapter and all the mapping loops share this one
   * instance.
   */
  private final PayStatusConverter payStatusConverter = new PayStatusConverter();

  /**
   * One converter serves two columns: coordinates at bind index 15 and gibdd_coordinates at bind
   * index 26. Both columns hold whatever text toJson returns, and each read rebuilds a LatLng from
   * that text with fromJson.
   */
  private final FineEntity.LatLngConverter latLngConverter = new FineEntity.LatLngConverter();

  /**
   * Converts the photo list to the text stored in column photos at bind index 32. When rows are
   * read, it rebuilds a List<String> from that text.
   */
  private final FineEntity.PhotosConverter photosConverter = new FineEntity.PhotosConverter();

  /**
   * Converts DiscountInfo to and from the text in column discount_info at bind index 34. As with
   * the other converters, a null returned by toJson is stored as SQL NULL.
   */
  private final FineEntity.DiscountInfoConverter discountInfoConverter = new FineEntity.DiscountInfoConverter();

  /**
   * A reusable DELETE keyed on one exact sts value. Only deleteByStsNumber acquires it, binds the
   * value, runs it and releases it.
   */
  private final SharedSQLiteStatement deleteStsStatement;

  /**
   * Matches rows where sts is set and license and inn are both NULL. deleteAllBySts runs it.
   */
  private final SharedSQLiteStatement deleteStsOnlyStatement;

  /**
   * Matches rows where inn is set and sts and license are both NULL. deleteAllByInn runs it.
   */
  private final SharedSQLiteStatement deleteInnOnlyStatement;

  /**
   * Matches rows where license is set and sts and inn are both NULL. deleteAllByDl runs it.
   */
  private final SharedSQLiteStatement deleteLicenseOnlyStatement;

  /**
   * A reusable DELETE keyed on one exact license value. Only deleteByNumber runs it.
   */
  private final SharedSQLiteStatement deleteLicenseStatement;

  /**
   * A reusable DELETE keyed on one exact inn value. Only deleteByInn runs it.
   */
  private final SharedSQLiteStatement deleteInnStatement;

  /**
   * Matches rows where all three identifiers are NULL. deleteWithoutDocument runs it.
   */
  private final SharedSQLiteStatement deleteWithoutIdentifiersStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Wires the insert adapter and the shared DELETE statements to the given database. At this point
   * each object holds only its SQL text; SharedSQLiteStatement compiles the statement the first
   * time it is acquired, so constructing this DAO touches no table.
   */
  public FineDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // The adapter acquires its compiled statement, calls bind once for each entity and then
    // executes it. Because of that, bind sets all 41 placeholders on every call, and no value is
    // left to depend on the previous entity.
    this.insertAdapter = new EntityInsertionAdapter<FineEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an incoming row that conflicts with a stored one on a unique column
        // replaces it outright instead of failing. Every column then takes the incoming entity's
        // value, including is_new_fine and deleted_by_user. The order of the column list fixes the
        // bind indexes below: _id is 1, sts 2, license 3, inn 4, and so on up to deleted_date at
        // 41.
        return "INSERT OR REPLACE INTO `fines` (`_id`,`sts`,`license`,`inn`,`fine_status`,`fine_amount`,`amount_to_pay`,`accrual_original_amount`,`ordinance_number`,`offence_date`,`offence_location`,`offence_type`,`offence_description`,`offence_short_description`,`coordinates`,`is_overdue`,`map_url`,`vehicle_model`,`vehicle_plate`,`statement_date`,`gibdd_inn`,`gibdd_oktmo`,`gibdd_name`,`gibdd_phone`,`gibdd_place`,`gibdd_coordinates`,`file_url`,`fine_status_rule`,`progress`,`closed_by_user`,`paid_another_where`,`photos`,`photo_request_allowed`,`discount_info`,`order_id`,`days_left_to_pay`,`is_new_fine`,`is_order_fine`,`creation_date`,`deleted_by_user`,`deleted_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FineEntity entity) {
        // The id is bound as a plain long, with no null branch. It is the value that fetchById,
        // getByIds, delete and deleteByIdList match against.
        stmt.bindLong(1, entity.getId());
        // Android's bindString rejects a null value, so each nullable text field takes this branch
        // and stores SQL NULL instead. A NULL sts also keeps the row out of every sts = ? lookup,
        // because comparing NULL with = is never true.
        if (entity.getStsNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getStsNumber());
        }
        // license follows the same null rule. The deleteAllBySts, deleteAllByDl, deleteAllByInn
        // and deleteWithoutDocument statements test whether sts, license and inn are NULL. Storing
        // an empty string instead of NULL would therefore keep a row out of those deletes.
        if (entity.getDriverLicenseNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDriverLicenseNumber());
        }
        // inn uses the same null branch. getCount and subscribeCount count only the rows where
        // this column is not NULL.
        if (entity.getInnNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getInnNumber());
        }
        // The status text is stored exactly as given. Reads compare it with exact literals such as
        // 'closed', 'paid', 'notpaid', 'additionalAccrual' and 'in_progress'. Under SQLite's
        // default BINARY collation, 'Paid' would not match 'paid' unless the column declares
        // another collation.
        if (entity.getFineStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getFineStatus());
        }
        // The three amounts are bound with no null branch. Reads use getLong, which returns 0 for
        // a NULL column, so a missing amount reads back as 0.
        stmt.bindLong(6, entity.getFineAmount());
        stmt.bindLong(7, entity.getAmountToPay());
        stmt.bindLong(8, entity.getAccrualOriginalAmount());
        if (entity.getOrdinanceNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getOrdinanceNumber());
        }
        // offence_date is nullable. A null time becomes SQL NULL and reads back as a null Long,
        // not as 0.
        if (entity.getOffenceTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getOffenceTime());
        }
        if (entity.getOffenceLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getOffenceLocation());
        }
        if (entity.getOffenceType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getOffenceType());
        }
        if (entity.getOffenceDesc() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getOffenceDesc());
        }
        if (entity.getOffenceShortDescription() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getOffenceShortDescription());
        }
        // The LatLng goes through the converter first, and the resulting text is stored. If the
        // converter returns null, NULL is stored, and later reads pass null back into fromJson.
        final String _tmp = latLngConverter.toJson(entity.getCoordinates());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        // Booleans are stored as 1 or 0. The reads turn any non-zero integer back into true, so a
        // stored 1 and a stored 5 both read as true.
        final int _tmp_1 = entity.isOverdue() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        if (entity.getMapUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getMapUrl());
        }
        if (entity.getVehicleModel() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getVehicleModel());
        }
        if (entity.getVehiclePlate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getVehiclePlate());
        }
        // statement_date is a nullable Long. It is bound as NULL when absent and reads back as
        // null.
        if (entity.getStatementDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.getStatementDate());
        }
        if (entity.getGibddInn() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getGibddInn());
        }
        if (entity.getGibddOktmo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getGibddOktmo());
        }
        if (entity.getGibddName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getGibddName());
        }
        if (entity.getGibddPhone() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getGibddPhone());
        }
        if (entity.getGibddPlace() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getGibddPlace());
        }
        // The same converter as index 15 handles this second coordinate column, so both columns
        // share one text format.
        final String _tmp_2 = latLngConverter.toJson(entity.getGibddCoordinates());
        if (_tmp_2 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_2);
        }
        if (entity.getFileUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getFileUrl());
        }
        if (entity.getFineStatusRule() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getFineStatusRule());
        }
        // progress is the only column that holds a List<PayStatus>. Its text form is whatever
        // payStatusConverter produces, and a null result is stored as NULL.
        final String _tmp_3 = payStatusConverter.toJson(entity.getProgress());
        if (_tmp_3 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_3);
        }
        // closed_by_user at 30 and paid_another_where at 31 are two separate 1/0 flags. No query
        // in this class filters on either of them.
        final int _tmp_4 = entity.isClosedByUser() ? 1 : 0;
        stmt.bindLong(30, _tmp_4);
        final int _tmp_5 = entity.isPaidAnotherWhere() ? 1 : 0;
        stmt.bindLong(31, _tmp_5);
        // The whole photo list is stored as a single text value at index 32. Reads rebuild the
        // list with photosConverter.fromJson.
        final String _tmp_6 = photosConverter.toJson(entity.getPhotos());
        if (_tmp_6 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_6);
        }
        // Stored as 1 or 0 at index 33. Reads treat any non-zero value as true.
        final int _tmp_7 = entity.getPhotoRequestAllowed() ? 1 : 0;
        stmt.bindLong(33, _tmp_7);
        // DiscountInfo goes through its converter and lands at index 34, either as text or as
        // NULL.
        final String _tmp_8 = discountInfoConverter.toJson(entity.getDiscountInfo());
        if (_tmp_8 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_8);
        }
        // order_id is a nullable Long. It is NULL when absent and reads back as null, which is
        // distinct from an id of 0.
        if (entity.getOrderId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, entity.getOrderId());
        }
        // days_left_to_pay has no null branch. It is bound as a long and read back with getInt, so
        // a NULL in the column would read as 0.
        stmt.bindLong(36, entity.getDaysLeftToPay());
        // is_new_fine is written from the entity on every insert. The only method here that
        // changes it afterwards is deleteByIdList, which sets it to 0 for the given ids.
        final int _tmp_9 = entity.isNewFine() ? 1 : 0;
        stmt.bindLong(37, _tmp_9);
        // is_order_fine drives most of the filters. getFinesBy* and getAll keep order fines only
        // when they are closed or paid, getAllOrderFines keeps only order fines, and fetchIds,
        // observeActive and observeCount skip them. Those filters test for exactly 0 or 1, which
        // the 1/0 mapping here guarantees.
        final int _tmp_10 = entity.isOrderFine() ? 1 : 0;
        stmt.bindLong(38, _tmp_10);
        // creation_date is a nullable Long. Absent dates are stored as NULL and read back as null.
        if (entity.getCreationDate() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, entity.getCreationDate());
        }
        // deleted_by_user is a 1/0 flag. observeActive and observeCount count only rows where it
        // is 0, while every other read returns such rows as well.
        final int _tmp_11 = entity.getDeleteByUser() ? 1 : 0;
        stmt.bindLong(40, _tmp_11);
        // deleted_date is the 41st and last placeholder. Adding a column means extending the SQL,
        // this binding, each cursor index list and every FineEntity constructor call, all in step.
        if (entity.getDeleteDate() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, entity.getDeleteDate());
        }
      }
    };
    // Binding NULL to this placeholder deletes nothing, because sts = NULL is never true in SQL.
    // Rows with a NULL sts are removed only by the statements that test for NULL.
    this.deleteStsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fines WHERE sts = ?";
        return _query;
      }
    };
    // Same shape as the sts statement, but on inn. deleteByInn binds the value afresh on each run.
    this.deleteInnStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fines WHERE inn = ?";
        return _query;
      }
    };
    // All three identifier columns are tested together, so a row that also has a license or an inn
    // survives. For example, a row with sts='A', license NULL and inn='7' is kept.
    this.deleteStsOnlyStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fines WHERE (sts IS NOT NULL AND license IS NULL AND inn is NULL)";
        return _query;
      }
    };
    // For example, a row with license='L1' and sts='S1' is kept, because sts must be NULL here.
    // Only rows identified by license alone are removed.
    this.deleteLicenseOnlyStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fines WHERE (sts IS NULL AND license IS NOT NULL AND inn is NULL)";
        return _query;
      }
    };
    // Only rows identified by inn alone match. A row that carries both inn and sts is left for the
    // other deletes.
    this.deleteInnOnlyStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fines WHERE (sts IS NULL AND license IS NULL AND inn is NOT NULL)";
        return _query;
      }
    };
    // An exact match on license. deleteByNumber binds the value on each run, and a NULL binding
    // matches nothing.
    this.deleteLicenseStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fines WHERE license = ?";
        return _query;
      }
    };
    // Lower-case is and and do not change the meaning of SQL keywords. This removes every row
    // whose three identifier columns are all NULL, whatever its status or order-fine flag.
    this.deleteWithoutIdentifiersStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fines WHERE license is NULL and sts is NULL and inn is NULL";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fines";
        return _query;
      }
    };
  }

  /**
   * Writes all the given entities in one transaction. If any bind or execute throws, none of them
   * is stored and the Completable ends with that error. Passing no entities still opens and
   * commits an empty transaction.
   */
  @Override
  public Completable insert(final FineEntity... fineEntity) {
    // Nothing runs yet. The callable executes on the subscribing thread each time the Completable
    // is subscribed, so the caller picks the scheduler. RoomDatabase.beginTransaction rejects the
    // main thread unless the database was built to allow it.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // The adapter binds and executes its shared statement once per array element, in array
          // order. Under OR REPLACE, a later element that conflicts with an earlier one from the
          // same call overwrites it.
          insertAdapter.insert(fineEntity);
          // Marking the transaction successful before endTransaction is what commits it. If insert
          // throws, this line is skipped and endTransaction rolls back.
          database.setTransactionSuccessful();
          return null;
        } finally {
          // Runs on both the normal and the exception path, so the transaction is always closed.
          // Any exception still propagates to the Completable.
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Returns the fines for one inn, hiding order fines that are not closed or paid. The query is
   * acquired and bound once, when this method is called. Each subscription then re-runs it and
   * builds a fresh list.
   */
  @Override
  public Single<List<FineEntity>> getFinesByInn(final String inn) {
    // Worked cases for a row with the given inn. A row with is_order_fine=0 is kept whatever its
    // status, even NULL. A row with is_order_fine=1 and 'paid' is kept, while is_order_fine=1 with
    // 'notpaid' is dropped. A row with NULL is_order_fine fails both branches and is dropped.
    final String _sql = "SELECT * FROM fines  WHERE inn = ? AND ((is_order_fine = 0) OR (is_order_fine = 1 AND (fine_status = 'closed' OR fine_status = 'paid')))";
    // Takes a query object from Room's pool, sized for one argument. The finalize method below
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null inn is bound as SQL NULL. Since inn = NULL is never true, the Single succeeds with an
    // empty list rather than failing.
    if (inn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inn);
    }
    // createSingle runs the callable on subscription. An exception, such as a missing column,
    // becomes the Single's error, and a returned list, even an empty one, becomes its success
    // value.
    return RxRoom.createSingle(new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        // Runs the pre-bound query with no cancellation signal. The resulting cursor has to be
        // closed, which the finally block does.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved once per query, not once per row. getColumnIndexOrThrow
          // throws if the result lacks a named column, so a table missing any of these 41 names
          // fails the whole read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          // getCount sizes the list up front. The loop still adds exactly one entity per row.
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row. An empty
          // result skips the loop and returns an empty list.
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            // Each text column is checked with isNull first, so SQL NULL always becomes Java null
            // in the entity.
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
            }
            final String _tmpFineStatus;
            if (_cursor.isNull(_cursorIndexOfFineStatus)) {
              _tmpFineStatus = null;
            } else {
              _tmpFineStatus = _cursor.getString(_cursorIndexOfFineStatus);
            }
            // The amount columns use getLong with no NULL check. The cursor returns 0 for NULL, so
            // such a row shows an amount of 0.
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
            // Nullable long columns are read into a boxed Long. This lets callers tell a missing
            // offence time apart from a stored 0.
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // The stored text, or null, is handed straight to the converter. What a null or
            // malformed value turns into is decided by LatLngConverter.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
            final boolean _tmpIsOverdue;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOverdue);
            // Any non-zero value counts as true. With the 1/0 values the adapter writes, 1 reads
            // as true and 0 as false.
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
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            // The progress text is decoded back into a list of PayStatus. When the column is NULL,
            // the converter receives null and decides what the entity gets.
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // The arguments are positional and follow the insert column order. Swapping two
            // neighbours of the same type, such as gibddName and gibddPhone, would still compile
            // but would mix up the data.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or a converter
          // throws.
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected and returns the query to Room's pool. Until
      // then, the bound query stays valid for every re-subscription to the Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same shape as getFinesByInn, but keyed on sts, with the identical order-fine filter. The
   * binding is fixed when this method is called.
   */
  @Override
  public Single<List<FineEntity>> getFinesBySts(final String sts) {
    // The filter keeps non-order fines of any status, and keeps order fines only when fine_status
    // is exactly 'closed' or 'paid'. For example, a row with sts='X', is_order_fine=1 and
    // fine_status='in_progress' is not returned, while the same row with is_order_fine=0 is.
    final String _sql = "SELECT * FROM fines  WHERE sts = ? AND ((is_order_fine = 0) OR (is_order_fine = 1 AND (fine_status = 'closed' OR fine_status = 'paid')))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null returns an empty list, because sts = NULL never matches. It does not return the
    // rows whose sts is NULL.
    if (sts == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sts);
    }
    // Each subscription calls call again on the same bound query, so two subscribers get two
    // independent queries and two separate lists.
    return RxRoom.createSingle(new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        // DBUtil.query runs the statement against database. Any SQLite error raised here becomes
        // the Single's error.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name, so the mapping does not depend on the column order that
          // SELECT * returns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          // One FineEntity is built per row, in the order the cursor yields them. The SQL has no
          // ORDER BY, so callers cannot rely on any particular order.
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
            }
            final String _tmpFineStatus;
            if (_cursor.isNull(_cursorIndexOfFineStatus)) {
              _tmpFineStatus = null;
            } else {
              _tmpFineStatus = _cursor.getString(_cursorIndexOfFineStatus);
            }
            final long _tmpFineAmount;
            // amount_to_pay, like fine_amount and accrual_original_amount, is read as a plain
            // long, so NULL reads as 0.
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
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // The coordinates text goes back through the same LatLngConverter instance that wrote
            // it.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            // gibdd_coordinates is decoded separately from coordinates, so one can hold a value
            // while the other is NULL.
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            // paid_another_where comes back as true for any non-zero stored integer.
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            // The photos text is decoded into a List<String>. What a NULL column becomes is
            // decided by photosConverter.
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            // days_left_to_pay is read with getInt and no NULL check, so NULL becomes 0.
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Forty-one values, in insert-column order. Any change to FineEntity's constructor has
            // to be mirrored here and in every other read method.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor does not release the query. That happens only in finalize, because
          // later subscriptions reuse the query.
          _cursor.close();
        }
      }

      // Hands the pooled query back once the Single and its callable are no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the fines whose license equals the argument, with the same order-fine filter as the
   * inn and sts lookups. Unlike observeByLicense, it drops order fines that are not closed or
   * paid, and it emits once per subscription.
   */
  @Override
  public Single<List<FineEntity>> getFinesByDl(final String license) {
    // For example, a row with license='L', is_order_fine=1 and fine_status='closed' is returned,
    // while the same row with fine_status='notpaid' is not. Rows with is_order_fine=0 are returned
    // whatever their status.
    final String _sql = "SELECT * FROM fines  WHERE license = ? AND ((is_order_fine = 0) OR (is_order_fine = 1 AND (fine_status = 'closed' OR fine_status = 'paid')))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // null is bound as SQL NULL and yields an empty list. This path never selects rows whose
    // license is NULL.
    if (license == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, license);
    }
    // The callable captures _statement, so every subscription queries with the binding made above.
    return RxRoom.createSingle(new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          // The license column feeds the third constructor argument, the driver licence number.
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          // The list never holds nulls: each cursor row produces one non-null FineEntity.
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
            }
            final String _tmpFineStatus;
            if (_cursor.isNull(_cursorIndexOfFineStatus)) {
              _tmpFineStatus = null;
            } else {
              _tmpFineStatus = _cursor.getString(_cursorIndexOfFineStatus);
            }
            final long _tmpFineAmount;
            // fine_amount is a long with no NULL branch, so a stored NULL amount arrives as 0.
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
            // offence_date keeps its NULL. It is read into a Long so that a missing time stays
            // distinct from time 0.
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            // The second coordinate column is decoded on its own, so a NULL here does not affect
            // coordinates.
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            // progress is decoded per row, so each entity gets its own list instance from the
            // converter.
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            // Photos are decoded for every row that the query returns, whether or not the caller
            // uses them.
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            // The discount_info text is rebuilt into a DiscountInfo for each row. A NULL column
            // hands null to the converter.
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              // order_id stays null when the column is NULL, rather than reading as 0.
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            _tmpIsNew = _tmp_9 != 0;
            final boolean _tmpIsOrderFine;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsOrderFine);
            // After this query's filter, a true value here means the row's fine_status was exactly
            // 'closed' or 'paid'.
            _tmpIsOrderFine = _tmp_10 != 0;
            final Long _tmpCreationDate;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmpCreationDate = null;
            } else {
              _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Same positional order as the other read methods and the insert columns.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Always runs, so the cursor is released even if a converter throws partway through the
          // rows.
          _cursor.close();
        }
      }

      // Returns the pooled query once this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes no rows. It sets is_new_fine to 0 for every row whose _id is in the list and leaves
   * the rows in place. The SQL is built inside the callable, so the list is read at subscription
   * time, and changes made to it before subscribing are seen.
   */
  @Override
  public Completable deleteByIdList(final List<Long> id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For example, ids [5, 9] give UPDATE fines SET is_new_fine = 0 WHERE _id IN (?,?), with 5
        // bound at 1 and 9 at 2.
        _stringBuilder.append("UPDATE fines SET is_new_fine = 0 WHERE _id IN (");
        // A null list makes size() throw inside the callable. That becomes the Completable's error
        // before any transaction begins.
        final int _inputSize = id.size();
        // Appends one ? per element, separated by commas. An empty list gives IN (), which SQLite
        // accepts and treats as false, so no row changes.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled afresh on each run, because the number of placeholders varies with the list
        // size.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Elements are bound in iteration order, starting at index 1. A null element is bound as
        // NULL and matches no _id.
        for (Long _item : id) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The transaction opens only after binding, so a failure while building the statement
        // never leaves a transaction open.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this call, endTransaction would roll the update back.
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Removes every row whose _id is in the list, using one statement in one transaction. Ids with
   * no matching row are ignored.
   */
  @Override
  public Completable delete(final List<Long> id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For example, ids [3, 3, 8] give IN (?,?,?) with 3, 3 and 8 bound. The duplicate is
        // harmless, and rows 3 and 8 are removed.
        _stringBuilder.append("DELETE FROM fines WHERE _id IN (");
        // The list is read when the Completable is subscribed, not when delete is called. A null
        // list surfaces as the Completable's error.
        final int _inputSize = id.size();
        // An empty list yields IN (), which SQLite treats as false, so nothing is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // A null element is bound as NULL and matches no row. The other elements still work.
        for (Long _item : id) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        database.beginTransaction();
        try {
          // executeUpdateDelete returns the number of affected rows, and that number is discarded
          // here.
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
   * Deletes every row with exactly this sts, whatever its other identifiers or status, using the
   * shared deleteStsStatement.
   */
  @Override
  public Completable deleteByStsNumber(final String sts) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the cached compiled statement when it is free. When another caller
        // still holds it, acquire compiles a separate statement, so concurrent runs never share
        // bindings.
        final SupportSQLiteStatement _stmt = deleteStsStatement.acquire();
        int _argIndex = 1;
        // A null sts binds NULL, which matches no row. Rows whose sts is NULL are reached only
        // through the other delete methods.
        if (sts == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sts);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          // The statement is released only after endTransaction, so it is not handed to another
          // caller while this transaction is still open.
          deleteStsStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Deletes every row whose sts is not in the given list and keeps the listed ones. The SQL is
   * built at subscription time, with one placeholder per element.
   */
  @Override
  public Completable deleteByStsNotIn(final List<String> sts) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // NOT applies to the whole IN test. With the list ['A','B'], a row with sts='C' is deleted
        // and a row with sts='A' is kept. A row with NULL sts is also kept, because NULL IN (...)
        // is NULL and NOT NULL is still NULL.
        _stringBuilder.append("DELETE FROM fines WHERE NOT sts IN (");
        // A null list throws here, inside the callable, and becomes the Completable's error.
        final int _inputSize = sts.size();
        // With an empty list, SQLite evaluates sts IN () as false for every left value, even NULL.
        // NOT makes that true, so every row in the table is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // A NULL element changes the outcome. With ['A', NULL], a row with sts='C' gets NULL from
        // the IN test and is kept, so a list containing NULL deletes no row at all.
        for (String _item : sts) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The delete runs in its own transaction, which commits only if executeUpdateDelete
        // returns normally.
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
   * Deletes every row whose inn equals the argument, using the shared deleteInnStatement. Matching
   * rows go whatever their sts or license.
   */
  @Override
  public Completable deleteByInn(final String inn) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Reuses the cached statement when no other caller holds it, and otherwise compiles a
        // separate one.
        final SupportSQLiteStatement _stmt = deleteInnStatement.acquire();
        int _argIndex = 1;
        // A null inn binds NULL, and inn = NULL matches nothing, so the call completes without
        // deleting anything.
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
          // Released after the transaction ends. The statement returns to the cache even when the
          // delete throws.
          deleteInnStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Keeps the rows whose inn is in the list and deletes the other rows whose inn is not NULL. Rows
   * with a NULL inn survive any non-empty list that has no NULL element.
   */
  @Override
  public Completable deleteByInnNotIn(final List<String> inn) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For example, the list ['I1'] deletes a row with inn='I2', keeps inn='I1', and keeps rows
        // whose inn is NULL, because NOT applied to a NULL result is still NULL.
        _stringBuilder.append("DELETE FROM fines WHERE NOT inn IN (");
        final int _inputSize = inn.size();
        // An empty list turns IN () into false for every row. NOT makes that true, so every row,
        // including those with a NULL inn, is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Each element fills the next placeholder. Any NULL element makes the IN test NULL instead
        // of false for non-matching rows, which keeps them.
        for (String _item : inn) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The delete is committed only if executeUpdateDelete completes. An error rolls it back.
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
   * Deletes every row whose license column equals the argument, using the shared
   * deleteLicenseStatement.
   */
  @Override
  public Completable deleteByNumber(final String license) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired inside the callable, so the statement is held only while this run executes.
        final SupportSQLiteStatement _stmt = deleteLicenseStatement.acquire();
        int _argIndex = 1;
        // A null license binds NULL, which matches no row.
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
          // Returned to the cache in finally, after endTransaction, on both the success and the
          // error path.
          deleteLicenseStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * The license-column counterpart of deleteByStsNotIn. It keeps the listed licenses and deletes
   * the other rows whose license is not NULL.
   */
  @Override
  public Completable deleteByDlNotIn(final List<String> license) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For example, ['L1','L2'] deletes a row with license='L3', keeps 'L1' and 'L2', and keeps
        // rows with a NULL license.
        _stringBuilder.append("DELETE FROM fines WHERE NOT license IN (");
        final int _inputSize = license.size();
        // An empty list gives IN (), so NOT makes the condition true for every row, and the whole
        // table is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // A NULL element in the list leaves every non-matching row in place, because the IN test
        // becomes NULL for them.
        for (String _item : license) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          // Closes the transaction on every path. If executeUpdateDelete threw, nothing is
          // committed.
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Removes the rows that carry none of the three identifiers. It binds nothing, so the shared
   * statement is executed as acquired.
   */
  @Override
  public Completable deleteWithoutDocument() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // There is no placeholder to bind. The cached statement is used directly when it is free.
        final SupportSQLiteStatement _stmt = deleteWithoutIdentifiersStatement.acquire();
        database.beginTransaction();
        try {
          // Runs inside the transaction opened just above, so the delete is committed only through
          // setTransactionSuccessful.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          // Released after the transaction closes, so the next caller can reuse the compiled
          // statement.
          deleteWithoutIdentifiersStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Removes the rows identified by sts alone. Rows that also carry a license or an inn stay, and
   * so do rows with no identifier.
   */
  @Override
  public Completable deleteAllBySts() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquires the shared sts-only statement. There is nothing to bind.
        final SupportSQLiteStatement _stmt = deleteStsOnlyStatement.acquire();
        database.beginTransaction();
        try {
          // Deletes in one statement all the rows that currently match; zero matches is not an
          // error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          // Released after endTransaction, whether or not the delete succeeded.
          deleteStsOnlyStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Removes the rows identified by license alone. Rows that also have an sts or an inn are kept.
   */
  @Override
  public Completable deleteAllByDl() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquires the shared license-only statement, which has no placeholders.
        final SupportSQLiteStatement _stmt = deleteLicenseOnlyStatement.acquire();
        database.beginTransaction();
        try {
          // Executes inside the transaction. An exception skips setTransactionSuccessful, so
          // endTransaction rolls back.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          // Returned to the cache in finally, after the transaction closes.
          deleteLicenseOnlyStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Removes the rows identified by inn alone. For example, a row with inn='I1' and a NULL sts and
   * license goes, while a row with inn='I1' and sts='S1' stays.
   */
  @Override
  public Completable deleteAllByInn() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquires the shared inn-only statement; nothing needs binding.
        final SupportSQLiteStatement _stmt = deleteInnOnlyStatement.acquire();
        database.beginTransaction();
        try {
          // One statement removes every matching row at once, inside the transaction.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          // Released after endTransaction, so the statement is never handed out while the
          // transaction is open.
          deleteInnOnlyStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns every fine except order fines that are still open: non-order rows of any status, plus
   * order rows whose status is 'closed' or 'paid'. No identifier is involved, so rows from every
   * document, and rows with no identifier at all, come back.
   */
  @Override
  public Single<List<FineEntity>> getAll() {
    // Selects the same rows as the getFinesBy* filter without the identifier test, written as
    // three ORed branches. For example, is_order_fine=1 with 'paid' matches the third branch,
    // while is_order_fine=1 with a NULL status matches none.
    final String _sql = "SELECT * FROM fines WHERE (is_order_fine = 0) OR (is_order_fine = 1 AND fine_status = 'closed' ) OR (is_order_fine = 1 AND fine_status = 'paid')";
    // Zero arguments, so nothing is bound. The same query serves every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription runs the query once. Changes made to the table later are not pushed; that
    // needs observeAll.
    return RxRoom.createSingle(new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        // Queries through database with no cancellation signal. The cursor is closed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          // fine_status_rule is read as plain text. No query in this class filters on it.
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          // The list is pre-sized to the row count. It holds exactly one entity per returned row.
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
            }
            // For returned order fines, this value is always 'closed' or 'paid', because of the
            // WHERE clause. For non-order fines it can be anything, including null.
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
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // A NULL coordinates column passes null into fromJson; the converter decides what the
            // entity gets.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            // progress text is decoded into a List<PayStatus> for each row.
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            // discount_info is rebuilt through the same converter instance that the insert adapter
            // uses.
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            // Any non-zero is_new_fine counts as true. After deleteByIdList has run on a row, this
            // reads false.
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Same argument order as the insert columns and every other mapping loop.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whether the loop finished or threw.
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is collected, not after each subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every order fine in any status, including the open ones that getAll and getFinesBy*
   * hide.
   */
  @Override
  public Single<List<FineEntity>> getAllOrderFines() {
    // Only rows with is_order_fine exactly 1 match. Rows with 0 or NULL are excluded. For example,
    // an order fine with 'notpaid' is returned here but not by getAll.
    final String _sql = "SELECT * FROM fines WHERE is_order_fine = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription re-runs the query and builds a new list. Emptiness is not an error.
    return RxRoom.createSingle(new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        // Runs the unparameterised query. Any failure becomes the Single's error.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          // Loops over every order fine. If there are none, the result is an empty list.
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
            }
            // Unlike getAll, fine_status here can be any value, including 'notpaid' and NULL.
            final String _tmpFineStatus;
            if (_cursor.isNull(_cursorIndexOfFineStatus)) {
              _tmpFineStatus = null;
            } else {
              _tmpFineStatus = _cursor.getString(_cursorIndexOfFineStatus);
            }
            final long _tmpFineAmount;
            // amount_to_pay is read with no NULL branch, so a NULL reads as 0.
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
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // Coordinates are decoded from their stored text by the shared LatLngConverter.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            // Rebuilds the payment progress list from the progress column text.
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              // order_id is read as a nullable Long, so an order fine with no stored order id has
              // null here.
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            _tmpIsNew = _tmp_9 != 0;
            final boolean _tmpIsOrderFine;
            final int _tmp_10;
            // The WHERE clause requires is_order_fine = 1, so this flag is true for every entity
            // this method returns.
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsOrderFine);
            _tmpIsOrderFine = _tmp_10 != 0;
            final Long _tmpCreationDate;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmpCreationDate = null;
            } else {
              _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Forty-one positional arguments, in the same order the adapter binds them.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor on every path.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Unlike delete and deleteByIdList, this builds and binds its SQL immediately, when the method
   * is called. The list is read now, and later changes to it do not affect the query.
   */
  @Override
  public Single<List<FineEntity>> getByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For example, ids [4, 2] give SELECT * FROM fines WHERE _id IN (?,?). Rows come back in
    // whatever order SQLite yields, not in the list order, and duplicate ids in the list do not
    // repeat rows.
    _stringBuilder.append("SELECT * FROM fines WHERE _id IN (");
    // A null list throws here, in the caller's thread, before any Single exists.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no fixed parameters, only the IN list. acquire needs this count to size its
    // argument slots.
    final int _argCount = 0 + _inputSize;
    // Taken from Room's pool with room for exactly the number of placeholders that were appended.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in iteration order, starting at index 1. A null id is bound as NULL and matches no
    // row.
    for (Long _id : ids) {
      if (_id == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _id);
      }
      _argIndex ++;
    }
    // An empty list produces IN (), which matches nothing, so the Single succeeds with an empty
    // list.
    return RxRoom.createSingle(new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        // Runs the query with the bindings made at call time. Every subscription reuses them.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column lookups happen once per run, after the query, and fail the Single if a column
          // is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          // One entity is built per matching row. Ids that have no row are simply absent from the
          // result.
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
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
            // offence_date keeps NULL as a null Long.
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // The coordinates text is turned back into a LatLng by the shared converter.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            // The photos column is decoded into a List<String> for each row.
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            // is_new_fine is read as a flag, so a row that deleteByIdList has cleared shows false.
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Builds the entity from the 41 values, in insert-column order.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even if mapping fails partway through.
          _cursor.close();
        }
      }

      // Returns the pooled query to Room once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads the row with the given _id. With no match, the Single fails with EmptyResultSetException
   * instead of emitting null, since a Single cannot carry null.
   */
  @Override
  public Single<FineEntity> fetchById(final long fineId) {
    final String _sql = "SELECT * FROM fines  WHERE _id = ?";
    // Acquired from the pool with a single argument slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive long needs no null branch.
    _statement.bindLong(_argIndex, fineId);
    // Each subscription repeats the lookup, so a row deleted in between makes a later subscription
    // fail.
    return RxRoom.createSingle(new Callable<FineEntity>() {
      @Override
      public FineEntity call() throws Exception {
        // Runs the bound lookup with no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          // Declared without a value, so each branch below has to assign it exactly once.
          final FineEntity _result;
          // Only the first row is read. On an empty cursor moveToFirst returns false, which leads
          // to the null branch below.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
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
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
            final boolean _tmpIsOverdue;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOverdue);
            // is_overdue is read as non-zero means true.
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
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            // progress text is decoded back into the payment status list for this one row.
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Same 41 arguments as the list reads, built only for the first row.
            _result = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
          } else {
            // No row matched the id. The check below turns this case into an error.
            _result = null;
          }
          // The exception text contains the SQL with its ? placeholder, not the id that was looked
          // up.
          if(_result == null) {
            // Thrown inside call, so createSingle delivers it to onError. The cursor is still
            // closed by the finally block.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closes the cursor both after success and after the empty-result exception.
          _cursor.close();
        }
      }

      // Releases the pooled query when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the ids of non-order fines whose status is exactly 'in_progress'.
   */
  @Override
  public Single<List<Long>> fetchIds() {
    // For example, rows (1, 'in_progress', 0), (2, 'in_progress', 1) and (3, 'paid', 0) yield [1].
    // The order fine and the paid fine are excluded.
    final String _sql = "SELECT _id FROM fines WHERE fine_status = 'in_progress' and is_order_fine = 0";
    // Takes no arguments, so nothing is bound before the callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription re-runs the query and returns a new list.
    return RxRoom.createSingle(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Pre-sized to the row count. The list holds one element per row.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          // An empty result skips the loop, and the Single succeeds with an empty list.
          while(_cursor.moveToNext()) {
            final Long _item;
            // Position 0 is the only selected column. A NULL _id would be added to the list as a
            // null element.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whatever happens in the loop.
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts the rows with a non-NULL inn, once per subscription. COUNT(_id) skips rows whose _id is
   * NULL, so it equals the row count whenever _id is always set.
   */
  @Override
  public Single<Integer> getCount() {
    // For example, three rows with inn 'I1', 'I2' and NULL give 2.
    final String _sql = "SELECT COUNT(_id) FROM fines WHERE inn IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription runs the count afresh. Changes are not pushed; subscribeCount does that.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT yields one row even on an empty table, giving 0 rather than the empty-result
          // error below.
          if (_cursor.moveToFirst()) {
            // A NULL aggregate would leave the result null, which triggers the exception below.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // A null result becomes EmptyResultSetException, delivered as the Single's error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closes the cursor after reading the single value or throwing.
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
   * Emits the whole table, with no filter at all, and emits again after each change to fines.
   * Unlike getAll, it includes open order fines and rows flagged deleted_by_user.
   */
  @Override
  public Flowable<List<FineEntity>> observeAll() {
    // With no WHERE clause, every stored row is mapped on every emission, however many there are.
    final String _sql = "SELECT * FROM fines";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query does not run inside a transaction. The table array names
    // fines as the one to watch. The callable runs once on subscription, and any later insert,
    // update or delete on fines triggers a fresh query and a new list.
    return RxRoom.createFlowable(database, false, new String[]{"fines"}, new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        // Re-executed on each invalidation of fines, always with the same unbound query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          // Every emission gets its own list, so earlier emissions are not mutated by later ones.
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          // Walks every row of the table.
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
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
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // Coordinates are decoded per row on every emission, so each change to fines
            // re-decodes the whole table.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            // gibdd_coordinates goes through the same converter as coordinates.
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            // Rebuilds the progress list for each row on every emission.
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            // is_new_fine is read from the current row. After deleteByIdList commits, the next
            // emission shows false for those ids.
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            // deleted_by_user rows are included here, and the flag lets callers tell them apart.
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Positional constructor call in insert-column order.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each emission's query.
          _cursor.close();
        }
      }

      // Returns the pooled query only when the callable is collected, since every re-query reuses
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the number of open, non-order fines that the user has not deleted, and emits a fresh
   * count after each change to fines.
   */
  @Override
  public Flowable<Integer> observeActive() {
    // COUNT(is_order_fine) counts non-NULL values, and the WHERE clause already requires
    // is_order_fine = 0, so it equals the number of matching rows. For example, rows notpaid/0/0,
    // notpaid/0/1 and paid/0/0 (status/order/deleted) give 1.
    final String _sql = "SELECT COUNT(is_order_fine) FROM fines WHERE fine_status = 'notpaid' AND is_order_fine = 0 AND deleted_by_user = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the fines table, so any write to it, even one that does not change the count,
    // triggers a re-count and an emission.
    return RxRoom.createFlowable(database, false, new String[]{"fines"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // A COUNT query always produces one row, so this branch is taken on every run.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // Emitted unchanged. There is no empty-result check here, unlike getCount.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the Flowable's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Like observeActive, but also counts fines whose status is 'additionalAccrual'.
   */
  @Override
  public Flowable<Integer> observeCount() {
    // For example, rows notpaid/0/0, additionalAccrual/0/0, paid/0/0 and notpaid/0/1
    // (status/order/deleted) give 2.
    final String _sql = "SELECT COUNT(is_order_fine) FROM fines WHERE (fine_status = 'notpaid' OR fine_status = 'additionalAccrual') AND is_order_fine = 0 AND deleted_by_user = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-counts and emits on subscription and after each change to fines.
    return RxRoom.createFlowable(database, false, new String[]{"fines"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT returns exactly one row, so the first row always holds the value.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // The aggregate always returns a row, so no empty-result error is raised here, unlike
          // getCount.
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
   * Same SQL as getCount, but as a Flowable that re-counts after each change to fines instead of
   * counting once.
   */
  @Override
  public Flowable<Integer> subscribeCount() {
    // Counts the rows with a non-NULL inn. For example, rows with inn 'I1' and NULL give 1.
    final String _sql = "SELECT COUNT(_id) FROM fines WHERE inn IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The fines table is the only one watched, and every write to it triggers a new count.
    return RxRoom.createFlowable(database, false, new String[]{"fines"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // The aggregate row is always present, so the value is read from column 0.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // Emits the count as an Integer.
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
   * Watches all rows with this license, with no order-fine or deletion filter, unlike
   * getFinesByDl.
   */
  @Override
  public Flowable<List<FineEntity>> observeByLicense(final String license) {
    // For example, with license 'L', an open order fine with license 'L' is emitted here but
    // dropped by getFinesByDl.
    final String _sql = "SELECT * FROM fines WHERE license = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null license binds NULL, so the Flowable keeps emitting empty lists after each change to
    // fines.
    if (license == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, license);
    }
    // The bound query is re-run whenever fines changes, including changes to rows with other
    // licenses.
    return RxRoom.createFlowable(database, false, new String[]{"fines"}, new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        // Re-executes the same bound query on each invalidation.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          // The license column feeds the driver licence number field, the third constructor
          // argument.
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          // Each emission builds a fresh list sized to the current match count.
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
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
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // Decodes the coordinates text into a LatLng on every emission.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            // Rebuilds the progress list from stored text for each matching row.
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            // Decodes the photos text into a List<String>.
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            // is_new_fine reads as true for any non-zero stored value.
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Builds the entity with the same 41 positional arguments as the other reads.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each re-query.
          _cursor.close();
        }
      }

      // The pooled query is freed only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches all rows with this inn, including open order fines and rows flagged deleted_by_user,
   * emitting on subscription and after each change to fines.
   */
  @Override
  public Flowable<List<FineEntity>> observeByInn(final String inn) {
    // No status or order-fine filter. Compare getFinesByInn, which hides order fines that are not
    // closed or paid.
    final String _sql = "SELECT * FROM fines WHERE inn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null inn binds NULL and yields empty lists, not the rows whose inn is NULL.
    if (inn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inn);
    }
    // Re-queries on every write to fines.
    return RxRoom.createFlowable(database, false, new String[]{"fines"}, new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          // The inn column is read by name into the fourth constructor argument.
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          // A new list for every emission.
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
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
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // Coordinates decoded from text by the shared converter.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            // gibdd_coordinates is decoded independently of coordinates.
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            // discount_info text is rebuilt into a DiscountInfo for each row.
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            // deleted_by_user is read as a flag, since this query does not exclude such rows.
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // The same positional constructor order as everywhere else in this class.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every path.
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
   * Watches all rows with this sts, with no order-fine or deletion filter, emitting after each
   * change to fines.
   */
  @Override
  public Flowable<List<FineEntity>> observeBySts(final String sts) {
    // For example, rows with sts 'S' and is_order_fine=1 in status 'notpaid' are emitted here but
    // hidden by getFinesBySts.
    final String _sql = "SELECT * FROM fines WHERE sts = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sts binds NULL, so every emission is an empty list.
    if (sts == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sts);
    }
    // Subscribes to invalidations of fines and re-runs the bound query for each one.
    return RxRoom.createFlowable(database, false, new String[]{"fines"}, new Callable<List<FineEntity>>() {
      @Override
      public List<FineEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // The sts column is read by name into the second constructor argument.
          final int _cursorIndexOfStsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
          final int _cursorIndexOfDriverLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfInnNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status");
          final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_amount");
          final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
          final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
          final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
          final int _cursorIndexOfOffenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_date");
          final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_location");
          final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_type");
          final int _cursorIndexOfOffenceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_description");
          final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "offence_short_description");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdue");
          final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_url");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_plate");
          final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statement_date");
          final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_inn");
          final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_oktmo");
          final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_name");
          final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_phone");
          final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_place");
          final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "gibdd_coordinates");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_status_rule");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
          final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_another_where");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_request_allowed");
          final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_info");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "days_left_to_pay");
          final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_fine");
          final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_order_fine");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfDeleteByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
          // One entity per matching row, in the order the cursor yields them.
          while(_cursor.moveToNext()) {
            final FineEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStsNumber;
            if (_cursor.isNull(_cursorIndexOfStsNumber)) {
              _tmpStsNumber = null;
            } else {
              _tmpStsNumber = _cursor.getString(_cursorIndexOfStsNumber);
            }
            final String _tmpDriverLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseNumber)) {
              _tmpDriverLicenseNumber = null;
            } else {
              _tmpDriverLicenseNumber = _cursor.getString(_cursorIndexOfDriverLicenseNumber);
            }
            final String _tmpInnNumber;
            if (_cursor.isNull(_cursorIndexOfInnNumber)) {
              _tmpInnNumber = null;
            } else {
              _tmpInnNumber = _cursor.getString(_cursorIndexOfInnNumber);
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
            final Long _tmpOffenceTime;
            if (_cursor.isNull(_cursorIndexOfOffenceTime)) {
              _tmpOffenceTime = null;
            } else {
              _tmpOffenceTime = _cursor.getLong(_cursorIndexOfOffenceTime);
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
            final String _tmpOffenceDesc;
            if (_cursor.isNull(_cursorIndexOfOffenceDesc)) {
              _tmpOffenceDesc = null;
            } else {
              _tmpOffenceDesc = _cursor.getString(_cursorIndexOfOffenceDesc);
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
            // Coordinates text is turned back into a LatLng.
            final LatLng _tmpCoordinates = latLngConverter.fromJson(_tmp);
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
            final LatLng _tmpGibddCoordinates = latLngConverter.fromJson(_tmp_2);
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
            // Rebuilds progress from its stored text for each row.
            final List<PayStatus> _tmpProgress = payStatusConverter.fromJson(_tmp_3);
            final boolean _tmpIsClosedByUser;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
            _tmpIsClosedByUser = _tmp_4 != 0;
            final boolean _tmpIsPaidAnotherWhere;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
            _tmpIsPaidAnotherWhere = _tmp_5 != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
            }
            // The photos text becomes a List<String> through photosConverter.
            final List<String> _tmpPhotos = photosConverter.fromJson(_tmp_6);
            final boolean _tmpIsPhotoRequestAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
            _tmpIsPhotoRequestAllowed = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
            }
            final DiscountInfo _tmpDiscountInfo = discountInfoConverter.fromJson(_tmp_8);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final int _tmpDaysLeftToPay;
            _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
            final boolean _tmpIsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
            _tmpIsNew = _tmp_9 != 0;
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
            final boolean _tmpDeleteByUser;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeleteByUser);
            // deleted_by_user rows are returned too, so this flag shows whether the user deleted
            // the row.
            _tmpDeleteByUser = _tmp_11 != 0;
            final Long _tmpDeleteDate;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmpDeleteDate = null;
            } else {
              _tmpDeleteDate = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            // Same 41 positional values as the insert columns.
            _item = new FineEntity(_tmpId,_tmpStsNumber,_tmpDriverLicenseNumber,_tmpInnNumber,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceTime,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDesc,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpIsClosedByUser,_tmpIsPaidAnotherWhere,_tmpPhotos,_tmpIsPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNew,_tmpIsOrderFine,_tmpCreationDate,_tmpDeleteByUser,_tmpDeleteDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor after each emission's query.
          _cursor.close();
        }
      }

      // Returns the pooled query to Room once the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns Collections.emptyList(), a shared immutable list; adding to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
