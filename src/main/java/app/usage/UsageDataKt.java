/*
 * Turns a start/end UsageData into an AppUsage record with a new random id and a duration.
 */
package app.usage;

import java.util.UUID;

import app.usage2.AppUsage;

public final class UsageDataKt {
   public static final AppUsage toUsageRecord(UsageData usageData) {
      String id = UUID.randomUUID().toString();
      String packageName = usageData.getPackageName();
      long start = usageData.getStart();
      // Duration is end minus start, e.g. start 1000, end 4000 gives 3000.
      long duration = usageData.getEnd() - usageData.getStart();
      return new AppUsage(id, packageName, start, duration);
   }
}
