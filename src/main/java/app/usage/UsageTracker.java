/*
 * Turns the system's usage events between a start time and now into per-app foreground sessions in
 * one pass. getSessions tracks three things: the package in front, when it came to front and, if
 * it has paused, when it paused. Each event then extends, ends or starts a session. close records
 * a finished session, but it checks the package against a home-app set that getSessions loads
 * first, so close only works when called from within getSessions.
 */
package app.usage;

import android.app.usage.UsageEvents;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.AppContext;
import app.info.TimeUtilsKt;

/**
 * Foreground sessions read from the system's usage events (API 29 and up), oldest first. A session
 * runs from an app's activity resuming until the app pauses for good, another app resumes or the
 * screen goes off; one still running ends now. The launcher and "android" are left out.
 */
public final class UsageTracker {
   private final List<UsageData> sessions = new ArrayList<>();
   private HashSet<String> homePackages;

   private void close(String packageName, long start, long end) {
      if(!homePackages.contains(packageName)) {
         this.sessions.add(new UsageData(packageName, start, end));
      }
   }

   public final List<UsageData> getSessions(long since) {
      // Taken once, so the end of the query and the end of a session still running at the end are
      // the same instant.
      long now = System.currentTimeMillis();
      this.homePackages = UsageManager.INSTANCE.getHomeAppPackages();
      UsageEvents events = TimeUtilsKt.getUsageStatsManager(AppContext.getAppContext()).queryEvents(since, now);
      // One Event object is reused and refilled by each getNextEvent call.
      UsageEvents.Event event = new UsageEvents.Event();
      String current = null;
      long start = 0L;
      // An activity of the current app paused here; moving to another of its activities resumes it.
      long pausedAt = -1L;

      while(events.hasNextEvent()) {
         events.getNextEvent(event);
         String packageName = event.getPackageName();
         switch(event.getEventType()) {
            case UsageEvents.Event.ACTIVITY_RESUMED:
               if(packageName.equals(current)) {
                  pausedAt = -1L;
                  break;
               }
               if(current != null) {
                  // Example: A resumes at 100, pauses at 160, then B resumes at 170; A is closed
                  // as 100 to 160, the pause, not 170.
                  this.close(current, start, pausedAt >= 0L ? pausedAt : event.getTimeStamp());
               }
               current = packageName;
               start = event.getTimeStamp();
               pausedAt = -1L;
               break;
            case UsageEvents.Event.ACTIVITY_PAUSED:
               if(packageName.equals(current)) {
                  pausedAt = event.getTimeStamp();
               }
               break;
            case UsageEvents.Event.SCREEN_NON_INTERACTIVE:
            case UsageEvents.Event.DEVICE_SHUTDOWN:
               if(current != null) {
                  this.close(current, start, pausedAt >= 0L ? pausedAt : event.getTimeStamp());
                  // Clearing current means the next resume opens a new session without closing
                  // one.
                  current = null;
               }
               break;
         }
      }

      if(current != null) {
         this.close(current, start, pausedAt >= 0L ? pausedAt : now);
      }
      return this.sessions;
   }
}
