package master.app.screentime.database;

import androidx.room.RoomDatabase;

import app.usage2.AlwaysAllowedDao;
import app.usage2.AppFreeDao;
import app.usage2.AppInfoDao;
import app.usage2.AppLimitDao;
import app.usage2.CategoryDisplayLabelDao;
import app.usage2.UsageDao;

/**
 * AppRoomDatabase_Impl supplies these getters, one DAO per table: app_usage, app_info, app_limit,
 * category_display_label, app_free and always_allowed.
 */
public abstract class AppRoomDatabase extends RoomDatabase {
    public abstract UsageDao getAppUsageDao();
    public abstract AppInfoDao getAppInfoDao();
    public abstract AppLimitDao getAppLimitDao();
    public abstract CategoryDisplayLabelDao getCategoryDisplayLabelDao();
    public abstract AppFreeDao getAppFreeDao();
    public abstract AlwaysAllowedDao getAlwaysAllowedDao();

}
