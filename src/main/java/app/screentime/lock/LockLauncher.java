/*
 * Opens LockActivity for a given package name from any Context, logging the elapsed-realtime
 * launch time first.
 */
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
        // NEW_TASK lets a non-activity Context such as a service start the activity, and
        // CLEAR_TASK clears any existing task before it starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The package name travels under the "package_name" extra key, so any reader must use that
        // same key.
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }
}
