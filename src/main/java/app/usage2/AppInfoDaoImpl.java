/*
 * Runs the app_info SQL through Room. Insert, deleteAll and getAllPackageNames block on the
 * caller's thread. The other reads and update suspend through CoroutinesRoom.execute, and
 * observeAppInfo returns LiveData that Room refreshes whenever the table changes. Insert and
 * update share bindAppInfo, so both bind the five columns in the same order, and the plain reads
 * share readAppInfos. Two reads join category_display_label on the category to add its display
 * name, keeping apps whose category has no label.
 */
package app.usage2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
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
 * Room DAO for app_info. Writes from the workers block; reads for the screens suspend.
 */
public final class AppInfoDaoImpl implements AppInfoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AppInfo> __insertionAdapterOfAppInfo;
    private final EntityDeletionOrUpdateAdapter<AppInfo> __updateAdapterOfAppInfo;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AppInfoDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `app_info` (`package_name`,`developer`,`category`,`age_rating`,`status`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppInfo value) {
                bindAppInfo(statement, value);
            }
        };
        this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(database) {
            @Override
            public String createQuery() {
                // Every column, the key included, is rewritten; the WHERE key is the same package
                // name, so the row keeps its name, and a package without a row stays absent.
                return "UPDATE OR ABORT `app_info` SET `package_name` = ?,`developer` = ?,`category` = ?,`age_rating` = ?,`status` = ? WHERE `package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppInfo value) {
                bindAppInfo(statement, value);
                // Parameters 1 to 5 come from bindAppInfo; parameter 6 is the WHERE key.
                statement.bindString(6, value.getPackageName());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM app_info";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Parameter positions follow the column order of the INSERT and of the SET part of the UPDATE,
     * so changing either query means changing this method too.
     */
    private static void bindAppInfo(SupportSQLiteStatement statement, AppInfo value) {
        statement.bindString(1, value.getPackageName());
        statement.bindString(2, value.getDeveloper());
        statement.bindString(3, value.getCategory());
        statement.bindString(4, value.getAgeRating());
        // A null status is bound as NULL, since the boxed Integer cannot be unboxed for bindLong.
        if (value.getStatus() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, value.getStatus());
        }
    }

    @Override
    public void insert(AppInfo appInfo) {
        // Room rejects this blocking call if a suspending transaction is open on the thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppInfo.insert(appInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it is returned even if the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<String> getAllPackageNames() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT package_name FROM app_info", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs on the caller's thread; the cursor holds one column, so index 0 is the package
        // name.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<AppInfo>> observeAppInfo() {
        // One statement serves every rerun of the query, so it is freed when the callable is
        // collected rather than after each call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_info", 0);
        // The LiveData reruns the query whenever app_info changes; the flag false means no
        // transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"app_info"}, false, new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                Cursor _cursor = DBUtil.query(AppInfoDaoImpl.this.__db, _statement, false, null);
                try {
                    return readAppInfos(_cursor);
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
    public Object getAll(Continuation<? super List<AppInfo>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_info", 0);
        // No transaction; the cancellation signal lets a cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                Cursor _cursor = DBUtil.query(AppInfoDaoImpl.this.__db, _statement, false, null);
                try {
                    return readAppInfos(_cursor);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByPackageName(String packageName, Continuation<? super AppInfo> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_info WHERE package_name = ?", 1);
        // Bound before execute, so the callable only runs the prepared query.
        _statement.bindString(1, packageName);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<AppInfo>() {
            @Override
            public AppInfo call() {
                Cursor _cursor = DBUtil.query(AppInfoDaoImpl.this.__db, _statement, false, null);
                try {
                    List<AppInfo> _rows = readAppInfos(_cursor);
                    // The first matching row, or null when there is none.
                    return _rows.isEmpty() ? null : _rows.get(0);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final AppInfo appInfo, Continuation<? super Unit> $completion) {
        // The flag true runs the update on Room's transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                AppInfoDaoImpl.this.__db.beginTransaction();
                try {
                    // handle returns the count of changed rows, which is dropped here; updating a
                    // package with no row changes nothing and raises no error.
                    AppInfoDaoImpl.this.__updateAdapterOfAppInfo.handle(appInfo);
                    AppInfoDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppInfoDaoImpl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAppInfoResult(String packageName, Continuation<? super AppInfoResult> $completion) {
        // LEFT JOIN keeps the app when its category has no label row, and display_name is then
        // NULL. Example: package p with category c and no label for c gives p's developer and
        // rating with a null name. If no row has the package, the result is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT i.developer, i.age_rating, l.display_name AS category_display_name FROM app_info i LEFT JOIN category_display_label l ON l.category = i.category WHERE i.package_name = ?", 1);
        _statement.bindString(1, packageName);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<AppInfoResult>() {
            @Override
            public AppInfoResult call() {
                Cursor _cursor = DBUtil.query(AppInfoDaoImpl.this.__db, _statement, false, null);
                try {
                    // moveToFirst means that if several label rows share the category, only the
                    // first joined row is used.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // Indices follow the SELECT list: developer, then age_rating, then the display
                    // name, which is read with isNull so a missing label stays null.
                    return new AppInfoResult(_cursor.getString(0), _cursor.getString(1), _cursor.isNull(2) ? null : _cursor.getString(2));
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findPackageInfoByCategory(String category, Continuation<? super List<PackageInfoResult>> $completion) {
        // Filters on each app's own category and pairs every matching app with the label's display
        // name, or null when there is no label. No match gives an empty list, never null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT i.package_name, l.display_name FROM app_info i LEFT JOIN category_display_label l ON l.category = i.category WHERE i.category = ?", 1);
        _statement.bindString(1, category);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<PackageInfoResult>>() {
            @Override
            public List<PackageInfoResult> call() {
                Cursor _cursor = DBUtil.query(AppInfoDaoImpl.this.__db, _statement, false, null);
                try {
                    List<PackageInfoResult> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new PackageInfoResult(_cursor.getString(0), _cursor.isNull(1) ? null : _cursor.getString(1)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    private static List<AppInfo> readAppInfos(Cursor _cursor) {
        // Columns are found by name, so the column order of SELECT * does not matter; a missing
        // column throws.
        int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
        int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
        int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
        int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
        int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        List<AppInfo> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // status is checked with isNull because getInt would turn a NULL into 0.
            _result.add(new AppInfo(
                    _cursor.getString(_cursorIndexOfPackageName),
                    _cursor.getString(_cursorIndexOfDeveloper),
                    _cursor.getString(_cursorIndexOfCategory),
                    _cursor.getString(_cursorIndexOfAgeRating),
                    _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getInt(_cursorIndexOfStatus)));
        }
        return _result;
    }
}
