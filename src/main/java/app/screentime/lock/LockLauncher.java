package app.screentime.lock;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.modules.lock.LockActivity;

import app.info.Logger;

public final class LockLauncher {
    public static final void startLock(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Logger.logTagged("st", Intrinsics.stringPlus(" start lock---> ", Long.valueOf(SystemClock.elapsedRealtime())));
        Intent intent = new Intent(context, LockActivity.class);
        // NEW_TASK lets a non-Activity context start the activity. SINGLE_TOP, CLEAR_TOP and
        // CLEAR_TASK keep a single lock screen in a fresh task.
        intent.addFlags(268435456);
        intent.addFlags(536870912);
        intent.addFlags(67108864);
        intent.addFlags(32768);
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }
}
