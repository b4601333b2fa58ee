package master.app.screentime.database;

import androidx.room.RoomDatabase;

import app.usage2.AppInfoDao;
import app.usage2.AppInfoRepository;
import dao.AppUsageDao;
import app.usage2.CategoryDisplayLabelDao;
import dao.CategoryLabelDao;
import app.usage2.UsageDao;

/**
 * AppRoomDatabase_Impl supplies these getters. Each getter's return type, not its name, decides
 * which DAO callers receive.
 */
public abstract class AppRoomDatabase extends RoomDatabase {
    public abstract AppUsageDao getAppUsageDao();
    public abstract AppInfoDao getAppInfoDao();
    public abstract AppInfoRepository getAppLimitDao();
    public abstract CategoryLabelDao getCategoryDisplayLabelDao();
    public abstract UsageDao getAppFreeDao();
    public abstract CategoryDisplayLabelDao getAlwaysAllowedDao();

}
