/*
 * A WorkManager job that keeps the category display labels in the database in line with the device
 * locale. On first run it seeds fifteen English labels, plus an OTHER label taken from resources,
 * in one transaction and records the locale as en_US. Each run compares the current locale string
 * with the stored one and stops if they match. Otherwise it fetches a category map from the server
 * and a Play Store page in that locale. It reads category keys and titles from the page and
 * inserts, updates or deletes label rows. Then it rewrites OTHER, stores the locale and broadcasts
 * app_display_label_loaded.
 */
package master.app.screentime.worker;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.usage2.AppDatabaseProvider;
import app.usage2.CategoryDisplayLabel;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import master.app.screentime.R;

import app.info.HttpUtilsKt;
import app.info.Logger;
import app.info.PrefsUtils;
import app.info.ViewUtils;

public final class QueryCategoryDisplayLabelWorker extends Worker {
    public QueryCategoryDisplayLabelWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    private final void initDefaultCategories() {
        Context applicationContext = getApplicationContext();
        // Once the flag is set, seeding is skipped for good, whatever the table holds later.
        if (PrefsUtils.getPref(applicationContext, "category_display_init_done", Boolean.FALSE).booleanValue()) {
            return;
        }
        AppDatabaseProvider database = AppDatabaseProvider.INSTANCE;
        // A table that already has rows is marked as seeded without writing anything. The stored
        // locale is left alone, so doWork still compares it against the device locale.
        if (!database.getCategoryDisplayLabelDao().queryAll().isEmpty()) {
            Logger.logTagged("query_category", "already get, ignore");
            PrefsUtils.putPrefs(applicationContext, TuplesKt.to("category_display_init_done", Boolean.TRUE));
            return;
        }
        // The two arrays are paired by index, for example index 13 pairs GAME with "Games". The
        // loop walks categoryKeys.length and indexes categoryLabels with the same i, so a key
        // added without a matching label throws ArrayIndexOutOfBoundsException.
        final String[] categoryKeys = {"ART_AND_DESIGN", "BOOKS_AND_REFERENCE", "BUSINESS", "EDUCATION", "ENTERTAINMENT", "FINANCE", "FOOD_AND_DRINK", "HEALTH_AND_FITNESS", "LIFESTYLE", "PHOTOGRAPHY", "PRODUCTIVITY", "SOCIAL", "TOOLS", "GAME", "FAMILY"};
        final String[] categoryLabels = {"Art & Design", "Books & Reference", "Business", "Education", "Entertainment", "Finance", "Food & Drink", "Health & Fitness", "Lifestyle", "Photography", "Productivity", "Social", "Tools", "Games", "Family"};
        final class DefaultCategoryInserter extends Lambda<Unit> implements Function0<Unit> {
            DefaultCategoryInserter() {
                super(0);
            }

            @Override
            public Unit invoke() {
                insertDefaults();
                return Unit.INSTANCE;
            }

            public final void insertDefaults() {
                String otherLabel = QueryCategoryDisplayLabelWorker.this.getApplicationContext().getString(R.string.category_other);
                // OTHER takes its text from string resources, so it follows the app's resource
                // locale, unlike the fixed English labels below. It is also the only seeded row
                // whose second field is "OTHER" rather than empty.
                CategoryDisplayLabel otherCategory = new CategoryDisplayLabel("OTHER", "OTHER", otherLabel);
                AppDatabaseProvider.INSTANCE.getCategoryDisplayLabelDao().insert(otherCategory);
                int length = categoryKeys.length;
                for (int i = 0; i < length; i++) {
                    CategoryDisplayLabel entity = new CategoryDisplayLabel(categoryKeys[i], "", categoryLabels[i]);
                    AppDatabaseProvider.INSTANCE.getCategoryDisplayLabelDao().insert(entity);
                    Logger.logTagged("query_category", "insert " + entity.getCategory() + " " + entity.getDisplayName());
                }
            }
        }
        // Running the inserter in a transaction writes all sixteen rows together.
        database.runInTransaction(new DefaultCategoryInserter());
        // Recording en_US means an en_US device stops at the locale check in doWork right away,
        // while any other locale goes on to fetch translated titles.
        PrefsUtils.putPrefs(applicationContext, TuplesKt.to("category_locale_v2", "en_US"), TuplesKt.to("category_display_init_done", Boolean.TRUE));
    }

    @Override
    public ListenableWorker.Result doWork() {
        initDefaultCategories();
        // Locale.toString gives a language and country such as "de_DE". The same string is
        // compared with the stored pref, sent as the hl page parameter and stored when the run
        // ends.
        String locale = Locale.getDefault().toString();
        Logger.logTagged("query_category", "default locale: " + locale);
        Context applicationContext = getApplicationContext();
        // If the locale matches the stored one, the run makes no network request and changes no
        // rows.
        if (Objects.equals(PrefsUtils.getPref(applicationContext, "category_locale_v2", ""), locale)) {
            Logger.logTagged("query_category", "already loaded.");
            return ListenableWorker.Result.success();
        }
        CategoryMapResponse categoryMap = HttpUtilsKt.getObject(HttpUtilsKt.serverUrl("https://api.app.example:2053/get_category_map"), CategoryMapResponse.class);
        // A missing response or any code other than 1 ends the run before any label is changed or
        // the locale is stored, so a later run tries again.
        if (categoryMap == null || categoryMap.getCode() != 1) {
            Logger.logTagged("query_category", "failed.");
            return ListenableWorker.Result.failure();
        }
        // If a category appears more than once in the map, the later entry wins.
        HashMap<String, String> categoryMapping = new HashMap<>();
        for (CategoryMapEntry entry : categoryMap.getData()) {
            categoryMapping.put(entry.getCategory(), entry.getMappedCategory());
        }
        // Localized category titles are scraped from the Play Store page in the current locale
        String page = HttpUtilsKt.get(HttpUtilsKt.serverUrl("https://play.google.com/store/apps/details?id=com.android.chrome&hl=" + locale));
        if (page == null) {
            return ListenableWorker.Result.failure();
        }
        // The lazy groups capture the category key from the link path and the text of the title
        // attribute, which must follow the href after exactly one space. For example,
        // href="/store/apps/category/GAME" title="Games" gives the key GAME and the title Games.
        Matcher matcher = Pattern.compile("href=\"/store/apps/category/(.+?)\" title=\"(.+?)\"").matcher(page);
        // The label rows are read once, before the loop. Inserts and deletes made inside the loop
        // do not show up in this snapshot, and the OTHER lookup at the end uses it too.
        Iterable<CategoryDisplayLabel> labels = AppDatabaseProvider.INSTANCE.getCategoryDisplayLabelDao().queryAll();
        int start = 0;
        // find(start) resets the matcher and searches from start. Moving start to the end of each
        // match means every match on the page is handled once.
        while (matcher.find(start)) {
            start = matcher.end();
            String categoryKey = matcher.group(1);
            String title = matcher.group(2);
            // Titles are HTML-escaped, and fromHtml turns entities such as &amp; into plain
            // characters. The overload that takes flags is used from API 24.
            String displayName = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(title)).toString();
            // A category mapped to a different key is dropped instead of stored
            if (categoryMapping.keySet().contains(categoryKey) && !Objects.equals(categoryMapping.get(categoryKey), categoryKey)) {
                // If the page key is X and the map sends X to Y, the stored row for X is deleted.
                // A key mapped to itself, or absent from the map, falls through to the insert or
                // update path. With no stored row for X there is nothing to delete.
                CategoryDisplayLabel staleLabel = null;
                for (CategoryDisplayLabel label : labels) {
                    if (Objects.equals(label.getCategory(), categoryKey)) {
                        staleLabel = label;
                        break;
                    }
                }
                if (staleLabel == null) {
                    continue;
                }
                AppDatabaseProvider.INSTANCE.getCategoryDisplayLabelDao().delete(staleLabel);
                Logger.logTagged("query_category", "delete " + staleLabel.getCategory());
                continue;
            }
            // A linear scan finds the stored row for this key, if there is one.
            CategoryDisplayLabel existingLabel = null;
            for (CategoryDisplayLabel label : labels) {
                if (Objects.equals(label.getCategory(), categoryKey)) {
                    existingLabel = label;
                    break;
                }
            }
            String message;
            // A key seen for the first time gets a new row with an empty second field and the
            // localized title.
            if (existingLabel == null) {
                CategoryDisplayLabel newLabel = new CategoryDisplayLabel(categoryKey, "", displayName);
                AppDatabaseProvider.INSTANCE.getCategoryDisplayLabelDao().insert(newLabel);
                message = "add " + categoryKey + " " + displayName;
            } else {
                // If the stored title already matches, the write and the log line are both
                // skipped.
                if (Objects.equals(existingLabel.getDisplayName(), displayName)) {
                    continue;
                }
                // The stored row is changed in place and written back, so its other fields stay as
                // they were.
                existingLabel.setDisplayName(displayName);
                AppDatabaseProvider.INSTANCE.getCategoryDisplayLabelDao().update(existingLabel);
                message = "update " + existingLabel.getCategory();
            }
            Logger.logTagged("query_category", message);
        }
        // OTHER is rebuilt from the current string resource. It is updated if the snapshot has it
        // and inserted otherwise, so it exists after every successful fetch.
        String otherLabel = getApplicationContext().getString(R.string.category_other);
        CategoryDisplayLabel otherCategory = new CategoryDisplayLabel("OTHER", "OTHER", otherLabel);
        CategoryDisplayLabel existingOther = null;
        for (CategoryDisplayLabel label : labels) {
            if (Objects.equals(label.getCategory(), otherCategory.getCategory())) {
                existingOther = label;
                break;
            }
        }
        if (existingOther == null) {
            AppDatabaseProvider.INSTANCE.getCategoryDisplayLabelDao().insert(otherCategory);
        } else {
            AppDatabaseProvider.INSTANCE.getCategoryDisplayLabelDao().update(otherCategory);
        }
        // The locale is saved only after all the writes. From then on, runs with the same locale
        // return early.
        PrefsUtils.putPrefs(applicationContext, TuplesKt.to("category_locale_v2", locale));
        // Tells listeners that label rows may have changed.
        ViewUtils.sendBroadcast("app_display_label_loaded", null);
        return ListenableWorker.Result.success();
    }
}
