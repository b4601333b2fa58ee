/*
 * Immutable value pairing a package name with start and end times, with value equality over all
 * three fields.
 */
package app.usage;

import kotlin.jvm.internal.Intrinsics;

public final class UsageData {
   private final long end;
   private final String packageName;
   private final long start;

   public UsageData(String packageName, long start, long end) {
      this.packageName = packageName;
      this.start = start;
      this.end = end;
   }

   public final long getEnd() {
      return this.end;
   }

   public final String getPackageName() {
      return this.packageName;
   }

   public final long getStart() {
      return this.start;
   }

   @Override
    public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof UsageData)) {
         return false;
      } else {
         UsageData otherData = (UsageData)other;
         // Intrinsics.areEqual compares with equals and treats two nulls as equal, so a null
         // package name is allowed here.
         if(!Intrinsics.areEqual(this.packageName, otherData.packageName)) {
            return false;
         } else if(this.start != otherData.start) {
            return false;
         } else {
            return this.end == otherData.end;
         }
      }
   }

   @Override
    public int hashCode() {
      // Mixes the fields with factor 31 in the order equals checks them, so equal values hash
      // alike; e.g. start 1, end 2 adds Long.hashCode(1) * 31 + Long.hashCode(2). Unlike equals,
      // this calls hashCode on packageName directly and so needs it non-null.
      return (this.packageName.hashCode() * 31 + Long.hashCode(this.start)) * 31 + Long.hashCode(this.end);
   }

   @Override
    public String toString() {
      return "UsageData(packageName=" + this.packageName + ", start=" + this.start + ", end=" + this.end + ")";
   }
}
