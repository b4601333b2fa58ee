package app.usage2;

/**
 * An [AppUsage] container keeps track of how long the user is using a certain app.
 *
 * @property usageId Unique identifier of the [AppUsage].
 * @property packageName Package name to uniquely identify an installed app.
 * @property startTime The timestamp of when this usage container start
 * @property duration The duration that this particular [AppUsage] container has
 *     been used by the user
 */
public final class AppUsage {
  /**
   * usageId has no setter, but startTime and duration do. All four fields feed equals and
   * hashCode, so changing either mutable one on an instance held in a hash-based set or map leaves
   * it filed under its old hash.
   */
  private String usageId;

  private String packageName;

  private long startTime;

  private long duration;

  public AppUsage(String usageId, String packageName, long startTime,
      long duration) {
    super();
    this.usageId = usageId;
    this.packageName = packageName;
    this.startTime = startTime;
    this.duration = duration;
  }

  /**
   * The end is derived, not stored. startTime 1000 and duration 250 give 1250.
   */
  public final long getEndTime() {
    return this.startTime + this.duration;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final long getStartTime() {
    return this.startTime;
  }

  public final void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public final long getDuration() {
    return this.duration;
  }

  public final void setDuration(long duration) {
    this.duration = duration;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AppUsage)) {
      return false;
    }
    AppUsage otherUsage = (AppUsage) other;
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.usageId, otherUsage.usageId)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.packageName, otherUsage.packageName)) {
      return false;
    }
    if (this.startTime != otherUsage.startTime) {
      return false;
    }
    return this.duration == otherUsage.duration;
  }

  @Override
  public int hashCode() {
    // Combines the same four fields as equals, so equal usages hash alike.
    return ((this.usageId.hashCode() * 31 + this.packageName.hashCode()) * 31
        + Long.hashCode(this.startTime)) * 31 + Long.hashCode(this.duration);
  }

  public final String getUsageId() {
    return this.usageId;
  }

  @Override
  public String toString() {
    return "AppUsage(usageId=" + this.usageId + ", packageName=" + this.packageName + ", startTime=" + this.startTime + ", duration=" + this.duration + ")";
  }
}
