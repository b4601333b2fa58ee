package scheduling.jobs;

import android.content.Context;
import android.os.Build;

import g2.s_2;

public abstract class SchedulingModule {

    static s_2 createScheduler(
            Context context,
            h2.c_2 eventStore,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2 jobScheduler,
            j2.a_2 config) {
        // API 21 and above get g2.c_2, which ignores config. Older versions get g2.a_2, which also
        // takes config.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new g2.c_2(context, eventStore, jobScheduler);
        }
        return new g2.a_2(context, eventStore, config, jobScheduler);
    }
}
