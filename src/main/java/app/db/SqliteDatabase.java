/*
 * Abstracts an open SQLite database: transaction control, statement compilation, cursor-returning
 * queries built from SqliteQuery objects, direct SQL execution, and metadata such as path,
 * write-ahead logging mode and attached databases.
 */
package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    boolean inTransaction();

    boolean isOpen();

    SqliteStatement compileStatement(String sql);

    void beginTransaction();

    void beginTransactionNonExclusive();

    void setTransactionSuccessful();

    void endTransaction();

    Cursor query(SqliteQuery query);

    /**
     * Same as query, but the signal lets a caller cancel it.
     */
    Cursor queryWithSignal(SqliteQuery query, CancellationSignal cancellationSignal);

    String getPath();

    boolean isWriteAheadLoggingEnabled();

    List<android.util.Pair<String, String>> getAttachedDbs();

    void execSQL(String sql);

    void execSQLWithArgs(String sql, Object[] bindArgs);

    Cursor rawQuery(String sql);
}
