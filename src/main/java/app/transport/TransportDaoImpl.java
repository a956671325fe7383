/*
 * Maps the transport table and the sts, organization, policies, dc, pts and transport_owner tables
 * to entity objects for Room. Every read comes back as an RxJava Single or Flowable and every
 * write as a Completable or Single, and the SQL of each runs when it is subscribed to. A
 * full-transport read scans transport rows and collects their _id values into one LongSparseArray
 * per related table. It fills those arrays with batched IN queries through the private
 * __fetchRelationship helpers, then walks the transport rows a second time to assemble
 * FullTransport objects. The sts helper calls the organization helper, so organizations are loaded
 * before each sts row is paired with one. All methods share the RoomDatabase given to the
 * constructor and the statements built there.
 */
package app.transport;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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

import app.dc.DcEntity;
import app.organization.OrganizationEntity;
import app.policy.db.PolicyEntity;
import app.policy.data.PtsEntity;
import app.db.sts.StsEntity;
import app.db.sts.StsWithOrganization;

import renroto.RenroToEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.syredex.android.common.entities.Policy;

/**
 * Room data-access implementation for the transport table and the records attached to a transport
 * by transport_id: sts with its organization, policies, dc, pts and transport_owner. Writes put
 * their statement between __db.beginTransaction() and __db.endTransaction(), with i() in a finally block so it runs even when
 * the statement throws; __db.setTransactionSuccessful() is reached only after the statement has returned.
 */
public final class TransportDaoImpl extends TransportDao {
  /**
   * Every adapter, shared statement, cursor and transaction in this class goes through this one
   * database, so the locking and invalidation of the write methods and the observers are all
   * Room's, on the same connection pool.
   */
  private final RoomDatabase __db;

  /**
   * Binds a TransportEntity into the INSERT OR IGNORE statement. insertTransports relies on it to
   * skip, not fail on, a row whose insert conflicts with an existing one.
   */
  private final EntityInsertionAdapter<TransportEntity> __insertionAdapterOfTransportEntity;

  /**
   * Binds a TransportEntity into an UPDATE matched on _id. updateTransports hands it the whole
   * array so every entity is handled under one transaction.
   */
  private final EntityDeletionOrUpdateAdapter<TransportEntity> __updateAdapterOfTransportEntity;

  /**
   * Turns the nullable images text column of the policies table into a list of Policy.Image while
   * policy rows are read. It is created directly here, not supplied by the database.
   */
  private final PolicyEntity.ImageListConverter __imageListConverter = new PolicyEntity.ImageListConverter();

  /**
   * Reused DELETE by _id for deleteTransport. Acquire it before binding and release it after use;
   * an acquire while it is held hands out a separate statement instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTransport;

  /**
   * Reused UPDATE of fines_count by _id for updateFinesCount. Parameter 1 is the count and
   * parameter 2 the _id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFinesCount;

  /**
   * Reused UPDATE that sets is_fines_loaded to 1 for one _id, used by setFinesLoaded.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetFinesLoaded;

  /**
   * Reused UPDATE that sets is_fines_loaded to 0 for one _id.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearFinesLoaded;

  /**
   * Builds the adapters and shared statements without compiling any SQL. Each compiles lazily on
   * first acquire or first insert or update, so constructing the DAO touches no table.
   */
  public TransportDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransportEntity = new EntityInsertionAdapter<TransportEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 7 in bind() below, so adding or moving a
        // column means changing both together. OR IGNORE makes a conflicting row insert nothing
        // instead of raising an error.
        return "INSERT OR IGNORE INTO `transport` (`_id`,`profile_id`,`custom_name`,`plate_number`,`plate_region`,`fines_count`,`is_fines_loaded`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransportEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProfileId());
        // Nullable text columns bind NULL explicitly because Android's bindString rejects a null
        // value. custom_name, plate_number and plate_region follow the same rule.
        if (value.getCustomName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomName());
        }
        if (value.getPlateNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlateNumber());
        }
        if (value.getPlateRegion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlateRegion());
        }
        // fines_count is a primitive int and is always bound as a number, so a transport never
        // stores NULL here through this adapter.
        stmt.bindLong(6, value.getFinesCount());
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers below turn
        // any nonzero value back into true.
        final int _tmp = value.isFinesLoaded() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__updateAdapterOfTransportEntity = new EntityDeletionOrUpdateAdapter<TransportEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, _id included, on the row found by the _id bound at index 8. OR
        // ABORT makes a constraint conflict fail the statement with an exception.
        return "UPDATE OR ABORT `transport` SET `_id` = ?,`profile_id` = ?,`custom_name` = ?,`plate_number` = ?,`plate_region` = ?,`fines_count` = ?,`is_fines_loaded` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransportEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProfileId());
        if (value.getCustomName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomName());
        }
        if (value.getPlateNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlateNumber());
        }
        if (value.getPlateRegion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlateRegion());
        }
        stmt.bindLong(6, value.getFinesCount());
        final int _tmp = value.isFinesLoaded() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // Index 8 is the WHERE key. It takes the same getId() as index 1, so an update rewrites
        // _id with its own value and never moves a row to another _id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteTransport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transport WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinesCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE transport SET fines_count = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFinesLoaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is the literal 1 in the SQL, so only the _id is bound. The clear statement
        // below differs only in the literal 0.
        final String _query = "UPDATE transport SET is_fines_loaded = 1 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearFinesLoaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE transport SET is_fines_loaded = 0 WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Fills _map, whose keys are transport ids with null placeholder values, with one
   * StsWithOrganization per transport that has an sts row. Keys with no sts row keep null. It also
   * loads every organization those sts rows reference, so each pair is built in one further pass
   * over the sts cursor.
   */
  private void __fetchRelationshipStsAsappDbStsStsWithOrganization(
      final LongSparseArray<StsWithOrganization> _map) {
    // An empty key set would build an IN () query that can match nothing, so the method returns at
    // once and leaves the map empty.
    if (_map.isEmpty()) {
      return;
    }
    // Splits large key sets so no single query binds more than 999 parameters. With 2000 keys, the
    // loop runs the query on keys 0–998, then on 999–1997, and the tail branch runs it on the last
    // 2. Each recursive call has at most 999 keys and so takes the query path below.
    if (_map.size() > 999) {
      LongSparseArray<StsWithOrganization> _tmpInnerMap = new LongSparseArray<StsWithOrganization>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Only the key is copied, with a null value that marks it as not yet loaded. The recursive
        // call replaces these values.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipStsAsappDbStsStsWithOrganization(_tmpInnerMap);
          // putAll copies the chunk's results over the caller's placeholders for the same
          // transport ids. The chunk map is then replaced, not cleared, so the copied values stay
          // intact.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<StsWithOrganization>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the last partial chunk. If the key count is an exact multiple of 999, _tmpIndex is
      // 0 here and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipStsAsappDbStsStsWithOrganization(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches sts rows on transport_id, not on their own _id, so the caller's keys must be
    // transport ids.
    _stringBuilder.append("SELECT `_id`,`transport_id`,`number`,`issue_date`,`mark`,`model`,`year`,`engine_power`,`vin`,`body_number`,`is_127_error`,`organization_id` FROM `sts` WHERE `transport_id` IN (");
    final int _inputSize = _map.size();
    // Adds one ? per key, separated by commas. For three keys the SQL ends in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in LongSparseArray index order, which is ascending key order. Each placeholder
    // gets exactly one key, and the order does not change which rows match.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_id");
      // If the result has no transport_id column, the method returns with every value still null,
      // and callers then see no sts for any transport.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column list of the SELECT above, so reordering that list
      // means renumbering these indexes.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTransportId = 1;
      final int _cursorIndexOfNumber = 2;
      final int _cursorIndexOfIssueDate = 3;
      final int _cursorIndexOfMark = 4;
      final int _cursorIndexOfModel = 5;
      final int _cursorIndexOfYear = 6;
      final int _cursorIndexOfEnginePower = 7;
      final int _cursorIndexOfVin = 8;
      final int _cursorIndexOfBodyNumber = 9;
      final int _cursorIndexOfIs127Error = 10;
      final int _cursorIndexOfOrganizationId = 11;
      final LongSparseArray<OrganizationEntity> _mapOrganizationIdToOrganizationEntity = new LongSparseArray<OrganizationEntity>();
      // The first pass gathers the non-null organization_id values. Repeated ids collapse into one
      // key, so each organization is queried once however many sts rows share it.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfOrganizationId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfOrganizationId);
          _mapOrganizationIdToOrganizationEntity.put(_tmpKey, null);
        }
      }
      // Rewinds to before the first row so the second loop starts at row 0 again. Without the
      // rewind, moveToNext would return false at once and no sts would be mapped.
      _cursor.moveToPosition(-1);
      // Organizations must be loaded before the second pass, which reads them from this map while
      // building each pair.
      __fetchRelationshipOrganizationAsappDbOrganizationOrganizationEntity(_mapOrganizationIdToOrganizationEntity);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // A row whose transport_id is not among the requested keys is ignored. When two sts rows
        // share a transport_id, the later row in cursor order overwrites the earlier one, so each
        // transport ends with at most one entry.
        if (_map.containsKey(_tmpKey_1)) {
          final StsEntity _tmpPojo;
          // Only a row with every selected column NULL produces a null StsEntity. A row with any
          // value becomes an entity, with its NULL columns as nulls where the field type allows.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTransportId) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfIssueDate) && _cursor.isNull(_cursorIndexOfMark) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfEnginePower) && _cursor.isNull(_cursorIndexOfVin) && _cursor.isNull(_cursorIndexOfBodyNumber) && _cursor.isNull(_cursorIndexOfIs127Error) && _cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpPojo = null;
          } else {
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
            final String _tmpMark;
            if (_cursor.isNull(_cursorIndexOfMark)) {
              _tmpMark = null;
            } else {
              _tmpMark = _cursor.getString(_cursorIndexOfMark);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            // year and engine_power are boxed, so a NULL column stays null rather than becoming 0.
            final Integer _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            final Double _tmpEnginePower;
            if (_cursor.isNull(_cursorIndexOfEnginePower)) {
              _tmpEnginePower = null;
            } else {
              _tmpEnginePower = _cursor.getDouble(_cursorIndexOfEnginePower);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final String _tmpBodyNumber;
            if (_cursor.isNull(_cursorIndexOfBodyNumber)) {
              _tmpBodyNumber = null;
            } else {
              _tmpBodyNumber = _cursor.getString(_cursorIndexOfBodyNumber);
            }
            final boolean _tmpIs127Error;
            // is_127_error is stored as an integer, and any nonzero value reads as true.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIs127Error);
            _tmpIs127Error = _tmp != 0;
            final Long _tmpOrganizationId;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
            }
            _tmpPojo = new StsEntity(_tmpId,_tmpTransportId,_tmpNumber,_tmpIssueDate,_tmpMark,_tmpModel,_tmpYear,_tmpEnginePower,_tmpVin,_tmpBodyNumber,_tmpIs127Error,_tmpOrganizationId);
          }
          final OrganizationEntity _tmpStandaloneOrganizationsOrganizationEntity;
          // The organization is looked up by this row's organization_id. A NULL id, or an id with
          // no organization row, leaves the organization null while the sts entity is still kept.
          if (!_cursor.isNull(_cursorIndexOfOrganizationId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfOrganizationId);
            _tmpStandaloneOrganizationsOrganizationEntity = _mapOrganizationIdToOrganizationEntity.get(_tmpKey_2);
          } else {
            _tmpStandaloneOrganizationsOrganizationEntity = null;
          }
          // The pair replaces the placeholder for this transport id. That write is what callers
          // later read by transport _id.
          _map.put(_tmpKey_1, new StsWithOrganization(_tmpPojo, _tmpStandaloneOrganizationsOrganizationEntity));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills _map, keyed by organization _id with null placeholders, with the matching
   * OrganizationEntity objects. It uses the same empty check, 999-key chunking and placeholder
   * binding as the sts helper. Keys with no organization row keep null.
   */
  private void __fetchRelationshipOrganizationAsappDbOrganizationOrganizationEntity(
      final LongSparseArray<OrganizationEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      LongSparseArray<OrganizationEntity> _tmpInnerMap = new LongSparseArray<OrganizationEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipOrganizationAsappDbOrganizationOrganizationEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<OrganizationEntity>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipOrganizationAsappDbOrganizationOrganizationEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order here fixes indexes 0 to 6 below. The key column is the organization's own
    // _id, because the caller's keys are organization ids.
    _stringBuilder.append("SELECT `_id`,`profile_id`,`name`,`inn`,`kpp`,`address`,`type` FROM `organization` WHERE `_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the _id column is absent, the method returns and every organization stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfProfileId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfInn = 3;
      final int _cursorIndexOfKpp = 4;
      final int _cursorIndexOfAddress = 5;
      final int _cursorIndexOfType = 6;
      while (_cursor.moveToNext()) {
        // Rows with a NULL _id are skipped before the key is read. The transport_id-keyed helpers
        // have no such check.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final OrganizationEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpProfileId;
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpInn;
          if (_cursor.isNull(_cursorIndexOfInn)) {
            _tmpInn = null;
          } else {
            _tmpInn = _cursor.getString(_cursorIndexOfInn);
          }
          final String _tmpKpp;
          if (_cursor.isNull(_cursorIndexOfKpp)) {
            _tmpKpp = null;
          } else {
            _tmpKpp = _cursor.getString(_cursorIndexOfKpp);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final int _tmpType;
          // type is read as a plain int and passed to OrganizationEntity as stored.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item_1 = new OrganizationEntity(_tmpId,_tmpProfileId,_tmpName,_tmpInn,_tmpKpp,_tmpAddress,_tmpType);
          // The entity replaces the placeholder for its _id, so the sts helper finds it by
          // organization_id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills _map, keyed by transport id, with one PolicyEntity per transport from the policies
   * table. Transports with no policy row keep null. When several policies share a transport_id,
   * the last one the cursor returns is the one kept.
   */
  private void __fetchRelationshipPolicyEntityAsappDbPolicyPolicyEntity(
      final LongSparseArray<PolicyEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same chunking as the sts helper: at most 999 keys per IN query, with the results copied back
    // through putAll.
    if (_map.size() > 999) {
      LongSparseArray<PolicyEntity> _tmpInnerMap = new LongSparseArray<PolicyEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipPolicyEntityAsappDbPolicyPolicyEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<PolicyEntity>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipPolicyEntityAsappDbPolicyPolicyEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // All ten policy columns are listed, and positions 0 to 9 below must follow this order.
    _stringBuilder.append("SELECT `_id`,`transport_id`,`status`,`series`,`number`,`begin_date`,`end_date`,`company_name`,`company_logo_url`,`images` FROM `policies` WHERE `transport_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTransportId = 1;
      final int _cursorIndexOfStatus = 2;
      final int _cursorIndexOfSeries = 3;
      final int _cursorIndexOfNumber = 4;
      final int _cursorIndexOfBeginDate = 5;
      final int _cursorIndexOfEndDate = 6;
      final int _cursorIndexOfCompanyName = 7;
      final int _cursorIndexOfCompanyLogoUrl = 8;
      final int _cursorIndexOfImages = 9;
      while (_cursor.moveToNext()) {
        // transport_id is read without a NULL check. A row only reaches here by matching IN on
        // bound ids, and a NULL never satisfies IN.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final PolicyEntity _tmpPojo;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpTransportId;
          _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
          final int _tmpStatus;
          // status is a plain int column and is passed through unchanged.
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          final String _tmpSeries;
          if (_cursor.isNull(_cursorIndexOfSeries)) {
            _tmpSeries = null;
          } else {
            _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
          }
          final String _tmpNumber;
          if (_cursor.isNull(_cursorIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
          }
          final String _tmpBeginDate;
          if (_cursor.isNull(_cursorIndexOfBeginDate)) {
            _tmpBeginDate = null;
          } else {
            _tmpBeginDate = _cursor.getString(_cursorIndexOfBeginDate);
          }
          final String _tmpEndDate;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          }
          final String _tmpCompanyName;
          if (_cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
          }
          final String _tmpCompanyLogoUrl;
          if (_cursor.isNull(_cursorIndexOfCompanyLogoUrl)) {
            _tmpCompanyLogoUrl = null;
          } else {
            _tmpCompanyLogoUrl = _cursor.getString(_cursorIndexOfCompanyLogoUrl);
          }
          // The raw images text, null when the column is NULL, goes to the converter. The
          // converter alone decides how that text becomes a list.
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          final List<Policy.Image> _tmpImages;
          _tmpImages = __imageListConverter.toImageList(_tmp);
          _tmpPojo = new PolicyEntity(_tmpId,_tmpTransportId,_tmpStatus,_tmpSeries,_tmpNumber,_tmpBeginDate,_tmpEndDate,_tmpCompanyName,_tmpCompanyLogoUrl,_tmpImages);
          // Overwrites the placeholder, or any earlier policy already stored for this transport
          // id.
          _map.put(_tmpKey, _tmpPojo);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads one DcEntity per transport id from the dc table, matched on transport_id. It uses the
   * same chunking, placeholder binding and last-row-wins rule as the policy helper, and transports
   * without a row keep null.
   */
  private void __fetchRelationshipDcAsappDbDcDcEntity(
      final LongSparseArray<DcEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      LongSparseArray<DcEntity> _tmpInnerMap = new LongSparseArray<DcEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipDcAsappDbDcDcEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<DcEntity>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipDcAsappDbDcDcEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only four columns are read. Their positions 0 to 3 must match the fixed indexes below.
    _stringBuilder.append("SELECT `_id`,`transport_id`,`number`,`issue_date` FROM `dc` WHERE `transport_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing transport_id column ends the method with all placeholders still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTransportId = 1;
      final int _cursorIndexOfNumber = 2;
      final int _cursorIndexOfIssueDate = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final DcEntity _tmpPojo;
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
          // number and issue_date are nullable strings, and _id and transport_id are required
          // longs.
          _tmpPojo = new DcEntity(_tmpId,_tmpTransportId,_tmpNumber,_tmpIssueDate);
          _map.put(_tmpKey, _tmpPojo);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads one PtsEntity per transport id from the pts table, matched on transport_id. Chunking,
   * binding and the last-row-wins rule are the same as in the other transport-keyed helpers.
   */
  private void __fetchRelationshipPtsAsappDbPtsPtsEntity(
      final LongSparseArray<PtsEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      LongSparseArray<PtsEntity> _tmpInnerMap = new LongSparseArray<PtsEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipPtsAsappDbPtsPtsEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<PtsEntity>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipPtsAsappDbPtsPtsEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The ten columns listed here fix the indexes 0 to 9 used below.
    _stringBuilder.append("SELECT `_id`,`transport_id`,`number`,`issue_date`,`engine_model`,`engine_number`,`engine_volume`,`color`,`gross_weight`,`unladen_weight` FROM `pts` WHERE `transport_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTransportId = 1;
      final int _cursorIndexOfNumber = 2;
      final int _cursorIndexOfIssueDate = 3;
      final int _cursorIndexOfEngineModel = 4;
      final int _cursorIndexOfEngineNumber = 5;
      final int _cursorIndexOfEngineVolume = 6;
      final int _cursorIndexOfColor = 7;
      final int _cursorIndexOfGrossWeight = 8;
      final int _cursorIndexOfUnladenWeight = 9;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final PtsEntity _tmpPojo;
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
          final String _tmpEngineModel;
          if (_cursor.isNull(_cursorIndexOfEngineModel)) {
            _tmpEngineModel = null;
          } else {
            _tmpEngineModel = _cursor.getString(_cursorIndexOfEngineModel);
          }
          final String _tmpEngineNumber;
          if (_cursor.isNull(_cursorIndexOfEngineNumber)) {
            _tmpEngineNumber = null;
          } else {
            _tmpEngineNumber = _cursor.getString(_cursorIndexOfEngineNumber);
          }
          // engine_volume, gross_weight and unladen_weight are boxed Doubles, so NULL columns stay
          // null instead of 0.0.
          final Double _tmpEngineVolume;
          if (_cursor.isNull(_cursorIndexOfEngineVolume)) {
            _tmpEngineVolume = null;
          } else {
            _tmpEngineVolume = _cursor.getDouble(_cursorIndexOfEngineVolume);
          }
          final String _tmpColor;
          if (_cursor.isNull(_cursorIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
          }
          final Double _tmpGrossWeight;
          if (_cursor.isNull(_cursorIndexOfGrossWeight)) {
            _tmpGrossWeight = null;
          } else {
            _tmpGrossWeight = _cursor.getDouble(_cursorIndexOfGrossWeight);
          }
          final Double _tmpUnladenWeight;
          if (_cursor.isNull(_cursorIndexOfUnladenWeight)) {
            _tmpUnladenWeight = null;
          } else {
            _tmpUnladenWeight = _cursor.getDouble(_cursorIndexOfUnladenWeight);
          }
          _tmpPojo = new PtsEntity(_tmpId,_tmpTransportId,_tmpNumber,_tmpIssueDate,_tmpEngineModel,_tmpEngineNumber,_tmpEngineVolume,_tmpColor,_tmpGrossWeight,_tmpUnladenWeight);
          // The entity replaces the placeholder for its transport id.
          _map.put(_tmpKey, _tmpPojo);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads one RenroToEntity per transport id from the transport_owner table, matched on
   * transport_id. It works like the other transport-keyed helpers, with chunks of at most 999 keys
   * and the last row per transport kept.
   */
  private void __fetchRelationshipRenroToAsappDbRenroToRenroToEntity(
      final LongSparseArray<RenroToEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      LongSparseArray<RenroToEntity> _tmpInnerMap = new LongSparseArray<RenroToEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipRenroToAsappDbRenroToRenroToEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<RenroToEntity>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipRenroToAsappDbRenroToRenroToEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns are read, and their order fixes the indexes 0 to 5 below.
    _stringBuilder.append("SELECT `_id`,`transport_id`,`surname`,`name`,`patronymic`,`address` FROM `transport_owner` WHERE `transport_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTransportId = 1;
      final int _cursorIndexOfSurname = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfPatronymic = 4;
      final int _cursorIndexOfAddress = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final RenroToEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpTransportId;
          _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
          final String _tmpSurname;
          if (_cursor.isNull(_cursorIndexOfSurname)) {
            _tmpSurname = null;
          } else {
            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpPatronymic;
          if (_cursor.isNull(_cursorIndexOfPatronymic)) {
            _tmpPatronymic = null;
          } else {
            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          // Every text field may be null, and only _id and transport_id are read as required
          // longs.
          _item_1 = new RenroToEntity(_tmpId,_tmpTransportId,_tmpSurname,_tmpName,_tmpPatronymic,_tmpAddress);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Deletes the transport row with the given _id. When no row matches, nothing changes and the
   * Completable still completes.
   */
  @Override
  public Completable deleteTransport(final long transportId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the shared compiled statement, or a separate one if another call holds
        // it. Binding happens before the transaction opens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTransport.acquire();
        _stmt.bindLong(1, transportId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // release runs in the same finally block as endTransaction, so the statement goes back
          // for reuse even when the delete throws.
          __preparedStmtOfDeleteTransport.release(_stmt);
        }
      }
    });
  }

  /**
   * Deletes every transport whose _id is in ids, using one statement. The SQL is rebuilt on each
   * call with one placeholder per list element.
   */
  @Override
  public Completable deleteTransports(final List<Long> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transport WHERE _id IN(");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on each call because the placeholder count changes with the
        // list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element binds SQL NULL, which never satisfies IN, so it deletes nothing. An
          // empty list yields IN(), which SQLite accepts as a test that is always false.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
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
   * Reads every transport row into a TransportEntity list, without relations. The SQL has no ORDER
   * BY, so the order is whatever SQLite returns, and an empty table gives an empty list.
   */
  @Override
  public Single<List<TransportEntity>> getAllTransports() {
    final String _sql = "SELECT * FROM transport";
    // The query is acquired once per returned Single and reused on each subscription. It goes back
    // to Room's pool only in finalize() below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<TransportEntity>>() {
      @Override
      public List<TransportEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name because the query is SELECT *.
          // getColumnIndexOrThrow fails the Single if a column is missing.
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_number");
          final int _cursorIndexOfPlateRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_region");
          final int _cursorIndexOfFinesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fines_count");
          final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
          // The list capacity is sized from the cursor's row count, so no regrowth happens while
          // rows are added.
          final List<TransportEntity> _result = new ArrayList<TransportEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransportEntity _item;
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpPlateNumber;
            if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
              _tmpPlateNumber = null;
            } else {
              _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
            }
            final String _tmpPlateRegion;
            if (_cursor.isNull(_cursorIndexOfPlateRegion)) {
              _tmpPlateRegion = null;
            } else {
              _tmpPlateRegion = _cursor.getString(_cursorIndexOfPlateRegion);
            }
            final int _tmpFinesCount;
            _tmpFinesCount = _cursor.getInt(_cursorIndexOfFinesCount);
            final boolean _tmpIsFinesLoaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
            // Any nonzero is_fines_loaded value becomes true. For example, a stored 1 reads as
            // true and a stored 0 as false.
            _tmpIsFinesLoaded = _tmp != 0;
            _item = new TransportEntity(_tmpEntityId,_tmpProfileId,_tmpCustomName,_tmpPlateNumber,_tmpPlateRegion,_tmpFinesCount,_tmpIsFinesLoaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query only when this callable is garbage collected. Releasing it after the
      // first call would break later subscriptions, which run the same bound query again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds one FullTransport per transport row, carrying its sts with organization, policy, dc,
   * pts and transport_owner records. The transport scan and every follow-up query run inside one
   * transaction, so they read one consistent state of the tables.
   */
  @Override
  public Single<List<FullTransport>> getAllFullTransports() {
    final String _sql = "SELECT * FROM transport";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<FullTransport>>() {
      @Override
      public List<FullTransport> call() throws Exception {
        // setTransactionSuccessful is reached only after the whole list is built. Any exception
        // leaves the transaction unmarked, and the finally below still ends it.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
            final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_number");
            final int _cursorIndexOfPlateRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_region");
            final int _cursorIndexOfFinesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fines_count");
            final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
            // One map per relation, each keyed by transport _id. The fetch helpers replace the
            // null placeholders with the loaded records.
            final LongSparseArray<StsWithOrganization> _collectionSts = new LongSparseArray<StsWithOrganization>();
            final LongSparseArray<PolicyEntity> _collectionPolicies = new LongSparseArray<PolicyEntity>();
            final LongSparseArray<DcEntity> _collectionDocuments = new LongSparseArray<DcEntity>();
            final LongSparseArray<PtsEntity> _collectionPts = new LongSparseArray<PtsEntity>();
            final LongSparseArray<RenroToEntity> _collectionOwner = new LongSparseArray<RenroToEntity>();
            // The first pass only collects ids, so all five maps end up with the same key set.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionSts.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionPolicies.put(_tmpKey_1, null);
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionDocuments.put(_tmpKey_2, null);
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionPts.put(_tmpKey_3, null);
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionOwner.put(_tmpKey_4, null);
            }
            // Rewinds so the assembly loop below starts again from the first transport row.
            _cursor.moveToPosition(-1);
            // All five relations must be loaded before the assembly loop reads them. The sts
            // helper loads organizations on its own, so no separate organization step is needed
            // here.
            __fetchRelationshipStsAsappDbStsStsWithOrganization(_collectionSts);
            __fetchRelationshipPolicyEntityAsappDbPolicyPolicyEntity(_collectionPolicies);
            __fetchRelationshipDcAsappDbDcDcEntity(_collectionDocuments);
            __fetchRelationshipPtsAsappDbPtsPtsEntity(_collectionPts);
            __fetchRelationshipRenroToAsappDbRenroToRenroToEntity(_collectionOwner);
            final List<FullTransport> _result = new ArrayList<FullTransport>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final FullTransport _item;
              final TransportEntity _tmpTransport;
              // A transport row with every column NULL gives a FullTransport whose transport is
              // null. The row is kept rather than skipped.
              if (_cursor.isNull(_cursorIndexOfEntityId) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCustomName) && _cursor.isNull(_cursorIndexOfPlateNumber) && _cursor.isNull(_cursorIndexOfPlateRegion) && _cursor.isNull(_cursorIndexOfFinesCount) && _cursor.isNull(_cursorIndexOfIsFinesLoaded)) {
                _tmpTransport = null;
              } else {
                final long _tmpEntityId;
                _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                final long _tmpProfileId;
                _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                final String _tmpCustomName;
                if (_cursor.isNull(_cursorIndexOfCustomName)) {
                  _tmpCustomName = null;
                } else {
                  _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
                }
                final String _tmpPlateNumber;
                if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
                  _tmpPlateNumber = null;
                } else {
                  _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
                }
                final String _tmpPlateRegion;
                if (_cursor.isNull(_cursorIndexOfPlateRegion)) {
                  _tmpPlateRegion = null;
                } else {
                  _tmpPlateRegion = _cursor.getString(_cursorIndexOfPlateRegion);
                }
                final int _tmpFinesCount;
                _tmpFinesCount = _cursor.getInt(_cursorIndexOfFinesCount);
                final boolean _tmpIsFinesLoaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                _tmpIsFinesLoaded = _tmp != 0;
                _tmpTransport = new TransportEntity(_tmpEntityId,_tmpProfileId,_tmpCustomName,_tmpPlateNumber,_tmpPlateRegion,_tmpFinesCount,_tmpIsFinesLoaded);
              }
              final StsWithOrganization _tmpSts;
              // Each relation is looked up by this row's _id. A missing relation is null in the
              // result: a transport with a policy but no pts row gets a FullTransport whose pts is
              // null.
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpSts = _collectionSts.get(_tmpKey_5);
              final PolicyEntity _tmpPolicy;
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpPolicy = _collectionPolicies.get(_tmpKey_6);
              final DcEntity _tmpDocument;
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpDocument = _collectionDocuments.get(_tmpKey_7);
              final PtsEntity _tmpPts;
              final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpPts = _collectionPts.get(_tmpKey_8);
              final RenroToEntity _tmpStandaloneTransportOwnersRenroToEntity;
              final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpStandaloneTransportOwnersRenroToEntity = _collectionOwner.get(_tmpKey_9);
              _item = new FullTransport(_tmpTransport,_tmpSts,_tmpPolicy,_tmpDocument,_tmpPts,_tmpStandaloneTransportOwnersRenroToEntity);
              _result.add(_item);
            }
            // Marked successful only after every row is assembled. The read changes nothing, so
            // the mark only decides whether endTransaction commits or rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the first transport row with the given _id. The id is bound when this method is called,
   * so every subscription to the returned Single queries that same id.
   */
  @Override
  public Single<TransportEntity> getTransport(final long id) {
    final String _sql = "SELECT * FROM transport WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<TransportEntity>() {
      @Override
      public TransportEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_number");
          final int _cursorIndexOfPlateRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_region");
          final int _cursorIndexOfFinesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fines_count");
          final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
          final TransportEntity _result;
          // Only the first row is read. Any further rows with the same _id are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpPlateNumber;
            if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
              _tmpPlateNumber = null;
            } else {
              _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
            }
            final String _tmpPlateRegion;
            if (_cursor.isNull(_cursorIndexOfPlateRegion)) {
              _tmpPlateRegion = null;
            } else {
              _tmpPlateRegion = _cursor.getString(_cursorIndexOfPlateRegion);
            }
            final int _tmpFinesCount;
            _tmpFinesCount = _cursor.getInt(_cursorIndexOfFinesCount);
            final boolean _tmpIsFinesLoaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
            _tmpIsFinesLoaded = _tmp != 0;
            _result = new TransportEntity(_tmpEntityId,_tmpProfileId,_tmpCustomName,_tmpPlateNumber,_tmpPlateRegion,_tmpFinesCount,_tmpIsFinesLoaded);
          } else {
            _result = null;
          }
          // No matching row fails the Single with EmptyResultSetException, because an RxJava
          // Single cannot emit null.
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
   * The single-row form of getAllFullTransports. The five relation maps each hold at most the one
   * requested id, and the whole load runs in one transaction.
   */
  @Override
  public Single<FullTransport> getFullTransport(final long id) {
    final String _sql = "SELECT * FROM transport WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<FullTransport>() {
      @Override
      public FullTransport call() throws Exception {
        // The relation queries run in the same transaction as the transport query, so the
        // FullTransport never mixes data from before and after a concurrent write.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
            final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_number");
            final int _cursorIndexOfPlateRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_region");
            final int _cursorIndexOfFinesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fines_count");
            final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
            final LongSparseArray<StsWithOrganization> _collectionSts = new LongSparseArray<StsWithOrganization>();
            final LongSparseArray<PolicyEntity> _collectionPolicies = new LongSparseArray<PolicyEntity>();
            final LongSparseArray<DcEntity> _collectionDocuments = new LongSparseArray<DcEntity>();
            final LongSparseArray<PtsEntity> _collectionPts = new LongSparseArray<PtsEntity>();
            final LongSparseArray<RenroToEntity> _collectionOwner = new LongSparseArray<RenroToEntity>();
            // With WHERE _id = ?, this pass usually adds a single key to each map. When no row
            // matches, the maps stay empty and every helper returns at its empty check.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionSts.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionPolicies.put(_tmpKey_1, null);
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionDocuments.put(_tmpKey_2, null);
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionPts.put(_tmpKey_3, null);
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionOwner.put(_tmpKey_4, null);
            }
            // Rewinds before the relation loads so moveToFirst below can read the transport row a
            // second time.
            _cursor.moveToPosition(-1);
            __fetchRelationshipStsAsappDbStsStsWithOrganization(_collectionSts);
            __fetchRelationshipPolicyEntityAsappDbPolicyPolicyEntity(_collectionPolicies);
            __fetchRelationshipDcAsappDbDcDcEntity(_collectionDocuments);
            __fetchRelationshipPtsAsappDbPtsPtsEntity(_collectionPts);
            __fetchRelationshipRenroToAsappDbRenroToRenroToEntity(_collectionOwner);
            final FullTransport _result;
            // Only the first row becomes the result, and its relations are found by its own _id.
            if(_cursor.moveToFirst()) {
              final TransportEntity _tmpTransport;
              if (_cursor.isNull(_cursorIndexOfEntityId) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCustomName) && _cursor.isNull(_cursorIndexOfPlateNumber) && _cursor.isNull(_cursorIndexOfPlateRegion) && _cursor.isNull(_cursorIndexOfFinesCount) && _cursor.isNull(_cursorIndexOfIsFinesLoaded)) {
                _tmpTransport = null;
              } else {
                final long _tmpEntityId;
                _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                final long _tmpProfileId;
                _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                final String _tmpCustomName;
                if (_cursor.isNull(_cursorIndexOfCustomName)) {
                  _tmpCustomName = null;
                } else {
                  _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
                }
                final String _tmpPlateNumber;
                if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
                  _tmpPlateNumber = null;
                } else {
                  _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
                }
                final String _tmpPlateRegion;
                if (_cursor.isNull(_cursorIndexOfPlateRegion)) {
                  _tmpPlateRegion = null;
                } else {
                  _tmpPlateRegion = _cursor.getString(_cursorIndexOfPlateRegion);
                }
                final int _tmpFinesCount;
                _tmpFinesCount = _cursor.getInt(_cursorIndexOfFinesCount);
                final boolean _tmpIsFinesLoaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                _tmpIsFinesLoaded = _tmp != 0;
                _tmpTransport = new TransportEntity(_tmpEntityId,_tmpProfileId,_tmpCustomName,_tmpPlateNumber,_tmpPlateRegion,_tmpFinesCount,_tmpIsFinesLoaded);
              }
              final StsWithOrganization _tmpSts;
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpSts = _collectionSts.get(_tmpKey_5);
              final PolicyEntity _tmpPolicy;
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpPolicy = _collectionPolicies.get(_tmpKey_6);
              final DcEntity _tmpDocument;
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpDocument = _collectionDocuments.get(_tmpKey_7);
              final PtsEntity _tmpPts;
              final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpPts = _collectionPts.get(_tmpKey_8);
              final RenroToEntity _tmpStandaloneTransportOwnersRenroToEntity;
              final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpStandaloneTransportOwnersRenroToEntity = _collectionOwner.get(_tmpKey_9);
              _result = new FullTransport(_tmpTransport,_tmpSts,_tmpPolicy,_tmpDocument,_tmpPts,_tmpStandaloneTransportOwnersRenroToEntity);
            } else {
              _result = null;
            }
            // Thrown before setTransactionSuccessful, so the finally ends the transaction unmarked
            // and the Single errors with EmptyResultSetException.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts transport rows whose _id is not NULL, since COUNT(_id) skips NULLs. The count is read
   * from column 0 of the single result row.
   */
  @Override
  public Single<Integer> getTransportCount() {
    final String _sql = "SELECT COUNT(_id) FROM transport";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // COUNT returns 0, not NULL, for an empty table, so an empty table emits 0. The
            // exception below fires only if the cursor has no row or holds a NULL.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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

  /**
   * Inserts the given entities in one transaction and emits their row ids in argument order. An
   * entity skipped by OR IGNORE gets -1 in its slot. With no arguments, the emitted list is empty.
   */
  @Override
  public Single<List<Long>> insertTransports(final TransportEntity... transportEntities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
          // back the rows already inserted in this call.
          final List<Long> _result = __insertionAdapterOfTransportEntity.insertAndReturnIdsList(transportEntities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes every transport whose profile_id matches, compiling its statement on each call. With
   * no matching rows, the Completable completes with nothing deleted.
   */
  @Override
  public Completable deleteByProfileId(final long profileId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM transport WHERE profile_id = ?");
        _stmt.bindLong(1, profileId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The statement is closed after the transaction ends, on both the success and the
          // failure path, because it was compiled for this call alone.
          _stmt.close();
        }
      }
    });
  }

  /**
   * Sets is_fines_loaded to 1 for the transport with this _id. Observers of the transport table
   * re-query once the transaction commits.
   */
  @Override
  public Completable setFinesLoaded(final long transportId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binding happens on the acquired statement before the transaction opens, and the finally
        // below returns it for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFinesLoaded.acquire();
        _stmt.bindLong(1, transportId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetFinesLoaded.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the FullTransport for id, and loads it again whenever any of the listed tables changes.
   * When no row matches, the callable returns null instead of throwing.
   */
  @Override
  public Flowable<FullTransport> observeFullTransport(final long id) {
    final String _sql = "SELECT * FROM transport WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table list must name every table read inside call(), including organization through the
    // sts helper. A table missing from the list would not trigger a refresh when its rows change.
    // true makes RxRoom run the callable on Room's transaction executor.
    return RxRoom.createFlowable(__db, true, new String[]{"organization",
        "sts","policies","dc","pts","transport_owner","transport"}, new Callable<FullTransport>() {
      @Override
      public FullTransport call() throws Exception {
        // The whole load runs in a transaction, so one emission never combines relation rows from
        // different database states.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
            final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_number");
            final int _cursorIndexOfPlateRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_region");
            final int _cursorIndexOfFinesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fines_count");
            final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
            final LongSparseArray<StsWithOrganization> _collectionSts = new LongSparseArray<StsWithOrganization>();
            final LongSparseArray<PolicyEntity> _collectionPolicies = new LongSparseArray<PolicyEntity>();
            final LongSparseArray<DcEntity> _collectionDocuments = new LongSparseArray<DcEntity>();
            final LongSparseArray<PtsEntity> _collectionPts = new LongSparseArray<PtsEntity>();
            final LongSparseArray<RenroToEntity> _collectionOwner = new LongSparseArray<RenroToEntity>();
            // Collects the requested id into each relation map. When the row is missing, the maps
            // stay empty and the helpers return at once.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionSts.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionPolicies.put(_tmpKey_1, null);
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionDocuments.put(_tmpKey_2, null);
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionPts.put(_tmpKey_3, null);
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionOwner.put(_tmpKey_4, null);
            }
            // The rewind lets moveToFirst below read the transport row again after the relation
            // loads.
            _cursor.moveToPosition(-1);
            __fetchRelationshipStsAsappDbStsStsWithOrganization(_collectionSts);
            __fetchRelationshipPolicyEntityAsappDbPolicyPolicyEntity(_collectionPolicies);
            __fetchRelationshipDcAsappDbDcDcEntity(_collectionDocuments);
            __fetchRelationshipPtsAsappDbPtsPtsEntity(_collectionPts);
            __fetchRelationshipRenroToAsappDbRenroToRenroToEntity(_collectionOwner);
            final FullTransport _result;
            if(_cursor.moveToFirst()) {
              final TransportEntity _tmpTransport;
              if (_cursor.isNull(_cursorIndexOfEntityId) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCustomName) && _cursor.isNull(_cursorIndexOfPlateNumber) && _cursor.isNull(_cursorIndexOfPlateRegion) && _cursor.isNull(_cursorIndexOfFinesCount) && _cursor.isNull(_cursorIndexOfIsFinesLoaded)) {
                _tmpTransport = null;
              } else {
                final long _tmpEntityId;
                _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                final long _tmpProfileId;
                _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                final String _tmpCustomName;
                if (_cursor.isNull(_cursorIndexOfCustomName)) {
                  _tmpCustomName = null;
                } else {
                  _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
                }
                final String _tmpPlateNumber;
                if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
                  _tmpPlateNumber = null;
                } else {
                  _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
                }
                final String _tmpPlateRegion;
                if (_cursor.isNull(_cursorIndexOfPlateRegion)) {
                  _tmpPlateRegion = null;
                } else {
                  _tmpPlateRegion = _cursor.getString(_cursorIndexOfPlateRegion);
                }
                final int _tmpFinesCount;
                _tmpFinesCount = _cursor.getInt(_cursorIndexOfFinesCount);
                final boolean _tmpIsFinesLoaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                _tmpIsFinesLoaded = _tmp != 0;
                _tmpTransport = new TransportEntity(_tmpEntityId,_tmpProfileId,_tmpCustomName,_tmpPlateNumber,_tmpPlateRegion,_tmpFinesCount,_tmpIsFinesLoaded);
              }
              final StsWithOrganization _tmpSts;
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpSts = _collectionSts.get(_tmpKey_5);
              final PolicyEntity _tmpPolicy;
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpPolicy = _collectionPolicies.get(_tmpKey_6);
              final DcEntity _tmpDocument;
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpDocument = _collectionDocuments.get(_tmpKey_7);
              final PtsEntity _tmpPts;
              final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpPts = _collectionPts.get(_tmpKey_8);
              final RenroToEntity _tmpStandaloneTransportOwnersRenroToEntity;
              final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpStandaloneTransportOwnersRenroToEntity = _collectionOwner.get(_tmpKey_9);
              _result = new FullTransport(_tmpTransport,_tmpSts,_tmpPolicy,_tmpDocument,_tmpPts,_tmpStandaloneTransportOwnersRenroToEntity);
            } else {
              // No matching row yields null. RxRoom wraps the callable in a Maybe, so such a
              // refresh produces no emission rather than an error.
              _result = null;
            }
            // Reached on both the found and the not-found path, so even an empty read ends with a
            // committed transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the complete FullTransport list, and again after any change to the listed tables. Each
   * emission repeats the full scan and every relation query.
   */
  @Override
  public Flowable<List<FullTransport>> observeFullTransports() {
    final String _sql = "SELECT * FROM transport";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same seven tables as observeFullTransport: a change to any transport, to its related
    // rows or to an organization refreshes the list.
    return RxRoom.createFlowable(__db, true, new String[]{"organization",
        "sts","policies","dc","pts","transport_owner","transport"}, new Callable<List<FullTransport>>() {
      @Override
      public List<FullTransport> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
            final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_number");
            final int _cursorIndexOfPlateRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_region");
            final int _cursorIndexOfFinesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fines_count");
            final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
            final LongSparseArray<StsWithOrganization> _collectionSts = new LongSparseArray<StsWithOrganization>();
            final LongSparseArray<PolicyEntity> _collectionPolicies = new LongSparseArray<PolicyEntity>();
            final LongSparseArray<DcEntity> _collectionDocuments = new LongSparseArray<DcEntity>();
            final LongSparseArray<PtsEntity> _collectionPts = new LongSparseArray<PtsEntity>();
            final LongSparseArray<RenroToEntity> _collectionOwner = new LongSparseArray<RenroToEntity>();
            // Every transport id goes into all five maps, so large tables reach the 999-key
            // chunking inside each helper.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionSts.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionPolicies.put(_tmpKey_1, null);
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionDocuments.put(_tmpKey_2, null);
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionPts.put(_tmpKey_3, null);
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfEntityId);
              _collectionOwner.put(_tmpKey_4, null);
            }
            _cursor.moveToPosition(-1);
            // Order matters only in that all five loads finish before the assembly loop. Each
            // helper writes only to its own map.
            __fetchRelationshipStsAsappDbStsStsWithOrganization(_collectionSts);
            __fetchRelationshipPolicyEntityAsappDbPolicyPolicyEntity(_collectionPolicies);
            __fetchRelationshipDcAsappDbDcDcEntity(_collectionDocuments);
            __fetchRelationshipPtsAsappDbPtsPtsEntity(_collectionPts);
            __fetchRelationshipRenroToAsappDbRenroToRenroToEntity(_collectionOwner);
            final List<FullTransport> _result = new ArrayList<FullTransport>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final FullTransport _item;
              final TransportEntity _tmpTransport;
              // An all-NULL transport row still yields a FullTransport, with a null transport, so
              // the list length equals the row count.
              if (_cursor.isNull(_cursorIndexOfEntityId) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCustomName) && _cursor.isNull(_cursorIndexOfPlateNumber) && _cursor.isNull(_cursorIndexOfPlateRegion) && _cursor.isNull(_cursorIndexOfFinesCount) && _cursor.isNull(_cursorIndexOfIsFinesLoaded)) {
                _tmpTransport = null;
              } else {
                final long _tmpEntityId;
                _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                final long _tmpProfileId;
                _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                final String _tmpCustomName;
                if (_cursor.isNull(_cursorIndexOfCustomName)) {
                  _tmpCustomName = null;
                } else {
                  _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
                }
                final String _tmpPlateNumber;
                if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
                  _tmpPlateNumber = null;
                } else {
                  _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
                }
                final String _tmpPlateRegion;
                if (_cursor.isNull(_cursorIndexOfPlateRegion)) {
                  _tmpPlateRegion = null;
                } else {
                  _tmpPlateRegion = _cursor.getString(_cursorIndexOfPlateRegion);
                }
                final int _tmpFinesCount;
                _tmpFinesCount = _cursor.getInt(_cursorIndexOfFinesCount);
                final boolean _tmpIsFinesLoaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                _tmpIsFinesLoaded = _tmp != 0;
                _tmpTransport = new TransportEntity(_tmpEntityId,_tmpProfileId,_tmpCustomName,_tmpPlateNumber,_tmpPlateRegion,_tmpFinesCount,_tmpIsFinesLoaded);
              }
              final StsWithOrganization _tmpSts;
              // Relations are matched by transport _id. For example, a row with _id 5 takes the
              // sts, policy, dc, pts and owner values stored under key 5 in the maps, or null
              // where none was loaded.
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpSts = _collectionSts.get(_tmpKey_5);
              final PolicyEntity _tmpPolicy;
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpPolicy = _collectionPolicies.get(_tmpKey_6);
              final DcEntity _tmpDocument;
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpDocument = _collectionDocuments.get(_tmpKey_7);
              final PtsEntity _tmpPts;
              final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpPts = _collectionPts.get(_tmpKey_8);
              final RenroToEntity _tmpStandaloneTransportOwnersRenroToEntity;
              final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfEntityId);
              _tmpStandaloneTransportOwnersRenroToEntity = _collectionOwner.get(_tmpKey_9);
              _item = new FullTransport(_tmpTransport,_tmpSts,_tmpPolicy,_tmpDocument,_tmpPts,_tmpStandaloneTransportOwnersRenroToEntity);
              _result.add(_item);
            }
            // The read made no changes, so marking success only lets endTransaction commit instead
            // of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches only the transport table, so changes to related tables do not trigger it. A missing
   * row makes the callable return null, which RxRoom turns into no emission.
   */
  @Override
  public Flowable<TransportEntity> observeTransport(final long id) {
    final String _sql = "SELECT * FROM transport WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means the callable needs no transaction and runs on Room's query executor.
    return RxRoom.createFlowable(__db, false, new String[]{"transport"}, new Callable<TransportEntity>() {
      @Override
      public TransportEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_number");
          final int _cursorIndexOfPlateRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_region");
          final int _cursorIndexOfFinesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fines_count");
          final int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
          final TransportEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpPlateNumber;
            if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
              _tmpPlateNumber = null;
            } else {
              _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
            }
            final String _tmpPlateRegion;
            if (_cursor.isNull(_cursorIndexOfPlateRegion)) {
              _tmpPlateRegion = null;
            } else {
              _tmpPlateRegion = _cursor.getString(_cursorIndexOfPlateRegion);
            }
            final int _tmpFinesCount;
            _tmpFinesCount = _cursor.getInt(_cursorIndexOfFinesCount);
            final boolean _tmpIsFinesLoaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
            _tmpIsFinesLoaded = _tmp != 0;
            _result = new TransportEntity(_tmpEntityId,_tmpProfileId,_tmpCustomName,_tmpPlateNumber,_tmpPlateRegion,_tmpFinesCount,_tmpIsFinesLoaded);
          } else {
            // Unlike getTransport, a missing row returns null here instead of throwing.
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
   * Emits the is_fines_loaded value of every transport row, one element per row, in the order
   * SQLite returns. It re-queries after any change to the transport table.
   */
  @Override
  public Flowable<List<Boolean>> observeFinesLoadedFlags() {
    final String _sql = "SELECT is_fines_loaded FROM transport";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"transport"}, new Callable<List<Boolean>>() {
      @Override
      public List<Boolean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Boolean> _result = new ArrayList<Boolean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Boolean _item;
            final Integer _tmp;
            // A NULL column gives a null element, 0 gives false and any other number gives true.
            // Stored values 1, 0 and NULL emit [true, false, null].
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _item = null;
            } else {
              _item = _tmp != 0;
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
   * Updates each entity's row by _id in one transaction. An entity whose _id has no row changes
   * nothing. A constraint conflict aborts the statement, fails the Completable and rolls back the
   * rows already updated in the batch.
   */
  @Override
  public Completable updateTransports(final TransportEntity... transportEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the update once per entity, in array order.
          __updateAdapterOfTransportEntity.handleMultiple(transportEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Stores finesCount for the transport with transportId. The int count is bound as a long at
   * parameter 1 and the id at parameter 2.
   */
  @Override
  public Completable updateFinesCount(final long transportId, final int finesCount) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinesCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, finesCount);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, transportId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Releasing in the finally makes the shared statement reusable whether the update
          // succeeded or threw.
          __preparedStmtOfUpdateFinesCount.release(_stmt);
        }
      }
    });
  }

  /**
   * Reports that this DAO needs no type converters from the database. The image list converter is
   * held in its own field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Sets is_fines_loaded to 0 for the row with this _id, compiling the statement on each call.
   * When no row matches, nothing changes and the Completable completes.
   */
  @Override
  public Completable markTransportNotLoaded(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE transport SET is_fines_loaded = 0 WHERE _id = ?");
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          // Any change commits only when endTransaction runs after setTransactionSuccessful, and
          // observers of the transport table re-query after that commit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
