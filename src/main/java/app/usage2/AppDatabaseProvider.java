package app.usage2;

import master.app.screentime.database.AppRoomDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single entry point to the database. The Room instance is built by AppDatabaseBuilder on first
 * use and then shared by every DAO getter.
 */
public final class AppDatabaseProvider {
    public static final AppDatabaseProvider INSTANCE = new AppDatabaseProvider();
    /**
     * LazyKt.lazy without a mode is synchronized, so concurrent first calls build only one
     * database.
     */
    private static final Lazy databaseLazy = LazyKt.lazy(AppDatabaseBuilder.INSTANCE);

    private AppDatabaseProvider() {
    }

    private final AppRoomDatabase getDatabase() {
        return (AppRoomDatabase) databaseLazy.getValue();
    }

    public final AlwaysAllowedDao getAlwaysAllowedDao() {
        return getDatabase().getAlwaysAllowedDao();
    }

    public final AppFreeDao getAppFreeDao() {
        return getDatabase().getAppFreeDao();
    }

    public final AppInfoDao getAppInfoDao() {
        return getDatabase().getAppInfoDao();
    }

    public final AppLimitDao getAppLimitDao() {
        return getDatabase().getAppLimitDao();
    }

    public final UsageDao getUsageDao() {
        return getDatabase().getAppUsageDao();
    }

    public final CategoryDisplayLabelDao getCategoryDisplayLabelDao() {
        return getDatabase().getCategoryDisplayLabelDao();
    }

    /**
     * The runnable runs inside one Room transaction, and an exception thrown from it rolls back
     * every write made in it.
     */
    public final void runInTransaction(Function0<Unit> runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        getDatabase().runInTransaction(() -> {
            invokeRunnable(runnable);
        });
    }

    private static final void invokeRunnable(Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "$tmp0");
        function0.invoke();
    }
}
