/*
 * Runs the always_allowed SQL for AlwaysAllowedDao through Room. Both writes suspend through
 * CoroutinesRoom.execute, each in its own transaction, using an insert adapter and a clear
 * statement built once in the constructor. Both reads run the same SELECT and turn rows into
 * entities with readPackages. getAllPackages runs the query once, while observePackages gives it
 * to Room's invalidation tracker, which reruns it whenever the table changes.
 */
package app.usage2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for always_allowed.
 */
public final class AlwaysAllowedDaoImpl implements AlwaysAllowedDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AllowedPackageEntity> __insertionAdapterOfAllowedPackageEntity;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public AlwaysAllowedDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAllowedPackageEntity = new EntityInsertionAdapter<AllowedPackageEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a unique-key conflict into replacing the old row instead of an
                // error.
                return "INSERT OR REPLACE INTO `always_allowed` (`package_name`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AllowedPackageEntity value) {
                statement.bindString(1, value.getPackageName());
            }
        };
        // Built once and handed out by acquire; every acquire must be paired with a release, as
        // clear does in its finally.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM always_allowed";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object clear(Continuation<? super Unit> $completion) {
        // The flag true runs the callable on Room's transaction executor while the calling
        // coroutine suspends until it returns.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = AlwaysAllowedDaoImpl.this.__preparedStmtOfClear.acquire();
                AlwaysAllowedDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    AlwaysAllowedDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AlwaysAllowedDaoImpl.this.__db.endTransaction();
                    // Released after endTransaction and inside finally, so the shared statement
                    // goes back for reuse even when the delete throws.
                    AlwaysAllowedDaoImpl.this.__preparedStmtOfClear.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAll(final AllowedPackageEntity[] entities, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                AlwaysAllowedDaoImpl.this.__db.beginTransaction();
                try {
                    // All entities are written in one transaction, so a failure midway leaves none
                    // of them stored.
                    AlwaysAllowedDaoImpl.this.__insertionAdapterOfAllowedPackageEntity.insert(entities);
                    AlwaysAllowedDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AlwaysAllowedDaoImpl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllPackages(Continuation<? super List<AllowedPackageEntity>> $completion) {
        // Acquired outside the callable but released in its finally, so each call frees its own
        // query object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM always_allowed", 0);
        // The flag false means no transaction; the cancellation signal lets a cancelled coroutine
        // stop the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<AllowedPackageEntity>>() {
            @Override
            public List<AllowedPackageEntity> call() {
                Cursor _cursor = DBUtil.query(AlwaysAllowedDaoImpl.this.__db, _statement, false, null);
                try {
                    return readPackages(_cursor);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<AllowedPackageEntity>> observePackages() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM always_allowed", 0);
        // Room reruns the callable whenever always_allowed is written, and the LiveData emits the
        // new list.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"always_allowed"}, false, new Callable<List<AllowedPackageEntity>>() {
            @Override
            public List<AllowedPackageEntity> call() {
                Cursor _cursor = DBUtil.query(AlwaysAllowedDaoImpl.this.__db, _statement, false, null);
                try {
                    return readPackages(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            // The statement is reused by every rerun of the query, so it can only be released once
            // the callable itself is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads column 0 of SELECT *, which is the package name only while package_name is the table's
     * first column; an empty table gives an empty list.
     */
    private static List<AllowedPackageEntity> readPackages(Cursor _cursor) {
        List<AllowedPackageEntity> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            _result.add(new AllowedPackageEntity(_cursor.getString(0)));
        }
        return _result;
    }
}
