/*
 * Binding calls for a prepared statement, one per SQLite storage type, each addressed by parameter
 * index.
 */
package app.db;

import java.io.Closeable;

public interface BindableStatement extends Closeable {
    void bindNull(int index);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);
}
