/*
 * A compiled statement that can also run an update, delete or insert.
 */
package app.db;

public interface SqliteStatement extends BindableStatement {
    int executeUpdateDelete();

    long executeInsert();
}
