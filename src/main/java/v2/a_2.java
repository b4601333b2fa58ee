package v2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.j70;

import l2.e_2;
import l2.j_2;

public abstract class a_2 {
	/**
	 * Every argument is null-checked before the loader is built, so a missing value fails at once
	 * with its named message rather than later inside the loading call.
	 */
	public static void a(@RecentlyNonNull Context context, @RecentlyNonNull String str, @RecentlyNonNull e_2 adRequest, @RecentlyNonNull b_2 loadCallback) {
		Preconditions.checkNotNull(context, "Context cannot be null.");
		Preconditions.checkNotNull(str, "AdUnitId cannot be null.");
		Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
		Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
		new j70<>(context, str).e(adRequest.a(), loadCallback);
	}

	public abstract void b(j_2 callback);

	public abstract void c(boolean enabled);

	public abstract void d(@RecentlyNonNull Activity activity);
}
