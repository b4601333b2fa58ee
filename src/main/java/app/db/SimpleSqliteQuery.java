/*
 * Holds a SQL string with an optional array of positional arguments and binds them to a statement
 * on request. bindTo forwards to bindAll, which walks the array and hands each value to
 * bindArgument; that method picks the bind call by the value's runtime type.
 */
package app.db;

public final class SimpleSqliteQuery implements SqliteQuery {
    private final String sql;
    /**
     * May be null; bindAll then binds nothing.
     */
    private final Object[] bindArgs;

    public SimpleSqliteQuery(String sql) {
        this(sql, null);
    }

    public SimpleSqliteQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    /**
     * Maps Java types onto SQLite's storage classes: floating types go through bindDouble, whole
     * numbers and booleans through bindLong.
     */
    private static void bindArgument(BindableStatement program, int index, Object arg) {
        if (arg == null) {
            program.bindNull(index);
            return;
        }

        if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
            return;
        }
        if (arg instanceof Float) {
            program.bindDouble(index, (Float) arg);
            return;
        }
        if (arg instanceof Double) {
            program.bindDouble(index, (Double) arg);
            return;
        }
        if (arg instanceof Long) {
            program.bindLong(index, (Long) arg);
            return;
        }
        if (arg instanceof Integer) {
            program.bindLong(index, ((Integer) arg));
            return;
        }
        if (arg instanceof Short) {
            program.bindLong(index, ((Short) arg));
            return;
        }
        if (arg instanceof Byte) {
            program.bindLong(index, ((Byte) arg));
            return;
        }
        if (arg instanceof String) {
            program.bindString(index, (String) arg);
            return;
        }
        if (arg instanceof Boolean) {
            // Booleans become integers, so true is stored as 1 and false as 0.
            program.bindLong(index, (Boolean) arg ? 1 : 0);
            return;
        }

        // Any other type, such as a Character or a Date, ends here.
        throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                + " Supported types: null, byte[], float, double, long, int, short, byte,"
                + " string");
    }

    public static void bindAll(BindableStatement statement, Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        int argCount = bindArgs.length;
        for (int i = 0; i < argCount; i++) {
            final Object p = bindArgs[i];
            // SQLite parameters are 1-based, so bindArgs[0] binds to index 1.
            bindArgument(statement, i + 1, p);
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(BindableStatement statement) {
        bindAll(statement, bindArgs);
    }
}
