/*
 * View and app-wide helpers for converting dp to pixels, checking premium and mode-switch access,
 * sending in-process broadcasts, serializing to JSON and showing short toasts.
 */
package app.info;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import app.AppContext;

public final class ViewUtils {
    public static final int dpToPx(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; at density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final int dpToPx(View view, float dp) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // This uses the view's own context, so the density comes from that context's resources.
        return dpToPx(context, dp);
    }

    public static final boolean isSwitchModeEnabled() {
        // Premium users always have switch mode, whatever the stored flag says; others default to
        // off when the flag was never saved.
        if (isPremium()) {
            return true;
        }
        Context appContext = AppContext.getAppContext();
        return ((Boolean) PrefsUtils.getPref(appContext, "IS_MODE_SWITCH_ENABLE", Boolean.FALSE)).booleanValue();
    }

    public static final boolean isPremium() {
        // VIP level 2 is the only premium level, the same level AdConditions.isFreeUser excludes.
        if (TimeUtilsKt.getVipLevel() == 2) {
            return true;
        }
        return false;
    }

    public static final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void sendBroadcast$default(String action, Bundle bundle, int mask, Object unused) {
        // When bit 2 of the mask is set, the given bundle is dropped, so the intent carries no
        // extras.
        if ((mask & 2) != 0) {
            bundle = null;
        }
        sendBroadcast(action, bundle);
    }

    public static final void sendBroadcast(String action, Bundle bundle) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // LocalBroadcastManager delivers only to receivers registered in this process through the
        // same manager.
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);
    }

    public static final String toJson(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "<this>");
        // A new Gson is built on every call, with default settings.
        String json = new Gson().toJson(obj);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }

    public static final void showToast(Context context, int resId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The message comes from a string resource and is shown for the short duration.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
