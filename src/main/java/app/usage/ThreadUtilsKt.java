/*
 * Sleeps the calling thread for whole seconds; an interrupt ends the pause early and the method
 * returns normally.
 */
package app.usage;

import app.info.UsageAccessUtils;

public final class ThreadUtilsKt {
   private static final void doSleep(int timeoutInSeconds) {
      UsageAccessUtils.getLastForegroundPackage();
      // Multiplying by a long keeps large counts from overflowing int, e.g. 60 becomes 60000 ms.
      long millis = timeoutInSeconds * 1000L;

      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         // an interrupt only cuts the pause short
      }
   }

   public static final void pause(int timeoutInSeconds) {
      doSleep(timeoutInSeconds);
   }
}
