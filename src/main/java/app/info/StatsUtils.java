/*
 * Small helpers for usage statistics: rounding durations into two-hour slots, formatting durations
 * and update times, and checking whether any category result is set.
 */
package app.info;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.List;

import app.AppContext;
import app.usage.AppUsageData;
import app.usage.CategoryUsageData;
import app.usage2.CategoryResult;
import master.app.screentime.R;

public final class StatsUtils {
    static {
        new StatsUtils();
    }

    private StatsUtils() {
    }

    // Rounds the duration up to whole two-hour blocks and returns it in hours
    public static final int calculateSlots(CategoryUsageData categoryUsageData, AppUsageData appUsageData) {
        int categoryDuration = categoryUsageData == null ? 0 : categoryUsageData.getDuration();
        // App data takes priority over category data; when both are null the duration is 0.
        long duration = appUsageData != null ? appUsageData.getDuration() : categoryDuration;
        // Two-hour blocks are rounded up and then doubled: 7,200,000 ms gives 1 block and returns
        // 2; 7,200,001 ms gives 2 blocks and returns 4; 0 returns 0.
        return ((int) ((duration / 7200000) + ((duration % 7200000 == 0 ? 0 : 1) | 0))) * 2;
    }

    public static final String formatDuration(long millis) {
        return TimeUtilsKt.formatMillis(millis);
    }

    public static final boolean hasNonNullItems(List<CategoryResult> list) {
        int count;
        if (list != null && !list.isEmpty()) {
            count = 0;
            for (CategoryResult category : list) {
                if (category.getCategory() != null) {
                    count++;
                    // The count can go negative only if the int overflows, and that case raises an
                    // error instead of returning a wrong result.
                    if (count < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
        } else {
            count = 0;
        }
        // True when at least one result has a non-null category; a null or empty list gives false.
        if (count > 0) {
            return true;
        }
        return false;
    }

    // The time is encoded as hours * 100 + minutes
    public static final String formatUpdatedAt(int time) {
        String minutes;
        // Minutes are zero-padded but hours are not, so 905 gives "9:05" and 1430 gives "14:30"
        // after the localized prefix.
        if (time % 100 < 10) {
            minutes = Intrinsics.stringPlus("0", Integer.valueOf(time % 100));
        } else {
            minutes = String.valueOf(time % 100);
        }
        return AppContext.getAppContext().getString(R.string.updated_at) + " " + (time / 100) + ":" + minutes;
    }
}
