/*
 * Implements the abstract database with Room's machinery: DAOs created on first use, an
 * invalidation tracker over the six tables, and an open helper that creates, drops and checks the
 * schema at version 5. Room calls createOpenHelper and createInvalidationTracker while it builds
 * the database. The helper's delegate then runs createAllTables on a new file, onValidateSchema to
 * compare the stored tables with the expected layout, and onOpen each time a connection opens. A
 * table added to the schema must appear in every one of these places, and also in clearAllTables,
 * or the lists fall out of step.
 */
package master.app.screentime.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.usage2.AppInfoDao;
import app.usage2.AppInfoDaoImpl;
import app.usage2.AppLimitDao;
import app.usage2.AlwaysAllowedDao;
import app.usage2.AlwaysAllowedDaoImpl;
import app.usage2.AppFreeDao;
import app.usage2.AppFreeDaoImpl;
import app.usage2.CategoryDisplayLabelDao;
import app.usage2.CategoryDisplayLabelDaoImpl;
import app.usage2.LimitDaoImpl;
import app.usage2.UsageDao;
import app.usage2.UsageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  // The DAO fields are volatile so that the unlocked first read in each getter sees a fully built
  // instance published by another thread.
  private volatile UsageDao appUsageDao;

  private volatile CategoryDisplayLabelDao categoryDisplayLabelDao;

  private volatile AppInfoDao appInfoDao;

  private volatile AppLimitDao appLimitDao;

  private volatile AppFreeDao appFreeDao;

  private volatile AlwaysAllowedDao alwaysAllowedDao;

  // Uses double-checked locking, so each DAO is created at most once and then shared by every
  // caller.
  @Override
  public UsageDao getAppUsageDao() {
    // Fast path without a lock once the DAO exists.
    if (appUsageDao != null) {
      return appUsageDao;
    } else {
      synchronized(this) {
        // Checks again inside the lock because another thread may have created the DAO between the
        // first check and acquiring the lock.
        if(appUsageDao == null) {
          appUsageDao = new UsageDaoImpl(this);
        }
        return appUsageDao;
      }
    }
  }

  @Override
  public CategoryDisplayLabelDao getCategoryDisplayLabelDao() {
    if (categoryDisplayLabelDao != null) {
      return categoryDisplayLabelDao;
    } else {
      synchronized(this) {
        if(categoryDisplayLabelDao == null) {
          // Uses the same lock on this database as the other getters, so two different DAOs are
          // never being created at the same time.
          categoryDisplayLabelDao = new CategoryDisplayLabelDaoImpl(this);
        }
        return categoryDisplayLabelDao;
      }
    }
  }

  @Override
  public AppInfoDao getAppInfoDao() {
    if (appInfoDao != null) {
      return appInfoDao;
    } else {
      synchronized(this) {
        if(appInfoDao == null) {
          appInfoDao = new AppInfoDaoImpl(this);
        }
        return appInfoDao;
      }
    }
  }

  // The AppLimitDao interface (app_limit) is backed by LimitDaoImpl. The type converter map
  // below pairs them the same way.
  @Override
  public AppLimitDao getAppLimitDao() {
    if (appLimitDao != null) {
      return appLimitDao;
    } else {
      synchronized(this) {
        if(appLimitDao == null) {
          // The pairing with LimitDaoImpl here must match the one for AppLimitDao in
          // getRequiredTypeConverters.
          appLimitDao = new LimitDaoImpl(this);
        }
        return appLimitDao;
      }
    }
  }

  @Override
  public AppFreeDao getAppFreeDao() {
    if (appFreeDao != null) {
      return appFreeDao;
    } else {
      synchronized(this) {
        if(appFreeDao == null) {
          appFreeDao = new AppFreeDaoImpl(this);
        }
        return appFreeDao;
      }
    }
  }

  @Override
  public AlwaysAllowedDao getAlwaysAllowedDao() {
    if (alwaysAllowedDao != null) {
      return alwaysAllowedDao;
    } else {
      synchronized(this) {
        if(alwaysAllowedDao == null) {
          alwaysAllowedDao = new AlwaysAllowedDaoImpl(this);
        }
        return alwaysAllowedDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema declares no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // Changes to these six tables are what notify observers registered with the tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_usage","app_info","category_display_label","app_limit","app_free","always_allowed");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 5. Changing any table below needs a new version and either a migration or
    // destructive fallback on the builder.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_usage` (`usage_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`usage_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_info` (`package_name` TEXT NOT NULL, `developer` TEXT NOT NULL, `category` TEXT NOT NULL, `age_rating` TEXT NOT NULL, `status` INTEGER, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_display_label` (`category` TEXT NOT NULL, `mapping_category` TEXT, `display_name` TEXT, PRIMARY KEY(`category`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_limit` (`limit_id` TEXT NOT NULL, `package_names` TEXT, `category` TEXT, `limit_duration` INTEGER NOT NULL, `limit_type` INTEGER NOT NULL, `limit_duration_0` INTEGER NOT NULL, `limit_duration_1` INTEGER NOT NULL, `limit_duration_2` INTEGER NOT NULL, `limit_duration_3` INTEGER NOT NULL, `limit_duration_4` INTEGER NOT NULL, `limit_duration_5` INTEGER NOT NULL, `limit_duration_6` INTEGER NOT NULL, `description` TEXT, PRIMARY KEY(`limit_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_free` (`package_name` TEXT NOT NULL, `free_time` INTEGER NOT NULL, `free_time_start_timestamp` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `always_allowed` (`package_name` TEXT NOT NULL, PRIMARY KEY(`package_name`))");
        // room_master_table stores one row with id 42 holding the schema identity hash.
        // RoomOpenHelper compares it with the hash passed at the end of this constructor and
        // rejects a file whose stored hash differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a5b0d59c63c139a20ffba1eb020b968')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration, after which the tables are recreated empty.
        _db.execSQL("DROP TABLE IF EXISTS `app_usage`");
        _db.execSQL("DROP TABLE IF EXISTS `app_info`");
        _db.execSQL("DROP TABLE IF EXISTS `category_display_label`");
        _db.execSQL("DROP TABLE IF EXISTS `app_limit`");
        _db.execSQL("DROP TABLE IF EXISTS `app_free`");
        _db.execSQL("DROP TABLE IF EXISTS `always_allowed`");
        // mCallbacks is null when no callbacks were added to the builder, hence the check before
        // each loop.
        if (AppRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = AppRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppRoomDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = AppRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppRoomDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker and callbacks run, so both can already reach
        // the open database.
        AppRoomDatabase_Impl.this.mDatabase = _db;
        // Installs the tracker's bookkeeping on this connection so writes to the tables above can
        // be detected.
        AppRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = AppRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppRoomDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Runs Room's post-migration cleanup of FTS sync triggers; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, affinity, NOT NULL flag, primary key position (0 for none),
        // default value and source marker. For example, usage_id is TEXT NOT NULL and first in the
        // primary key, matching the CREATE statement for app_usage.
        final HashMap<String, TableInfo.Column> _columnsUsage = new HashMap<String, TableInfo.Column>(4);
        _columnsUsage.put("usage_id", new TableInfo.Column("usage_id", "TEXT", true, 1, null, 1));
        _columnsUsage.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
        _columnsUsage.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsUsage.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsage = new TableInfo("app_usage", _columnsUsage, _foreignKeysUsage, _indicesUsage);
        final TableInfo _existingUsage = TableInfo.read(_db, "app_usage");
        // Validation stops at the first table that differs. The message shows the expected and
        // found layouts, and Room fails the open with it.
        if (!_infoUsage.equals(_existingUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "app_usage(master.app.screentime.database.AppUsage).\n"
                  + " Expected:\n" + _infoUsage + "\n"
                  + " Found:\n" + _existingUsage);
        }
        final HashMap<String, TableInfo.Column> _columnsInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsInfo.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
        _columnsInfo.put("developer", new TableInfo.Column("developer", "TEXT", true, 0, null, 1));
        _columnsInfo.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsInfo.put("age_rating", new TableInfo.Column("age_rating", "TEXT", true, 0, null, 1));
        // status is the only nullable column in app_info, matching its CREATE statement, where it
        // lacks NOT NULL.
        _columnsInfo.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInfo = new TableInfo("app_info", _columnsInfo, _foreignKeysInfo, _indicesInfo);
        final TableInfo _existingInfo = TableInfo.read(_db, "app_info");
        if (!_infoInfo.equals(_existingInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "app_info(master.app.screentime.database.AppInfo).\n"
                  + " Expected:\n" + _infoInfo + "\n"
                  + " Found:\n" + _existingInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTable = new HashMap<String, TableInfo.Column>(3);
        _columnsTable.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, 1));
        // mapping_category and display_name may be null; category is the primary key.
        _columnsTable.put("mapping_category", new TableInfo.Column("mapping_category", "TEXT", false, 0, null, 1));
        _columnsTable.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable = new TableInfo("category_display_label", _columnsTable, _foreignKeysTable, _indicesTable);
        final TableInfo _existingTable = TableInfo.read(_db, "category_display_label");
        if (!_infoTable.equals(_existingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "category_display_label(master.app.screentime.database.CategoryDisplayLabel).\n"
                  + " Expected:\n" + _infoTable + "\n"
                  + " Found:\n" + _existingTable);
        }
        // 13 columns: the key, two nullable TEXT columns, eight NOT NULL INTEGER columns
        // (limit_duration, limit_type and limit_duration_0 through limit_duration_6), and a
        // nullable description.
        final HashMap<String, TableInfo.Column> _columnsLimit = new HashMap<String, TableInfo.Column>(13);
        _columnsLimit.put("limit_id", new TableInfo.Column("limit_id", "TEXT", true, 1, null, 1));
        _columnsLimit.put("package_names", new TableInfo.Column("package_names", "TEXT", false, 0, null, 1));
        _columnsLimit.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsLimit.put("limit_duration", new TableInfo.Column("limit_duration", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("limit_type", new TableInfo.Column("limit_type", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("limit_duration_0", new TableInfo.Column("limit_duration_0", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("limit_duration_1", new TableInfo.Column("limit_duration_1", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("limit_duration_2", new TableInfo.Column("limit_duration_2", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("limit_duration_3", new TableInfo.Column("limit_duration_3", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("limit_duration_4", new TableInfo.Column("limit_duration_4", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("limit_duration_5", new TableInfo.Column("limit_duration_5", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("limit_duration_6", new TableInfo.Column("limit_duration_6", "INTEGER", true, 0, null, 1));
        _columnsLimit.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLimit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLimit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLimit = new TableInfo("app_limit", _columnsLimit, _foreignKeysLimit, _indicesLimit);
        final TableInfo _existingLimit = TableInfo.read(_db, "app_limit");
        if (!_infoLimit.equals(_existingLimit)) {
          return new RoomOpenHelper.ValidationResult(false, "app_limit(master.app.screentime.database.AppLimit).\n"
                  + " Expected:\n" + _infoLimit + "\n"
                  + " Found:\n" + _existingLimit);
        }
        final HashMap<String, TableInfo.Column> _columnsFree = new HashMap<String, TableInfo.Column>(3);
        // The package name is the primary key, so each package has at most one row in app_free.
        _columnsFree.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
        _columnsFree.put("free_time", new TableInfo.Column("free_time", "INTEGER", true, 0, null, 1));
        _columnsFree.put("free_time_start_timestamp", new TableInfo.Column("free_time_start_timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFree = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFree = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFree = new TableInfo("app_free", _columnsFree, _foreignKeysFree, _indicesFree);
        final TableInfo _existingFree = TableInfo.read(_db, "app_free");
        if (!_infoFree.equals(_existingFree)) {
          return new RoomOpenHelper.ValidationResult(false, "app_free(master.app.screentime.database.AppFree).\n"
                  + " Expected:\n" + _infoFree + "\n"
                  + " Found:\n" + _existingFree);
        }
        final HashMap<String, TableInfo.Column> _columnsAllowed = new HashMap<String, TableInfo.Column>(1);
        // The table holds only the primary key column, so a package is either present once or
        // absent.
        _columnsAllowed.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllowed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllowed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllowed = new TableInfo("always_allowed", _columnsAllowed, _foreignKeysAllowed, _indicesAllowed);
        final TableInfo _existingAllowed = TableInfo.read(_db, "always_allowed");
        if (!_infoAllowed.equals(_existingAllowed)) {
          return new RoomOpenHelper.ValidationResult(false, "always_allowed(master.app.screentime.database.AlwaysAllowed).\n"
                  + " Expected:\n" + _infoAllowed + "\n"
                  + " Found:\n" + _existingAllowed);
        }
        // Reached only when all six tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a5b0d59c63c139a20ffba1eb020b968", "fdf75719cec59a63fc87d2e65ed65c21");
    // The database file name comes from the builder configuration. A null name opens an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so a custom SQLite helper can be supplied there without
    // changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so a failure rolls them all back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_usage`");
      _db.execSQL("DELETE FROM `app_info`");
      _db.execSQL("DELETE FROM `category_display_label`");
      _db.execSQL("DELETE FROM `app_limit`");
      _db.execSQL("DELETE FROM `app_free`");
      _db.execSQL("DELETE FROM `always_allowed`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block, so it happens whether or not the deletes succeeded. The
      // checkpoint flushes the write-ahead log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs, so Room can check
    // these against the converters supplied on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UsageDao.class, UsageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppInfoDao.class, AppInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDisplayLabelDao.class, CategoryDisplayLabelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppLimitDao.class, LimitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppFreeDao.class, AppFreeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AlwaysAllowedDao.class, AlwaysAllowedDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
