/*
 * Supplies data-binding adapters built from an app-info loader and a coroutine scope given at
 * construction. The two adapters that need the loader are made on first request and then cached,
 * while each request for the time-limit adapters makes a new instance on the scope. Either
 * argument may be null, but a getter that needs the missing one then fails its null check.
 */
package app;

import androidx.databinding.DataBindingComponent;

import app.dialog.AppUsageListRenderer;
import app.info.AppInfoLoader;
import app.lock.choose.AppInfoViewBinder;
import app.screentime.lock.LimitTimeBindingAdapters;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class ComponentImpl implements DataBindingComponent {

	private final CoroutineScope scope;
	private final AppInfoLoader appInfoLoader;
	public ComponentImpl(AppInfoLoader loader, CoroutineScope coroutineScope) {
		appInfoLoader = loader;
		scope = coroutineScope;
	}

	/**
	 * Passes {@code null} for each argument whose bit is set in the mask.
	 */
	public ComponentImpl(AppInfoLoader loader, CoroutineScope coroutineScope, int mask, DefaultConstructorMarker marker) {
		// Bit 1 drops the loader and bit 2 the scope; for example mask 3 builds a component with
		// neither, so every getter would fail.
		this((mask & 1) != 0 ? null : loader, (mask & 2) != 0 ? null : coroutineScope);
	}

	@Override
	public AppInfoViewBinder getAppInfoViewBinder() {
		if (dataSource == null) {
			AppInfoLoader loader = appInfoLoader;
			Intrinsics.checkNotNull(loader);
			dataSource = new AppInfoViewBinder(loader);
		}
		AppInfoViewBinder current = dataSource;
		Intrinsics.checkNotNull(current);
		return dataSource;
	}

	/**
	 * Cache for getAppInfoViewBinder; it stays null until the first call, and a null loader makes
	 * that call fail before anything is stored.
	 */
	private AppInfoViewBinder dataSource;

	@Override
	public LimitTimeBindingAdapters getLimitTimeBindingAdapters() {
		CoroutineScope current = scope;
		Intrinsics.checkNotNull(current);
		return new LimitTimeBindingAdapters(current);
	}

	@Override
	public AppUsageListRenderer getAppUsageListRenderer() {
		// Built lazily once and cached, the same as getAppInfoViewBinder.
		if (networkSource == null) {
			AppInfoLoader loader = appInfoLoader;
			Intrinsics.checkNotNull(loader);
			networkSource = new AppUsageListRenderer(loader);
		}
		AppUsageListRenderer current = networkSource;
		Intrinsics.checkNotNull(current);
		return networkSource;
	}

	private AppUsageListRenderer networkSource;
}
