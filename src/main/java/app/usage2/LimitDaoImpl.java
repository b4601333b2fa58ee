/*
 * Stores and loads AppLimit rows in the app_limit table through Room. The constructor builds one
 * insert adapter, one delete adapter and one update adapter over the shared database handle. The
 * write methods insertAll, update and deleteAll each run one of these adapters inside a write
 * transaction passed to CoroutinesRoom.execute along with the caller's Continuation. getByType and
 * getAll run a SELECT and map each cursor row to an AppLimit with identical column-by-column
 * steps, and observeAll wraps the same mapping in a LiveData that reruns when app_limit changes.
 * In each write statement, the column order must match its bind() body position for position.
 */
package app.usage2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AppLimitDao by giving each of its methods one SQL statement, either bound from an
 * AppLimit or mapped back into AppLimit objects, so any schema change to app_limit must be made in
 * every statement and mapping below.
 */
public final class LimitDaoImpl implements AppLimitDao {
  /**
   * Database handle shared by the three adapters and by every query and transaction in this class.
   * All reads and writes go through this single instance.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insertAll call, so the statement text returned by createQuery() is fixed
   * for the life of this object.
   */
  private final EntityInsertionAdapter<AppLimit> __insertionAdapterOfAppLimit;

  /**
   * Deletes one row per entity, matched on limit_id alone. No other field of the entity affects
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<AppLimit> __deletionAdapterOfAppLimit;

  /**
   * Rewrites every column of the row whose limit_id equals the entity's, binding 14 values where
   * the insert binds 13.
   */
  private final EntityDeletionOrUpdateAdapter<AppLimit> __updateAdapterOfAppLimit;

  /**
   * Builds all three adapters once, up front. They capture __db, so every adapter writes to the
   * same database the queries read from.
   */
  public LimitDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppLimit = new EntityInsertionAdapter<AppLimit>(__db) {
      @Override
      public String createQuery() {
        // The column list and bind() must stay in step. There are 13 columns and 13 placeholders,
        // bound by position 1 to 13. A new column needs a new placeholder and a binding at the
        // matching index. With OR ABORT, a constraint conflict fails the statement.
        return "INSERT OR ABORT INTO `app_limit` (`limit_id`,`package_names`,`category`,`limit_duration`,`limit_type`,`limit_duration_0`,`limit_duration_1`,`limit_duration_2`,`limit_duration_3`,`limit_duration_4`,`limit_duration_5`,`limit_duration_6`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AppLimit entity) {
        // Nullable string fields go through bindNull so the column gets SQL NULL. A non-null value
        // is bound as text at the same position.
        if (entity.getLimitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLimitId());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPackageName());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCategory());
        }
        // The time limit goes to limit_duration and the type to limit_type. These are primitive
        // getters, so they have no null branch and are always bound with bindLong.
        statement.bindLong(4, entity.getTimeLimit());
        statement.bindLong(5, entity.getType());
        // The seven indexed durations take positions 6 to 12, each at index plus 6. For example,
        // getLimitDuration3 is bound at 3 + 6 = 9, matching `limit_duration_3`, the ninth column
        // in the list.
        statement.bindLong(6, entity.getLimitDuration0());
        statement.bindLong(7, entity.getLimitDuration1());
        statement.bindLong(8, entity.getLimitDuration2());
        statement.bindLong(9, entity.getLimitDuration3());
        statement.bindLong(10, entity.getLimitDuration4());
        statement.bindLong(11, entity.getLimitDuration5());
        statement.bindLong(12, entity.getLimitDuration6());
        // Description is the last column, and its null check matches the three string fields
        // above.
        if (entity.getDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDescription());
        }
      }
    };
    this.__deletionAdapterOfAppLimit = new EntityDeletionOrUpdateAdapter<AppLimit>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. If an entity's limitId is null, the clause becomes `limit_id =
        // NULL`, which is never true in SQL, so that entity removes no row.
        return "DELETE FROM `app_limit` WHERE `limit_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AppLimit entity) {
        // Mirrors the first binding of the insert adapter, because position 1 here is also
        // limit_id.
        if (entity.getLimitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLimitId());
        }
      }
    };
    // Positions 1 to 13 fill the SET list in the same order as the insert columns, and position 14
    // fills the WHERE key.
    this.__updateAdapterOfAppLimit = new EntityDeletionOrUpdateAdapter<AppLimit>(__db) {
      @Override
      public String createQuery() {
        // limit_id appears both in SET and in WHERE and takes the same value in both places. The
        // row is therefore found by the entity's current id. Changing an entity's id before
        // calling update targets the new id, leaving the old row untouched.
        return "UPDATE OR ABORT `app_limit` SET `limit_id` = ?,`package_names` = ?,`category` = ?,`limit_duration` = ?,`limit_type` = ?,`limit_duration_0` = ?,`limit_duration_1` = ?,`limit_duration_2` = ?,`limit_duration_3` = ?,`limit_duration_4` = ?,`limit_duration_5` = ?,`limit_duration_6` = ?,`description` = ? WHERE `limit_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AppLimit entity) {
        // Positions 1 to 13 repeat the insert binding exactly, so a column added to one adapter
        // must be added to both.
        if (entity.getLimitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLimitId());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPackageName());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCategory());
        }
        statement.bindLong(4, entity.getTimeLimit());
        statement.bindLong(5, entity.getType());
        statement.bindLong(6, entity.getLimitDuration0());
        statement.bindLong(7, entity.getLimitDuration1());
        statement.bindLong(8, entity.getLimitDuration2());
        statement.bindLong(9, entity.getLimitDuration3());
        statement.bindLong(10, entity.getLimitDuration4());
        statement.bindLong(11, entity.getLimitDuration5());
        statement.bindLong(12, entity.getLimitDuration6());
        if (entity.getDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDescription());
        }
        // Key for the WHERE clause
        if (entity.getLimitId() == null) {
          // A null limitId binds NULL here as well, so no row matches and the update silently
          // changes nothing.
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLimitId());
        }
      }
    };
  }

  /**
   * Returns an empty list, because every column maps straight to a string or an integer and no
   * type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns CoroutinesRoom.execute's result for the suspending caller. The true flag marks the
   * work as a write that needs a transaction.
   */
  @Override
  public Object insertAll(final AppLimit[] entities, final Continuation<? super Unit> continuation) {
    // The write runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only if the adapter call
    // returns without throwing, while the finally block runs endTransaction() either way.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // The whole array is written inside one beginTransaction()/endTransaction() bracket. An exception part way through,
          // such as an OR ABORT conflict, leaves setTransactionSuccessful() unreached for every entity.
          __insertionAdapterOfAppLimit.insert(entities);
          // Marks the transaction for commit. endTransaction in the finally block then commits
          // only if this line was reached.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes one entity through the update adapter inside a write transaction of its own.
   */
  @Override
  public Object update(final AppLimit limit, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is dropped here. An entity whose
          // limit_id matches no row therefore completes normally and writes nothing.
          __updateAdapterOfAppLimit.handle(limit);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns only the rows whose limit_type equals the argument. The false flag to
   * CoroutinesRoom.execute marks this as a read that needs no transaction.
   */
  @Override
  public Object getByType(final int type, final Continuation<? super List<AppLimit>> continuation) {
    final String _sql = "SELECT * FROM app_limit WHERE limit_type=?";
    // The statement declares one argument slot for the single `?` placeholder. That slot is bound
    // at index 1 before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // The signal is passed to CoroutinesRoom.execute alongside the callable so the read is tied to
    // the caller's coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() {
        // Runs the bound statement. The cursor it returns must be closed whether mapping succeeds
        // or throws, which is why the loop is wrapped in try/finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once, before the loop. This makes the mapping
          // independent of the column order that SELECT * returns, and a renamed or dropped column
          // throws here before any row is read.
          final int _cursorIndexOfLimitId = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_id");
          final int _cursorIndexOfPackageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "package_names");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLimitDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration");
          final int _cursorIndexOfLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
          final int _cursorIndexOfLimitDuration0 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_0");
          final int _cursorIndexOfLimitDuration1 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_1");
          final int _cursorIndexOfLimitDuration2 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_2");
          final int _cursorIndexOfLimitDuration3 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_3");
          final int _cursorIndexOfLimitDuration4 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_4");
          final int _cursorIndexOfLimitDuration5 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_5");
          final int _cursorIndexOfLimitDuration6 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_6");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // The list is sized to the cursor's row count. A table with no matching rows yields an
          // empty list, not null.
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          // moveToNext starts before the first row and returns false after the last, so each row
          // is visited once.
          while (_cursor.moveToNext()) {
            final String _tmpLimitId;
            // String columns are checked with isNull first, so a stored NULL becomes a null field
            // instead of going through getString.
            if (_cursor.isNull(_cursorIndexOfLimitId)) {
              _tmpLimitId = null;
            } else {
              _tmpLimitId = _cursor.getString(_cursorIndexOfLimitId);
            }
            final String _tmpPackageNames;
            if (_cursor.isNull(_cursorIndexOfPackageNames)) {
              _tmpPackageNames = null;
            } else {
              _tmpPackageNames = _cursor.getString(_cursorIndexOfPackageNames);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            // Every numeric column is read with getInt, even though the writers bind these same
            // fields with bindLong.
            final int _tmpLimitDuration;
            _tmpLimitDuration = _cursor.getInt(_cursorIndexOfLimitDuration);
            final int _tmpLimitType;
            _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
            final int _tmpLimitDuration0;
            _tmpLimitDuration0 = _cursor.getInt(_cursorIndexOfLimitDuration0);
            final int _tmpLimitDuration1;
            _tmpLimitDuration1 = _cursor.getInt(_cursorIndexOfLimitDuration1);
            final int _tmpLimitDuration2;
            _tmpLimitDuration2 = _cursor.getInt(_cursorIndexOfLimitDuration2);
            final int _tmpLimitDuration3;
            _tmpLimitDuration3 = _cursor.getInt(_cursorIndexOfLimitDuration3);
            final int _tmpLimitDuration4;
            _tmpLimitDuration4 = _cursor.getInt(_cursorIndexOfLimitDuration4);
            final int _tmpLimitDuration5;
            _tmpLimitDuration5 = _cursor.getInt(_cursorIndexOfLimitDuration5);
            final int _tmpLimitDuration6;
            _tmpLimitDuration6 = _cursor.getInt(_cursorIndexOfLimitDuration6);
            // The constructor takes the first twelve columns in table order. Description is not
            // among them, so it is read and attached separately below.
            final AppLimit _item = new AppLimit(_tmpLimitId,_tmpPackageNames,_tmpCategory,_tmpLimitDuration,_tmpLimitType,_tmpLimitDuration0,_tmpLimitDuration1,_tmpLimitDuration2,_tmpLimitDuration3,_tmpLimitDuration4,_tmpLimitDuration5,_tmpLimitDuration6);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            // Description is applied to the item just built, before the item is added to the
            // result.
            _item.setDescription(_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Each call builds its own statement. release() runs on it after the cursor is closed, whether
          // or not the mapping threw.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every row of app_limit through CoroutinesRoom.execute as a read without a transaction.
   */
  @Override
  public Object getAll(final Continuation<? super List<AppLimit>> continuation) {
    // Same row mapping as getByType, with no WHERE clause and an argument count of 0.
    final String _sql = "SELECT * FROM app_limit";
    // A count of 0 matches the query's lack of placeholders, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() {
        // Uses the same cursor handling as getByType. The cursor is closed and the statement
        // released in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLimitId = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_id");
          final int _cursorIndexOfPackageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "package_names");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLimitDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration");
          final int _cursorIndexOfLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
          final int _cursorIndexOfLimitDuration0 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_0");
          final int _cursorIndexOfLimitDuration1 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_1");
          final int _cursorIndexOfLimitDuration2 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_2");
          final int _cursorIndexOfLimitDuration3 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_3");
          final int _cursorIndexOfLimitDuration4 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_4");
          final int _cursorIndexOfLimitDuration5 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_5");
          final int _cursorIndexOfLimitDuration6 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_6");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpLimitId;
            if (_cursor.isNull(_cursorIndexOfLimitId)) {
              _tmpLimitId = null;
            } else {
              _tmpLimitId = _cursor.getString(_cursorIndexOfLimitId);
            }
            final String _tmpPackageNames;
            if (_cursor.isNull(_cursorIndexOfPackageNames)) {
              _tmpPackageNames = null;
            } else {
              _tmpPackageNames = _cursor.getString(_cursorIndexOfPackageNames);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final int _tmpLimitDuration;
            _tmpLimitDuration = _cursor.getInt(_cursorIndexOfLimitDuration);
            final int _tmpLimitType;
            _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
            final int _tmpLimitDuration0;
            _tmpLimitDuration0 = _cursor.getInt(_cursorIndexOfLimitDuration0);
            final int _tmpLimitDuration1;
            _tmpLimitDuration1 = _cursor.getInt(_cursorIndexOfLimitDuration1);
            final int _tmpLimitDuration2;
            _tmpLimitDuration2 = _cursor.getInt(_cursorIndexOfLimitDuration2);
            final int _tmpLimitDuration3;
            _tmpLimitDuration3 = _cursor.getInt(_cursorIndexOfLimitDuration3);
            final int _tmpLimitDuration4;
            _tmpLimitDuration4 = _cursor.getInt(_cursorIndexOfLimitDuration4);
            final int _tmpLimitDuration5;
            _tmpLimitDuration5 = _cursor.getInt(_cursorIndexOfLimitDuration5);
            final int _tmpLimitDuration6;
            _tmpLimitDuration6 = _cursor.getInt(_cursorIndexOfLimitDuration6);
            final AppLimit _item = new AppLimit(_tmpLimitId,_tmpPackageNames,_tmpCategory,_tmpLimitDuration,_tmpLimitType,_tmpLimitDuration0,_tmpLimitDuration1,_tmpLimitDuration2,_tmpLimitDuration3,_tmpLimitDuration4,_tmpLimitDuration5,_tmpLimitDuration6);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Deletes each entity's row by limit_id in a single write transaction. Rows whose ids are absent
   * from the table are simply not matched.
   */
  @Override
  public Object deleteAll(final AppLimit[] entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Each entity is deleted by its limit_id. All deletes share one beginTransaction()/endTransaction() bracket, and setTransactionSuccessful()
          // is reached only if none of them throws.
          __deletionAdapterOfAppLimit.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Unlike the other methods, this one does not suspend and returns at once. The query runs later,
   * whenever the LiveData is observed or app_limit changes.
   */
  @Override
  public LiveData<List<AppLimit>> observeAll() {
    final String _sql = "SELECT * FROM app_limit";
    // The statement is created once here and captured by the callable, so every rerun of the
    // LiveData reuses this one object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing "app_limit" tells the invalidation tracker which table to watch. A write through any
    // method above marks it changed and triggers a fresh run of the callable, and the false flag
    // runs each query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_limit"}, false, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() {
        // Each run opens a new cursor over the shared statement and maps it exactly as getAll
        // does, producing a new list every time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLimitId = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_id");
          final int _cursorIndexOfPackageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "package_names");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLimitDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration");
          final int _cursorIndexOfLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
          final int _cursorIndexOfLimitDuration0 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_0");
          final int _cursorIndexOfLimitDuration1 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_1");
          final int _cursorIndexOfLimitDuration2 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_2");
          final int _cursorIndexOfLimitDuration3 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_3");
          final int _cursorIndexOfLimitDuration4 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_4");
          final int _cursorIndexOfLimitDuration5 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_5");
          final int _cursorIndexOfLimitDuration6 = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_6");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpLimitId;
            if (_cursor.isNull(_cursorIndexOfLimitId)) {
              _tmpLimitId = null;
            } else {
              _tmpLimitId = _cursor.getString(_cursorIndexOfLimitId);
            }
            final String _tmpPackageNames;
            if (_cursor.isNull(_cursorIndexOfPackageNames)) {
              _tmpPackageNames = null;
            } else {
              _tmpPackageNames = _cursor.getString(_cursorIndexOfPackageNames);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final int _tmpLimitDuration;
            _tmpLimitDuration = _cursor.getInt(_cursorIndexOfLimitDuration);
            final int _tmpLimitType;
            _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
            final int _tmpLimitDuration0;
            _tmpLimitDuration0 = _cursor.getInt(_cursorIndexOfLimitDuration0);
            final int _tmpLimitDuration1;
            _tmpLimitDuration1 = _cursor.getInt(_cursorIndexOfLimitDuration1);
            final int _tmpLimitDuration2;
            _tmpLimitDuration2 = _cursor.getInt(_cursorIndexOfLimitDuration2);
            final int _tmpLimitDuration3;
            _tmpLimitDuration3 = _cursor.getInt(_cursorIndexOfLimitDuration3);
            final int _tmpLimitDuration4;
            _tmpLimitDuration4 = _cursor.getInt(_cursorIndexOfLimitDuration4);
            final int _tmpLimitDuration5;
            _tmpLimitDuration5 = _cursor.getInt(_cursorIndexOfLimitDuration5);
            final int _tmpLimitDuration6;
            _tmpLimitDuration6 = _cursor.getInt(_cursorIndexOfLimitDuration6);
            final AppLimit _item = new AppLimit(_tmpLimitId,_tmpPackageNames,_tmpCategory,_tmpLimitDuration,_tmpLimitType,_tmpLimitDuration0,_tmpLimitDuration1,_tmpLimitDuration2,_tmpLimitDuration3,_tmpLimitDuration4,_tmpLimitDuration5,_tmpLimitDuration6);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            _result.add(_item);
          }
          // The returned list becomes the LiveData's latest value. Observers receive the full
          // current table, not only the rows that changed.
          return _result;
        } finally {
          // Unlike getAll, release() is not called here, because the statement has to outlive a single
          // run.
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released when the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
