package app.usage2;

import java.util.List;

/**
 * Methods with a continuation parameter return Object. The others return their result directly.
 */
public abstract interface UsageDao {
  public abstract void insertUsages(AppUsage... usages);

  public abstract void deleteUsages(AppUsage... usages);

  /**
   * Takes no time bound or argument besides the continuation.
   */
  public abstract Object deleteOldUsage(z5.d_2<? super w5.t_2> continuation);

  public abstract List<AppUsage> getAllUsage();

  public abstract List<AppUsage> getUsagesBefore(long time);

  public abstract void insertUsage(AppUsage usage);

  public abstract void clearAll();

  public abstract Object getPackagesForCategory(String category, long start, long end, z5.d_2<? super List<String>> continuation);

  public abstract Object getUsagesInRange(long start, long end, z5.d_2<? super List<AppUsageResult>> continuation);

  /**
   * Despite its name, this takes an end bound as well as a start, like getUsagesInRange.
   */
  public abstract Object getUsagesSince(long start, long end, z5.d_2<? super List<AppUsageResult>> continuation);

  public abstract Object getUsageCount(String packageName, long start, long end, z5.d_2<? super Integer> continuation);

  /**
   * Like getUsagesSince, this takes both start and end.
   */
  public abstract Object getTotalsSince(long start, long end, z5.d_2<? super List<CategoryResult>> continuation);

  public abstract Object getTotalsByPackage(long start, long end, z5.d_2<? super List<CategoryResult>> continuation);

  public abstract Object getUsagesByCategory(String category, long start, long end, z5.d_2<? super List<AppUsageResult>> continuation);

  public abstract List<String> getAllPackageNames();

  public abstract Object getUsagesForPackage(String packageName, long start, long end, z5.d_2<? super List<AppUsageResult>> continuation);

  public abstract Object getUsagesForPackageInRange(String packageName, long start, long end, z5.d_2<? super List<AppUsageResult>> continuation);

  public abstract Object getTotalUsage(long start, long end, z5.d_2<? super Long> continuation);

  public abstract Object countForPackage(String packageName, long start, long end, z5.d_2<? super Integer> continuation);
}
