/*
 * Runs a background thread that keeps the stored per-app usage records in step with Android usage
 * data. Each pass it broadcasts an update and sleeps a minute. On API 29 and later usageLoop reads
 * sessions from UsageTracker and reconciles them with stored rows. On older versions loadUsageData
 * walks foreground and background events from a saved last_timestamp inside one database
 * transaction. Both paths store through saveUsage, which clips records to the last clear time and
 * can split them at hour boundaries. The static thread field holds the thread that startThread
 * last launched, which stopThread interrupts.
 */
package app.usage;

import android.app.usage.UsageEvents;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;

import app.AppContext;
import app.info.Logger;
import app.info.PrefsUtils;
import app.info.TimeUtilsKt;
import app.info.ViewUtils;
import app.usage2.AppDatabaseProvider;
import app.usage2.AppUsage;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class UsageManager {
   public static final UsageManager INSTANCE;
   /**
    * Set by each start method just before the thread starts; read by stopThread.
    */
   private static Thread thread;

   static {
      UsageManager manager = new UsageManager();
      INSTANCE = manager;
   }

   private UsageManager() {
   }

   /**
    * Static entry to saveUsage, called from the transaction block inside loadUsageData.
    */
   public static final void insertUsage(UsageManager manager, AppUsage usage, long lastClearTimestamp, boolean splitByHour) {
      manager.saveUsage(usage, lastClearTimestamp, splitByHour);
   }

   /**
    * Mutates usage in place when it must be clipped, so the caller's object changes.
    */
   private final void saveUsage(AppUsage usage, long lastClearTimestamp, boolean splitByHour) {
      // Records that end before the last clear are dropped entirely.
      if(usage.getEndTime() < lastClearTimestamp) {
         return;
      }

      // trim the part that lies before the last clear
      if(usage.getStartTime() < lastClearTimestamp) {
         // The end is read before the start moves so the new duration keeps the old end, e.g.
         // start 100, end 500, clear 300 gives start 300, duration 200.
         long endTime = usage.getEndTime();
         usage.setStartTime(lastClearTimestamp);
         usage.setDuration(endTime - lastClearTimestamp);
      }

      if(splitByHour) {
         Calendar startCalendar = Calendar.getInstance();
         Calendar endCalendar = Calendar.getInstance();
         startCalendar.setTimeInMillis(usage.getStartTime());
         endCalendar.setTimeInMillis(usage.getEndTime());
         // a record crossing an hour boundary is stored as one record per hour
         if(startCalendar.get(Calendar.HOUR_OF_DAY) != endCalendar.get(Calendar.HOUR_OF_DAY)) {
            // The first slice begins at the possibly clipped start of the record.
            long sliceStart = startCalendar.getTimeInMillis();
            // Starting at 0 lets the loop run at least once.
            long cursor = 0L;

            while(cursor < usage.getEndTime()) {
               // Rounding down to the top of the hour and adding one gives the next boundary; e.g.
               // 10:40 to 12:15 stores 10:40–11:00 and 11:00–12:00, then the 13:00 boundary passes
               // the end and 12:00–12:15 is stored last.
               startCalendar.set(Calendar.MINUTE, 0);
               startCalendar.set(Calendar.SECOND, 0);
               startCalendar.set(Calendar.MILLISECOND, 0);
               startCalendar.add(Calendar.HOUR_OF_DAY, 1);
               // A boundary before the end closes a full slice, and the next slice starts on it.
               if(startCalendar.getTimeInMillis() < usage.getEndTime()) {
                  String id = UUID.randomUUID().toString();
                  String packageName = usage.getPackageName();
                  long duration = startCalendar.getTimeInMillis() - sliceStart;
                  AppUsage slice = new AppUsage(id, packageName, sliceStart, duration);
                  AppDatabaseProvider.INSTANCE.usageDao().insert(slice);
                  sliceStart = startCalendar.getTimeInMillis();
                  cursor = startCalendar.getTimeInMillis();
                  continue;
               }

               // Once the boundary reaches or passes the end, the rest up to the end is the final
               // slice and the method returns.
               String id = UUID.randomUUID().toString();
               String packageName = usage.getPackageName();
               long duration = usage.getEndTime() - sliceStart;
               AppUsage lastSlice = new AppUsage(id, packageName, sliceStart, duration);
               AppDatabaseProvider.INSTANCE.usageDao().insert(lastSlice);
               return;
            }

            return;
         }

         AppDatabaseProvider.INSTANCE.usageDao().insert(usage);
      } else {
         AppDatabaseProvider.INSTANCE.usageDao().insert(usage);
      }
   }

   /**
    * Called once at the start of usageLoop, before its first pass.
    */
   private final void applyFixes() {
      this.fixBug330102();
   }

   // clears the stored usage once, the first time this runs
   private final void fixBug330102() {
      if(PrefsUtils.getPref(AppContext.getAppContext(), "fix_bug_330102", Boolean.FALSE).booleanValue()) {
         return;
      }

      // The flag is saved before the clear runs, so a later call returns early even if the clear
      // throws.
      PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("fix_bug_330102", Boolean.TRUE));
      AppDatabaseProvider.INSTANCE.usageDao().clear();
   }

   /**
    * Defaults to 0, which clips nothing. A saved value later than now is replaced by now and
    * saved, so later records are not dropped as older than the clear.
    */
   private final long getLastClearTimestamp() {
      long lastClear = PrefsUtils.getPref(AppContext.getAppContext(), "last_clear_timestamp", 0L);
      if(lastClear > System.currentTimeMillis()) {
         lastClear = System.currentTimeMillis();
         PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("last_clear_timestamp", lastClear));
      }

      return lastClear;
   }

   /**
    * Collects the packages treated as home screens, whose foreground time is not recorded as
    * usage.
    */
   final HashSet<String> getHomeAppPackages() {
      Intent homeIntent = new Intent("android.intent.action.MAIN");
      homeIntent.addCategory("android.intent.category.HOME");
      HashSet<String> packages = new HashSet<>();

      try {
         // Resolves the default activity for MAIN/HOME; if no activity resolves or the call
         // throws, only the entry added below remains.
         ResolveInfo info = AppContext.getAppContext().getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
         if(info != null) {
            packages.add(info.activityInfo.packageName);
         }
      } catch (Exception e) {
         // the launcher is optional here
      }

      // "android" is always added, so the set is never empty.
      packages.add("android");
      return packages;
   }

   private static final void usageLoop() {
      INSTANCE.applyFixes();

      while(true) {
         // While tracking is off, the loop only sleeps and keeps last_timestamp at now, the value
         // loadUsageData reads as where to resume.
         if(!PrefsUtils.getPref(AppContext.getAppContext(), "screen_time_enable", Boolean.TRUE).booleanValue()) {
            ThreadUtilsKt.pause(60);
            PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("last_timestamp", Long.valueOf(System.currentTimeMillis())));
            continue;
         }

         // The whole table is read each pass; with no rows, both bounds stay 0, so sessions are
         // requested from 0 and none counts as already stored.
         List<AppUsage> usages = AppDatabaseProvider.INSTANCE.usageDao().getAll();
         AppUsage first = CollectionsKt.firstOrNull(usages);
         long earliestStart = 0L;
         // The newest stored end is taken from the first row getAll returns, and the session start
         // bound below from the last row.
         long latestEnd = first == null ? 0L : first.getEndTime();
         AppUsage last = CollectionsKt.lastOrNull(usages);
         if(last != null) {
            earliestStart = last.getStartTime();
         }

         Iterable sessions = new UsageTracker().getSessions(earliestStart);
         // Read once per pass so every session in it is clipped to the same clear time.
         long lastClearTimestamp = INSTANCE.getLastClearTimestamp();
         Iterator sessionIterator = sessions.iterator();

         while(sessionIterator.hasNext()) {
            UsageData session = (UsageData)sessionIterator.next();
            // A session starting before the newest stored end counts as already stored, as the
            // hour slices of its package that start within it. If nothing matches it is skipped
            // rather than inserted.
            if(session.getStart() < latestEnd) {
               // already stored: store it again, sliced, only if its end changed
               Iterator<AppUsage> usageIterator = usages.iterator();
               // Collects the stored slices of this session's package that start inside it, and
               // the latest end among them.
               List<AppUsage> slices = new ArrayList<>();
               long storedEnd = 0L;

               while(usageIterator.hasNext()) {
                  AppUsage candidate = usageIterator.next();
                  if(candidate.getPackageName().equals(session.getPackageName()) && candidate.getStartTime() >= session.getStart() && candidate.getStartTime() < session.getEnd()) {
                     slices.add(candidate);
                     storedEnd = Math.max(storedEnd, candidate.getEndTime());
                  }
               }

               // E.g. a session 10:40–12:15 stored as three slices ending at 12:15 is left alone;
               // if it now ends at 12:30, all three are deleted and it is stored again sliced up
               // to 12:30.
               if(!slices.isEmpty() && storedEnd != session.getEnd()) {
                  for(AppUsage slice : slices) {
                     AppDatabaseProvider.INSTANCE.usageDao().delete(slice);
                  }
                  INSTANCE.saveUsage(UsageDataKt.toUsageRecord(session), lastClearTimestamp, true);
               }
               continue;
            }

            // Sessions starting at or after the newest stored end are new and are stored split by
            // hour.
            INSTANCE.saveUsage(UsageDataKt.toUsageRecord(session), lastClearTimestamp, true);
         }

         // Sent after every pass, even when nothing changed.
         ViewUtils.sendBroadcast("app_usage_data_updated", null);
         ThreadUtilsKt.pause(60);
      }
   }

   /**
    * Pairs each MOVE_TO_FOREGROUND event with an immediately following MOVE_TO_BACKGROUND of the
    * same package to form a usage interval.
    */
   private static final void loadUsageData() {
      Logger.logTagged("usage_manager", "thread creation");

      while(true) {
         // While tracking is off this loop waits 30 seconds rather than 60, and keeps
         // last_timestamp at now.
         if(!PrefsUtils.getPref(AppContext.getAppContext(), "screen_time_enable", Boolean.TRUE).booleanValue()) {
            ThreadUtilsKt.pause(30);
            PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("last_timestamp", Long.valueOf(System.currentTimeMillis())));
            continue;
         }

         Logger.logTagged("usage_manager", "load data.");
         // Elapsed realtime is used only for the duration written to the finish log.
         long startedAt = SystemClock.elapsedRealtime();
         // Ref holders let the local TransactionBlock class read and update these values.
         Ref.LongRef lastTimestamp = new Ref.LongRef();
         lastTimestamp.element = PrefsUtils.getPref(AppContext.getAppContext(), "last_timestamp", 0L);
         long now = System.currentTimeMillis();
         // A saved position later than now clears all stored usage and rescans as if nothing had
         // been saved.
         if(lastTimestamp.element > now) {
            AppDatabaseProvider.INSTANCE.usageDao().clear();
            lastTimestamp.element = 0L;
         }

         if(lastTimestamp.element == 0L) {
            // With no saved position, scanning starts 2,764,800,000 ms, that is 32 days, before
            // TimeUtilsKt.getToday().
            lastTimestamp.element = TimeUtilsKt.getToday().getTimeInMillis() - 2764800000L;
         }

         AppDatabaseProvider database = AppDatabaseProvider.INSTANCE;
         // Rows returned for the saved position are fetched now and deleted inside the
         // transaction, before the events are scanned again.
         List<AppUsage> staleUsages = database.usageDao().getAfter(lastTimestamp.element);
         // The query starts 1 ms early; events before lastTimestamp are still skipped in the scan.
         long queryStart = lastTimestamp.element - 1L;
         UsageManager manager = INSTANCE;
         HashSet<String> homePackages = manager.getHomeAppPackages();
         UsageEvents events = TimeUtilsKt.getUsageStatsManager(AppContext.getAppContext()).queryEvents(queryStart, now);
         // One Event object is reused and overwritten by each getNextEvent call.
         UsageEvents.Event event = new UsageEvents.Event();
         Ref.IntRef lastType = new Ref.IntRef();
         // -1 matches no event type, so the first event cannot close an interval.
         lastType.element = -1;
         Ref.LongRef lastTime = new Ref.LongRef();
         Ref.ObjectRef<String> lastPackage = new Ref.ObjectRef<>();
         lastPackage.element = "";
         Ref.IntRef insertCount = new Ref.IntRef();
         long lastClearTimestamp = manager.getLastClearTimestamp();

         // Wraps the deletes and the event scan as a Function0 so runInTransaction runs them as
         // one transaction.
         class TransactionBlock extends Lambda implements Function0 {
            TransactionBlock() {
               super(0);
            }

            @Override
            public Object invoke() {
               this.runTransaction();
               return Unit.INSTANCE;
            }

            public final void runTransaction() {
               for(AppUsage staleUsage : staleUsages) {
                  Logger.logTagged("usage_manager", "delete " + staleUsage.getPackageName() + " " + staleUsage.getStartTime() + " " + staleUsage.getDuration());
                  AppDatabaseProvider.INSTANCE.usageDao().delete(staleUsage);
               }

               while(events.hasNextEvent()) {
                  events.getNextEvent(event);
                  // Only foreground and background events at or after the saved position are used;
                  // all others leave the tracking state untouched.
                  if(event.getTimeStamp() < lastTimestamp.element || event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND && event.getEventType() != UsageEvents.Event.MOVE_TO_BACKGROUND) {
                     continue;
                  }

                  // the same app went from foreground to background: store the stretch hour by hour
                  if(Intrinsics.areEqual(event.getPackageName(), lastPackage.element) && event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && lastType.element == UsageEvents.Event.MOVE_TO_FOREGROUND
                        && !homePackages.contains(event.getPackageName())) {
                     // Hour numbers count whole hours since the epoch; e.g. foreground 10:40,
                     // background 12:15 in the same UTC day gives hourCount 2.
                     long startHour = lastTime.element / 1000L / 3600L;
                     long endHour = event.getTimeStamp() / 1000L / 3600L;
                     // The position moves to this interval's foreground time, so a later pass
                     // resumes no later than here.
                     PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("last_timestamp", Long.valueOf(lastTime.element)));
                     int hourCount = (int)(endHour - startHour);
                     // IntRange is inclusive, so hourCount 2 yields three slices: 10:40–11:00,
                     // 11:00–12:00 and 12:00–12:15.
                     Iterator<Integer> hourIterator = new IntRange(0, hourCount).iterator();

                     while(hourIterator.hasNext()) {
                        int hour = ((IntIterator)hourIterator).nextInt();
                        long sliceStart;
                        if(hour == 0) {
                           sliceStart = lastTime.element;
                        } else {
                           // Every slice after the first starts on an hour boundary.
                           sliceStart = (hour + startHour) * 1000L * 3600L;
                        }

                        // The last slice ends at the background event; the others end at the next
                        // boundary.
                        long duration = (hour == hourCount ? event.getTimeStamp() : (hour + startHour + 1L) * 1000L * 3600L) - sliceStart;
                        // Slices under one second are dropped, e.g. a background event 500 ms
                        // after the hour leaves no final slice.
                        if(duration < 1000L) {
                           continue;
                        }

                        String id = UUID.randomUUID().toString();
                        String packageName = event.getPackageName();
                        AppUsage record = new AppUsage(id, packageName, sliceStart, duration);
                        int count = insertCount.element;
                        if(count < 100) {
                           ++count;
                           insertCount.element = count;
                        }

                        // Slicing is already done here, so saveUsage only clips to the last clear.
                        UsageManager.insertUsage(UsageManager.INSTANCE, record, lastClearTimestamp, false);
                     }
                  }

                  // Each event that passed the filter updates the state, including home packages,
                  // so the next event pairs with it.
                  lastPackage.element = event.getPackageName();
                  lastTime.element = event.getTimeStamp();
                  lastType.element = event.getEventType();
               }
            }
         }

         database.runInTransaction(new TransactionBlock());

         // the last app is still in the foreground; a home screen there is not app usage
         if(lastType.element == UsageEvents.Event.MOVE_TO_FOREGROUND && !homePackages.contains(lastPackage.element)) {
            // The open interval is measured up to now, the end of the queried range.
            long duration = now - lastTime.element;
            String id = UUID.randomUUID().toString();
            String packageName = lastPackage.element;
            long startTime = lastTime.element;
            AppUsage lastUsage = new AppUsage(id, packageName, startTime, duration);
            // Saved outside the transaction and not split by hour.
            manager.saveUsage(lastUsage, lastClearTimestamp, false);
            Logger.logTagged("usage_manager", "last event add " + lastUsage.getPackageName() + " " + lastUsage.getStartTime() + " " + lastUsage.getDuration());
            PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("last_timestamp", Long.valueOf(lastTime.element)));
         }

         ViewUtils.sendBroadcast("app_usage_data_updated", null);
         Logger.logTagged("usage_manager", "load data finished. " + (SystemClock.elapsedRealtime() - startedAt));
         ThreadUtilsKt.pause(60);
      }
   }

   /**
    * Each start method records its thread in the shared field before starting it.
    */
   private final void startLegacyThread() {
      Thread legacyThread = new Thread(new Runnable() {
         public final void run() {
            loadUsageData();
         }
      });
      thread = legacyThread;
      legacyThread.start();
   }

   private final void startUsageThread() {
      Thread usageThread = new Thread(new Runnable() {
         public final void run() {
            usageLoop();
         }
      });
      thread = usageThread;
      usageThread.start();
   }

   public static final void startThread() {
      // API 29 and later use the session-based loop; older versions use the event loop.
      if(Build.VERSION.SDK_INT >= 29) {
         INSTANCE.startUsageThread();
      } else {
         INSTANCE.startLegacyThread();
      }
   }

   /**
    * An interrupt cuts short a pause in progress, since pause catches the InterruptedException and
    * returns.
    */
   public static final void stopThread() {
      Thread current = thread;
      if(current != null) {
         current.interrupt();
      }
   }
}
