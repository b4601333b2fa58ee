/*
 * A WorkManager job that fills the app info table with category data for packages that have no
 * stored row yet. Package names come from launcher activities and usage records. Names already in
 * the table are dropped, and the rest are posted to the server. It then inserts the returned
 * records, plus rows for packages with no result, and broadcasts app_category_loaded.
 * queryPackagesFromServer is a full-refresh path that clears the table and inserts in one
 * transaction, but shouldUseServer returns false, so doWork takes the incremental path. doWork
 * returns success on every path.
 */
package master.app.screentime.worker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.AppContext;

import app.usage2.AppDatabaseProvider;
import app.usage2.AppInfo;

import kotlin.collections.CollectionsKt;

import mapper.AppInfoMapper;

import app.info.HttpUtilsKt;
import app.info.Logger;
import app.info.ViewUtils;

public final class QueryPackageCategoryWorker extends Worker {
    public QueryPackageCategoryWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * Collects the package of every activity that answers MAIN with the LAUNCHER category. A
     * package with several such activities appears once for each, since nothing removes
     * duplicates.
     */
    private final List<String> getLauncherPackages() {
        Context context = AppContext.getApplication().getApplicationContext();
        Intent launcherIntent = new Intent("android.intent.action.MAIN");
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
        ArrayList<String> results = new ArrayList<>();
        List<ResolveInfo> launcherActivities = context.getPackageManager().queryIntentActivities(launcherIntent, 0);
        Collection<String> packageNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(launcherActivities, 10));
        for (ResolveInfo info : launcherActivities) {
            packageNames.add(info.activityInfo.packageName);
        }
        results.addAll(packageNames);
        return results;
    }

    /**
     * Returns a fixed false, so doWork never calls queryPackagesFromServer.
     */
    private final boolean shouldUseServer() {
        return false;
    }

    /**
     * This full-refresh path sends every launcher package to the server, whether or not a row
     * already exists for it.
     */
    private final void queryPackagesFromServer() {
        List<String> requestPackageList = getLauncherPackages();
        PackageQueryRequest request = new PackageQueryRequest();
        request.getPackages().addAll(requestPackageList);
        // An empty request returns before any network call, and before the table is cleared.
        if (request.getPackages().size() == 0) {
            return;
        }
        for (String packageName : requestPackageList) {
            Logger.logTagged("query_worker", "----> " + packageName);
        }
        PackageQueryResponse responseData = HttpUtilsKt.postObject(HttpUtilsKt.serverUrl("https://api.app.example:2053/query_package_info"), request, PackageQueryResponse.class);
        if (responseData != null) {
            Logger.logTagged("query_worker", "response code: " + responseData.getCode() + "  " + responseData.getErrorMessage());
            // Any non-null response clears the whole table, whatever its code. The transaction
            // below then inserts the new rows.
            AppDatabaseProvider.INSTANCE.getAppInfoDao().deleteAll();
            ArrayList<OfficialAppInfo> data = responseData.getData();
            if (data != null) {
                for (OfficialAppInfo info : data) {
                    Logger.logTagged("query_worker", "====> " + info.getPackageName());
                }
            }
            AppDatabaseProvider.INSTANCE.runInTransaction(new InsertQueriedAppsAction(responseData));
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger.logTagged("query_worker", "start query packages");
        if (shouldUseServer()) {
            queryPackagesFromServer();
        } else {
            List<String> launcherPackages = getLauncherPackages();
            AppDatabaseProvider database = AppDatabaseProvider.INSTANCE;
            // Usage records can name packages that have no launcher activity, so they widen the
            // request.
            Iterable<String> usedPackages = database.usageDao().getAllPackageNames();
            // contains on this list is a linear scan, so each filter loop below costs launcher or
            // used count times known count.
            List<String> knownPackages = database.getAppInfoDao().getAllPackageNames();
            PackageQueryRequest request = new PackageQueryRequest();
            // Only packages without stored info are sent to the server
            ArrayList<String> requestPackages = request.getPackages();
            Collection<String> unknownLauncherPackages = new ArrayList<>();
            // A package that is both launchable and used, and not yet known, is added by both
            // loops. For example, an unknown package "a" found in both sources is sent as [a, a].
            for (String packageName : launcherPackages) {
                if (!knownPackages.contains(packageName)) {
                    unknownLauncherPackages.add(packageName);
                }
            }
            requestPackages.addAll(unknownLauncherPackages);
            Collection<String> unknownUsedPackages = new ArrayList<>();
            for (String packageName : usedPackages) {
                if (!knownPackages.contains(packageName)) {
                    unknownUsedPackages.add(packageName);
                }
            }
            requestPackages.addAll(unknownUsedPackages);
            // With nothing to ask for, the run only logs and sends no broadcast.
            if (request.getPackages().size() == 0) {
                Logger.logTagged("query_worker", "no packages found");
            } else {
                // Unlike the full-refresh path, these inserts are not in a transaction, so each
                // insert stands alone. The code and error message are only logged. A null response
                // skips the inserts, but the broadcast below is still sent.
                PackageQueryResponse responseData = HttpUtilsKt.postObject(HttpUtilsKt.serverUrl("https://api.app.example:2053/query_package_info"), request, PackageQueryResponse.class);
                if (responseData != null) {
                    Logger.logTagged("query_worker", "response code: " + responseData.getCode() + "  " + responseData.getErrorMessage());
                    ArrayList<OfficialAppInfo> data = responseData.getData();
                    if (data != null) {
                        ArrayList<AppInfo> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
                        for (OfficialAppInfo info : data) {
                            entities.add(info.toEntity());
                        }
                        for (AppInfo entity : entities) {
                            AppDatabaseProvider.INSTANCE.getAppInfoDao().insert(entity);
                            Logger.logTagged("query_worker", entity.getPackageName() + " - " + entity.getCategory());
                        }
                    }
                    // Packages the server could not classify still get a row from
                    // AppInfoMapper.fromPackageName, inserted one by one like the records above.
                    ArrayList<String> noResultPackages = responseData.getNoResultPackages();
                    if (noResultPackages != null) {
                        ArrayList<AppInfo> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(noResultPackages, 10));
                        for (String packageName : noResultPackages) {
                            entities.add(AppInfoMapper.fromPackageName(packageName));
                        }
                        for (AppInfo entity : entities) {
                            AppDatabaseProvider.INSTANCE.getAppInfoDao().insert(entity);
                        }
                    }
                }
                // Sent whenever the request was non-empty, whether or not a response arrived.
                ViewUtils.sendBroadcast("app_category_loaded", null);
            }
        }
        return ListenableWorker.Result.success();
    }
}
