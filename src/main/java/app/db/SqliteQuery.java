/*
 * Pairs SQL text with the logic that binds its arguments to a statement.
 */
package app.db;

public interface SqliteQuery {
    String getSql();

    void bindTo(BindableStatement statement);

}
