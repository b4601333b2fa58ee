/*
 * A no-argument Kotlin function that writes the result of a package query into the app info table.
 * Each returned record is turned into an entity with toEntity. Each package the server had no
 * result for gets an entity from AppInfoMapper.fromPackageName. QueryPackageCategoryWorker passes
 * it to runInTransaction, so all these inserts commit together.
 */
package master.app.screentime.worker;

import java.util.ArrayList;

import app.usage2.AppDatabaseProvider;
import app.usage2.AppInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import mapper.AppInfoMapper;

final class InsertQueriedAppsAction extends Lambda<Unit> implements Function0<Unit> {
    private final PackageQueryResponse response;

    InsertQueriedAppsAction(PackageQueryResponse response) {
        super(0);
        this.response = response;
    }

    @Override
    public Unit invoke() {
        // Returns Unit so that Kotlin callers can use the object as a Function0.
        insertResults();
        return Unit.INSTANCE;
    }

    public final void insertResults() {
        ArrayList<OfficialAppInfo> data = this.response.getData();
        // A null list, meaning the JSON had no such field, skips this half of the work. The
        // no-result list is still handled below.
        if (data != null) {
            ArrayList<AppInfo> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
            for (OfficialAppInfo info : data) {
                entities.add(info.toEntity());
            }
            for (AppInfo entity : entities) {
                AppDatabaseProvider.INSTANCE.getAppInfoDao().insert(entity);
            }
        }
        ArrayList<String> noResultPackages = this.response.getNoResultPackages();
        // Packages the server could not classify still get one row each, built from the bare
        // package name.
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
}
