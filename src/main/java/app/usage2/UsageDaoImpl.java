/*
 * Implements UsageDao over Room. Blocking members check assertNotSuspendingTransaction and run on
 * the caller's thread, while suspend members hand a Callable to CoroutinesRoom.execute. Most SQL
 * is built by joining the shared fragments below with a WHERE clause, and bindRange fills the
 * placeholders in order. The private readers queryUsages, readStrings, executeInt, executeResults
 * and executeCategoryResults turn cursors into results, and each closes its cursor and releases
 * its statement in finally. Writes go through Room's entity adapters inside a transaction, so a
 * failed write leaves nothing behind.
 */
package app.usage2;

import android.database.Cursor;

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
 * Room DAO for app_usage. Rows joined with their category come from app_info and their display
 * name from category_display_label; an app without info has a null category.
 */
public final class UsageDaoImpl implements UsageDao {
    /**
     * Column list for per-row results. The alias category_display_name is the name executeResults
     * looks up, so the SELECT and the reader must change together.
     */
    private static final String RESULT_COLUMNS = "SELECT u.usage_id, u.package_name, u.start_time, u.duration, i.category, l.display_name AS category_display_name";
    /**
     * LEFT JOINs keep usage rows whose package has no app_info, or whose category has no label.
     * The INNER JOIN queries further down drop such rows instead.
     */
    private static final String JOINS = " FROM app_usage u LEFT JOIN app_info i ON i.package_name = u.package_name LEFT JOIN category_display_label l ON l.category = i.category";
    /**
     * Only used with GROUP BY u.package_name, so each package yields one row with its earliest
     * start and summed duration. For example, rows of 60 and 120 seconds starting at 1000 and 5000
     * give start_time 1000 and duration 180. usage_id and the joined columns are not aggregated,
     * so SQLite takes them from one row of the group.
     */
    private static final String TOTAL_COLUMNS = "SELECT u.usage_id, u.package_name, MIN(u.start_time) AS start_time, SUM(u.duration) AS duration, i.category, l.display_name AS category_display_name";
    /**
     * Groups by i.category, so all usage of apps without app_info falls into a single row with a
     * null category. The DESC order is what makes the LIMIT 3 in getTopCategories pick the
     * largest. It always has exactly two placeholders, start and end.
     */
    private static final String CATEGORY_TOTALS = "SELECT i.category, l.display_name AS category_display_name, SUM(u.duration) AS duration" + JOINS + " WHERE u.start_time >= ? AND u.start_time < ? GROUP BY i.category ORDER BY duration DESC";

    /**
     * The database behind every statement, transaction and coroutine call in this class.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AppUsage> __insertionAdapterOfAppUsage;
    private final EntityDeletionOrUpdateAdapter<AppUsage> __deletionAdapterOfAppUsage;
    private final EntityDeletionOrUpdateAdapter<AppUsage> __updateAdapterOfAppUsage;
    /**
     * One DELETE statement shared by clear and deleteAllUsages. Every acquire must be paired with
     * a release for it to be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public UsageDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAppUsage = new EntityInsertionAdapter<AppUsage>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a usage_id that already exists overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `app_usage` (`usage_id`,`package_name`,`start_time`,`duration`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppUsage value) {
                // Binding indexes follow the column list above: 1 usage_id, 2 package_name, 3
                // start_time, 4 duration.
                statement.bindString(1, value.getUsageId());
                statement.bindString(2, value.getPackageName());
                statement.bindLong(3, value.getStartTime());
                statement.bindLong(4, value.getDuration());
            }
        };
        this.__deletionAdapterOfAppUsage = new EntityDeletionOrUpdateAdapter<AppUsage>(database) {
            @Override
            public String createQuery() {
                // Matches on the primary key only, so the other fields of the given usage do not
                // matter.
                return "DELETE FROM `app_usage` WHERE `usage_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppUsage value) {
                statement.bindString(1, value.getUsageId());
            }
        };
        this.__updateAdapterOfAppUsage = new EntityDeletionOrUpdateAdapter<AppUsage>(database) {
            @Override
            public String createQuery() {
                // The WHERE clause locates the row by usage_id. A usage with no matching row
                // changes nothing and raises no error.
                return "UPDATE OR ABORT `app_usage` SET `usage_id` = ?,`package_name` = ?,`start_time` = ?,`duration` = ? WHERE `usage_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppUsage value) {
                statement.bindString(1, value.getUsageId());
                statement.bindString(2, value.getPackageName());
                statement.bindLong(3, value.getStartTime());
                statement.bindLong(4, value.getDuration());
                // The fifth placeholder is the WHERE usage_id, bound to the same id as the first.
                statement.bindString(5, value.getUsageId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM app_usage";
            }
        };
    }

    /**
     * Empty because every column maps to a String or a long directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(AppUsage usage) {
        // Throws when called inside a suspending Room transaction, where blocking database calls
        // are not allowed.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // setTransactionSuccessful runs only after the write returns. If the write throws,
        // endTransaction in finally rolls it back.
        try {
            this.__insertionAdapterOfAppUsage.insert(usage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(AppUsage usage) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here.
            this.__updateAdapterOfAppUsage.handle(usage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(AppUsage usage) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfAppUsage.handle(usage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally after it
        // ends, so it goes back to the shared slot even when the delete fails.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<AppUsage> getAll() {
        // Newest first, matching what UsageDao promises for getAll.
        return queryUsages(RoomSQLiteQuery.acquire("SELECT * FROM app_usage ORDER BY start_time DESC", 0));
    }

    @Override
    public List<AppUsage> getAfter(long time) {
        // One placeholder for the lower bound. No ORDER BY, so the row order is up to SQLite.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_usage WHERE start_time >= ?", 1);
        _statement.bindLong(1, time);
        return queryUsages(_statement);
    }

    @Override
    public List<String> getAllPackageNames() {
        // readStrings does not assert this itself, because it also runs inside CoroutinesRoom for
        // getPackagesForCategory.
        this.__db.assertNotSuspendingTransaction();
        return readStrings(RoomSQLiteQuery.acquire("SELECT DISTINCT package_name FROM app_usage", 0));
    }

    @Override
    public Object deleteAllUsages(Continuation<? super Unit> $completion) {
        // Passing true asks CoroutinesRoom to run the callable inside a transaction. It suspends
        // the caller instead of blocking it.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Runs the same shared DELETE as clear, with the same acquire, transaction and
                // release order.
                SupportSQLiteStatement _stmt = UsageDaoImpl.this.__preparedStmtOfClear.acquire();
                UsageDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    UsageDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UsageDaoImpl.this.__db.endTransaction();
                    UsageDaoImpl.this.__preparedStmtOfClear.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getPackagesForCategory(String category, long start, long end, Continuation<? super List<String>> $completion) {
        // INNER JOIN, so packages without an app_info row never appear. The three placeholders are
        // category, start and end.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT u.package_name FROM app_usage u INNER JOIN app_info i ON i.package_name = u.package_name WHERE i.category = ? AND u.start_time >= ? AND u.start_time < ?", 3);
        // Binds before execute. The statement is released inside the callable once the cursor has
        // been read.
        bindRange(_statement, category, start, end);
        // Passing false runs the read outside a transaction. The cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return readStrings(_statement);
            }
        }, $completion);
    }

    @Override
    public Object getUsagesInRange(long start, long end, Continuation<? super List<AppUsageResult>> $completion) {
        // With null as the leading argument, executeResults sizes the statement for two
        // placeholders, start and end.
        return executeResults(RESULT_COLUMNS + JOINS + " WHERE u.start_time >= ? AND u.start_time < ? ORDER BY u.start_time", null, start, end, $completion);
    }

    @Override
    public Object getAppTotals(long start, long end, Continuation<? super List<AppUsageResult>> $completion) {
        // ORDER BY duration sorts on the SUM alias from TOTAL_COLUMNS, not on single rows.
        return executeResults(TOTAL_COLUMNS + JOINS + " WHERE u.start_time >= ? AND u.start_time < ? GROUP BY u.package_name ORDER BY duration DESC", null, start, end, $completion);
    }

    @Override
    public Object getCategoryDuration(String category, long start, long end, Continuation<? super Integer> $completion) {
        // executeInt always sizes its statement for three placeholders, so both its callers pass a
        // non-null leading argument.
        return executeInt("SELECT SUM(u.duration) FROM app_usage u INNER JOIN app_info i ON i.package_name = u.package_name WHERE i.category = ? AND u.start_time >= ? AND u.start_time < ?", category, start, end, $completion);
    }

    @Override
    public Object getCategoryTotals(long start, long end, Continuation<? super List<CategoryResult>> $completion) {
        // Uses the full grouped list with no row limit.
        return executeCategoryResults(CATEGORY_TOTALS, start, end, $completion);
    }

    @Override
    public Object getTopCategories(long start, long end, Continuation<? super List<CategoryResult>> $completion) {
        // Three rows at most: the notification and the diagram have three slots and three colours.
        return executeCategoryResults(CATEGORY_TOTALS + " LIMIT 3", start, end, $completion);
    }

    @Override
    public Object getAppTotalsInCategory(String category, long start, long end, Continuation<? super List<AppUsageResult>> $completion) {
        // The category filter sits before the grouping, so each package's sum only covers rows in
        // the range.
        return executeResults(TOTAL_COLUMNS + JOINS + " WHERE i.category = ? AND u.start_time >= ? AND u.start_time < ? GROUP BY u.package_name ORDER BY duration DESC", category, start, end, $completion);
    }

    @Override
    public Object getUsagesForPackage(String packageName, long start, long end, Continuation<? super List<AppUsageResult>> $completion) {
        // Uses RESULT_COLUMNS, so each usage row comes back on its own, oldest first.
        return executeResults(RESULT_COLUMNS + JOINS + " WHERE u.package_name = ? AND u.start_time >= ? AND u.start_time < ? ORDER BY u.start_time", packageName, start, end, $completion);
    }

    @Override
    public Object getUsagesInCategory(String category, long start, long end, Continuation<? super List<AppUsageResult>> $completion) {
        // i.category = ? drops apps without app_info even though JOINS uses LEFT JOINs, because
        // NULL never equals the bound value.
        return executeResults(RESULT_COLUMNS + JOINS + " WHERE i.category = ? AND u.start_time >= ? AND u.start_time < ? ORDER BY u.start_time", category, start, end, $completion);
    }

    @Override
    public Object getTotalUsage(long start, long end, Continuation<? super Long> $completion) {
        // No join, so rows of packages without app_info count too, unlike the category sums.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(duration) FROM app_usage WHERE start_time >= ? AND start_time < ?", 2);
        // A null leading argument means the range goes to placeholders 1 and 2, matching the two
        // acquired.
        bindRange(_statement, null, start, end);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Long>() {
            @Override
            public Long call() {
                Cursor _cursor = DBUtil.query(UsageDaoImpl.this.__db, _statement, false, null);
                try {
                    // SUM over no rows is NULL, which gives null here.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getPackageDuration(String packageName, long start, long end, Continuation<? super Integer> $completion) {
        // Reads one package's sum through executeInt, with the package name as the leading
        // argument.
        return executeInt("SELECT SUM(duration) FROM app_usage WHERE package_name = ? AND start_time >= ? AND start_time < ?", packageName, start, end, $completion);
    }

    /**
     * Binds an optional leading string, then the start and end of the range.
     */
    private static void bindRange(RoomSQLiteQuery statement, String first, long start, long end) {
        // Example: first "GAME", start 100 and end 200 bind 1="GAME", 2=100, 3=200. With first
        // null, they bind 1=100, 2=200. The statement must have been acquired with the matching
        // count.
        int index = 1;
        if (first != null) {
            statement.bindString(index++, first);
        }
        statement.bindLong(index++, start);
        statement.bindLong(index, end);
    }

    /**
     * A blocking reader shared by getAll and getAfter. Columns are looked up by name, so the
     * column order of SELECT * does not matter. A missing column throws before any row is read.
     */
    private List<AppUsage> queryUsages(RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_id");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            // The list is sized from the row count up front, so the loop does not have to grow it.
            List<AppUsage> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Every column is read without a null check, so each must be non-null in the
                // stored row.
                _result.add(new AppUsage(_cursor.getString(_cursorIndexOfUsageId), _cursor.getString(_cursorIndexOfPackageName), _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfDuration)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads only the first column of each row. Callers choose whether to assert the thread, since
     * it runs both blocking and inside coroutines.
     */
    private List<String> readStrings(RoomSQLiteQuery _statement) {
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

    /**
     * Returns null both when there is no row and when the single value is SQL NULL, which SUM
     * gives when no row matches.
     */
    private Object executeInt(String sql, String first, long start, long end, Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        bindRange(_statement, first, start, end);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(UsageDaoImpl.this.__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Sizes the statement for two or three placeholders depending on whether a leading argument is
     * given. This must stay in step with the SQL each caller passes.
     */
    private Object executeResults(String sql, String first, long start, long end, Continuation<? super List<AppUsageResult>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, first == null ? 2 : 3);
        bindRange(_statement, first, start, end);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<AppUsageResult>>() {
            @Override
            public List<AppUsageResult> call() {
                Cursor _cursor = DBUtil.query(UsageDaoImpl.this.__db, _statement, false, null);
                try {
                    // Looked up by name. Because TOTAL_COLUMNS aliases its aggregates to
                    // start_time and duration, one reader serves both the per-row and the
                    // per-package queries.
                    int _cursorIndexOfUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_id");
                    int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                    int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_display_name");
                    List<AppUsageResult> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Category and display name are read with an isNull check, since the LEFT
                        // JOINs can leave them null. The other columns are read as non-null.
                        _result.add(new AppUsageResult(
                                _cursor.getString(_cursorIndexOfUsageId),
                                _cursor.getString(_cursorIndexOfPackageName),
                                _cursor.getLong(_cursorIndexOfStartTime),
                                _cursor.getInt(_cursorIndexOfDuration),
                                _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory),
                                _cursor.isNull(_cursorIndexOfCategoryDisplayName) ? null : _cursor.getString(_cursorIndexOfCategoryDisplayName)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Always binds exactly start and end, so the SQL must have exactly two placeholders, as
     * CATEGORY_TOTALS does with or without LIMIT 3.
     */
    private Object executeCategoryResults(String sql, long start, long end, Continuation<? super List<CategoryResult>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
        bindRange(_statement, null, start, end);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<CategoryResult>>() {
            @Override
            public List<CategoryResult> call() {
                Cursor _cursor = DBUtil.query(UsageDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_display_name");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    List<CategoryResult> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The null-category row from the grouping comes through as a
                        // CategoryResult with a null category.
                        _result.add(new CategoryResult(
                                _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory),
                                _cursor.isNull(_cursorIndexOfCategoryDisplayName) ? null : _cursor.getString(_cursorIndexOfCategoryDisplayName),
                                _cursor.getInt(_cursorIndexOfDuration)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
