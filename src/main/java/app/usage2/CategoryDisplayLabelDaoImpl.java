/*
 * Room data-access object for category_display_label rows, built around one shared RoomDatabase.
 * Writes go through prebuilt adapters that bind each entity's fields by position, and each insert,
 * delete or update batch is wrapped in its own transaction. Reads come in two forms:
 * findByCategory and getAll return through a coroutine Continuation via CoroutinesRoom, while
 * queryAll blocks the calling thread. Each read acquires a pooled RoomSQLiteQuery and releases it
 * together with its cursor in a finally block.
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

import kotlin.coroutines.Continuation;

public final class CategoryDisplayLabelDaoImpl implements CategoryDisplayLabelDao {
    /**
     * Shared database; every adapter and query in this class runs against it.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<CategoryDisplayLabel> __deletionAdapterOfCategoryDisplayLabel;
    private final EntityInsertionAdapter<CategoryDisplayLabel> __insertionAdapterOfCategoryDisplayLabel;
    private final EntityDeletionOrUpdateAdapter<CategoryDisplayLabel> __updateAdapterOfCategoryDisplayLabel;

    /**
     * Adapters are created once per DAO and reused for every call.
     */
    public CategoryDisplayLabelDaoImpl(RoomDatabase database) {

        this.__db = database;
        // INSERT OR ABORT: inserting a category that already exists raises a constraint error
        // instead of replacing the row. Because insert then never reaches
        // setTransactionSuccessful, the whole batch is rolled back.
        this.__insertionAdapterOfCategoryDisplayLabel = new EntityInsertionAdapter<CategoryDisplayLabel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `category_display_label` (`category`,`mapping_category`,`display_name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CategoryDisplayLabel value) {
                // Null checks mirror the nullable SQL bindings. Category can never be null here
                // because the constructor rejects it, but a missing mapping category or display
                // name is stored as SQL NULL.
                if (value.getCategory() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCategory());
                }
                if (value.getMappingCategory() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getMappingCategory());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDisplayName());
                }
            }
        };
        // Deletes match on the category primary key alone, so the other two fields of the passed
        // object do not matter.
        this.__deletionAdapterOfCategoryDisplayLabel = new EntityDeletionOrUpdateAdapter<CategoryDisplayLabel>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `category_display_label` WHERE `category` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CategoryDisplayLabel value) {
                if (value.getCategory() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCategory());
                }
            }
        };
        this.__updateAdapterOfCategoryDisplayLabel = new EntityDeletionOrUpdateAdapter<CategoryDisplayLabel>(database) {
            @Override
            public String createQuery() {
                // The category value is bound both as the new key (position 1) and in the WHERE
                // clause (position 4). An update can therefore change mapping_category and
                // display_name but never renames a row. An object whose category matches no row
                // updates nothing and raises no error.
                return "UPDATE OR ABORT `category_display_label` SET `category` = ?,`mapping_category` = ?,`display_name` = ? WHERE `category` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CategoryDisplayLabel value) {
                if (value.getCategory() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCategory());
                }
                if (value.getMappingCategory() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getMappingCategory());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDisplayName());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCategory());
                }
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM category_display_label";
            }
        };
    }

    /**
     * No type converters are needed because every column is plain text.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(CategoryDisplayLabel... categoryDisplayLabel) {
        // Room's guard against running this blocking method from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An empty varargs array inserts nothing and still commits an empty transaction.
            this.__insertionAdapterOfCategoryDisplayLabel.insert(categoryDisplayLabel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(CategoryDisplayLabel... categoryDisplayLabel) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple returns the number of affected rows, and that count is dropped here,
            // so deleting categories that are not stored fails silently.
            this.__deletionAdapterOfCategoryDisplayLabel.handleMultiple(categoryDisplayLabel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object findByCategory(final String category, Continuation<? super CategoryDisplayLabel> $completion) {
        // The argument is bound once before execution. The query must be released only after the
        // cursor has been read, which the finally block below does.
        final RoomSQLiteQuery findByCategoryQuery = RoomSQLiteQuery.acquire("SELECT * FROM category_display_label WHERE category=?", 1);
        if (category == null) {
            findByCategoryQuery.bindNull(1);
        } else {
            findByCategoryQuery.bindString(1, category);
        }
        // The false argument means no transaction wraps this read.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<CategoryDisplayLabel>() {
            @Override
            public CategoryDisplayLabel call() {
                CategoryDisplayLabel _result = null;
                Cursor _cursor = DBUtil.query(CategoryDisplayLabelDaoImpl.this.__db, findByCategoryQuery, false, null);
                try {
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfMappingCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mapping_category");
                    int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    // Only the first row is read. Since category is the primary key, at most one
                    // row can match; a missing category leaves the result null.
                    if (_cursor.moveToFirst()) {
                        String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                        String _tmpMappingCategory = _cursor.isNull(_cursorIndexOfMappingCategory) ? null : _cursor.getString(_cursorIndexOfMappingCategory);
                        // The category column is NOT NULL in the table schema, so the
                        // constructor's null check does not trip on rows read here.
                        _result = new CategoryDisplayLabel(_tmpCategory, _tmpMappingCategory, _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    findByCategoryQuery.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(Continuation<? super List<CategoryDisplayLabel>> $completion) {
        final RoomSQLiteQuery getAllQuery = RoomSQLiteQuery.acquire("SELECT * FROM category_display_label", 0);

        // Same execution pattern as findByCategory, but collects every row.
        return CoroutinesRoom.execute(
                this.__db,
                false,
                DBUtil.createCancellationSignal(),
                new Callable<List<CategoryDisplayLabel>>() {
                    @Override
                    public List<CategoryDisplayLabel> call() {
                        Cursor _cursor = DBUtil.query(CategoryDisplayLabelDaoImpl.this.__db, getAllQuery, false, null);
                        try {
                            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                            int _cursorIndexOfMappingCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mapping_category");
                            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                            // Presized to the row count; an empty table yields an empty list,
                            // never null.
                            ArrayList<CategoryDisplayLabel> _result = new ArrayList<>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                _result.add(new CategoryDisplayLabel(
                                        _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory),
                                        _cursor.isNull(_cursorIndexOfMappingCategory) ? null : _cursor.getString(_cursorIndexOfMappingCategory),
                                        _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName)
                                ));
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            getAllQuery.release();
                        }
                    }
                },
                $completion
        );
    }

    @Override
    public void update(CategoryDisplayLabel... categoryDisplayLabel) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Every object in the batch is updated in the same transaction, so a constraint
            // failure on any one of them rolls back all of them.
            this.__updateAdapterOfCategoryDisplayLabel.handleMultiple(categoryDisplayLabel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<CategoryDisplayLabel> queryAll() {
        int _cursorIndexOfCategory;
        int _cursorIndexOfMappingCategory;
        int _cursorIndexOfDisplayName;
        // Blocking counterpart of getAll, using the same SQL and mapping but running on the
        // calling thread, so call it only where blocking that thread is allowed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_display_label", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        // _cursor1 is an alias of the same cursor, so closing it in finally closes the one
        // iterated in the loop.
        Cursor _cursor1 = _cursor;

        try {
            _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor1, "category");
            _cursorIndexOfMappingCategory = CursorUtil.getColumnIndexOrThrow(_cursor1, "mapping_category");
            _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor1, "display_name");

            List<CategoryDisplayLabel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpCategory = _cursor1.isNull(_cursorIndexOfCategory) ? null : _cursor1.getString(_cursorIndexOfCategory);
                String _tmpMappingCategory = _cursor1.isNull(_cursorIndexOfMappingCategory) ? null : _cursor1.getString(_cursorIndexOfMappingCategory);
                _result.add(new CategoryDisplayLabel(_tmpCategory, _tmpMappingCategory, _cursor1.isNull(_cursorIndexOfDisplayName) ? null : _cursor1.getString(_cursorIndexOfDisplayName)));
            }
            return _result;
        } finally {
            // The cursor closes before the query returns to the pool, so both are freed even if a
            // column lookup throws.
            _cursor1.close();
            _statement.release();
        }
    }
}
