/*
 * Runs the app_free SQL through Room. Insert, update and lookup block on the caller's thread, the
 * batch delete suspends, and the whole table is observed as LiveData. The three write adapters are
 * built once in the constructor: insert and delete match rows by package name, and update both
 * sets and matches it. Lookup and observation share readFreeTimes, which finds columns by name and
 * builds one AppFreeTime per row.
 */
package app.usage2;

import android.database.Cursor;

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
 * Room DAO for app_free, one row per package.
 */
public final class AppFreeDaoImpl implements AppFreeDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AppFreeTime> __insertionAdapterOfAppFreeTime;
    private final EntityDeletionOrUpdateAdapter<AppFreeTime> __deletionAdapterOfAppFreeTime;
    private final EntityDeletionOrUpdateAdapter<AppFreeTime> __updateAdapterOfAppFreeTime;

    public AppFreeDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAppFreeTime = new EntityInsertionAdapter<AppFreeTime>(database) {
            @Override
            public String createQuery() {
                // A conflict on a unique key replaces the old row instead of failing.
                return "INSERT OR REPLACE INTO `app_free` (`package_name`,`free_time`,`free_time_start_timestamp`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppFreeTime value) {
                statement.bindString(1, value.getPackageName());
                // The int free time is widened to long for binding and read back with getInt in
                // readFreeTimes.
                statement.bindLong(2, value.getFreeTime());
                statement.bindLong(3, value.getStartTime());
            }
        };
        this.__deletionAdapterOfAppFreeTime = new EntityDeletionOrUpdateAdapter<AppFreeTime>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `app_free` WHERE `package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppFreeTime value) {
                // Only the package name is bound, so the other fields of the objects passed to
                // delete do not matter.
                statement.bindString(1, value.getPackageName());
            }
        };
        this.__updateAdapterOfAppFreeTime = new EntityDeletionOrUpdateAdapter<AppFreeTime>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint error fail this statement; a package with no row
                // matches nothing and stays absent.
                return "UPDATE OR ABORT `app_free` SET `package_name` = ?,`free_time` = ?,`free_time_start_timestamp` = ? WHERE `package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppFreeTime value) {
                statement.bindString(1, value.getPackageName());
                statement.bindLong(2, value.getFreeTime());
                statement.bindLong(3, value.getStartTime());
                // The package name is bound twice, as the new value in SET and as the key in
                // WHERE, so update can never move a row to another package.
                statement.bindString(4, value.getPackageName());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(AppFreeTime freeTime) {
        // Room rejects this blocking call when a suspending transaction is open on the thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppFreeTime.insert(freeTime);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(AppFreeTime freeTime) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so updating a
            // missing package gives no error.
            this.__updateAdapterOfAppFreeTime.handle(freeTime);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public AppFreeTime findByPackageName(String packageName) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_free WHERE package_name = ?", 1);
        _statement.bindString(1, packageName);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<AppFreeTime> _rows = readFreeTimes(_cursor);
            // Only the first matching row is returned; no row gives null.
            return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<AppFreeTime>> observeFreeTimes() {
        // One statement serves every rerun for the LiveData's lifetime, so it is released in
        // finalize rather than after each call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_free", 0);
        // Room reruns the query whenever app_free changes.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"app_free"}, false, new Callable<List<AppFreeTime>>() {
            @Override
            public List<AppFreeTime> call() {
                Cursor _cursor = DBUtil.query(AppFreeDaoImpl.this.__db, _statement, false, null);
                try {
                    return readFreeTimes(_cursor);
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

    @Override
    public Object deleteFreeTimes(final AppFreeTime[] freeTimes, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                AppFreeDaoImpl.this.__db.beginTransaction();
                try {
                    // All rows are deleted in one transaction, so a failure leaves every row in
                    // place.
                    AppFreeDaoImpl.this.__deletionAdapterOfAppFreeTime.handleMultiple(freeTimes);
                    AppFreeDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppFreeDaoImpl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    private static List<AppFreeTime> readFreeTimes(Cursor _cursor) {
        // Columns are looked up by name, so the column order of SELECT * does not matter; a
        // missing column throws.
        int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
        int _cursorIndexOfFreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "free_time");
        int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "free_time_start_timestamp");
        List<AppFreeTime> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            _result.add(new AppFreeTime(_cursor.getString(_cursorIndexOfPackageName), _cursor.getInt(_cursorIndexOfFreeTime), _cursor.getLong(_cursorIndexOfStartTime)));
        }
        return _result;
    }
}
