/*
 * Lock screen shown when an app, named by the "param_package_name" argument, reaches its time
 * limit. The subtitle names that app, and a native ad may fill the container when the premium,
 * first-run, remote-config and interval checks allow it. Unlocking depends on the stored passcode.
 * With a four-character passcode the user must pass the passcode step, and ShowApproveDialogAction
 * then opens a 15-minute, 60-minute or all-day menu. Without one the user can take 15 minutes or
 * ignore the limit for a day. Every unlock path ends in unlockForMinutes, which records the free
 * time for the package on a worker thread and then finishes the activity.
 */
package master.app.screentime.modules.lock;

import ads.MasterAd;
import ads.MasterAdRepository;

import ads2.NativeAdViewBinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppContext;
import app.PasscodeProtectedFragment;

import app.info.AdConditions;
import app.info.Analytics;
import app.info.Logger;
import app.info.PrefsUtils;
import app.info.ViewUtils;

import app.screentime.databinding.FragmentLockBinding;

import app.usage2.AppDatabaseProvider;
import app.usage2.AppFreeTime;
import app.usage2.AppFreeDao;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import master.app.screentime.R;

public final class LockFragment extends PasscodeProtectedFragment {

    /**
     * Kept after onCreateView; the layout is bound to this fragment through setFragment, so its
     * views can call the public methods.
     */
    private FragmentLockBinding binding;
    /**
     * Package whose limit was reached. onCreate sets it or throws, so the later database and label
     * lookups always have a value.
     */
    private String limitPackageName;

    static {
        new Companion((DefaultConstructorMarker) null);
    }

    private final boolean hasPasscode() {
        // Only a stored passcode of exactly four characters counts. The empty default gives false,
        // which leads to the free options.
        return PrefsUtils.getPref(AppContext.getAppContext(), "passcode", "").length() == 4;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static bridge that lets the anonymous menu callbacks reach the private unlockForMinutes.
     */
    public static final void allowAccessFor(LockFragment lockFragment, int minutes) {
        lockFragment.unlockForMinutes(minutes);
    }

    /**
     * Updates the package's AppFreeTime row, or inserts one, with the current time as start and
     * minutes converted to seconds (15 becomes 900, 1440 becomes 86400). It then finishes the
     * hosting activity if the fragment is still attached.
     */
    private static final void saveUnlock(LockFragment lockFragment, int minutes) {
        AppDatabaseProvider appDatabaseProvider = AppDatabaseProvider.INSTANCE;
        AppFreeTime freeTime = appDatabaseProvider.getAppFreeDao().findByPackageName(lockFragment.limitPackageName);
        if (freeTime != null) {
            freeTime.setStartTime(System.currentTimeMillis());
            freeTime.setFreeTime(minutes * 60);
            appDatabaseProvider.getAppFreeDao().update(freeTime);
        } else {
            AppFreeDao appFreeDao = appDatabaseProvider.getAppFreeDao();
            appFreeDao.insert(new AppFreeTime(lockFragment.limitPackageName, minutes * 60, System.currentTimeMillis()));
        }
        Activity activity = lockFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private final void unlockForMinutes(int minutes) {
        // The database read and write run on a new thread rather than the calling one.
        new Thread(() -> saveUnlock(this, minutes)).start();
    }

    /**
     * Falls back to an empty label when the package is not installed, so the subtitle then shows
     * only the limit text.
     */
    private final CharSequence getLimitAppLabel() {
        CharSequence charSequence;
        try {
            PackageManager packageManager = getAppPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.limitPackageName, 0);
            charSequence = getAppPackageManager().getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            charSequence = "";
        }
        return charSequence;
    }

    /**
     * Checks in order: premium users return false without logging, then the first-run delay, the
     * LOCK_AD_ENABLE remote flag and the show interval. Each refusal after premium logs its reason
     * under "lock_ad".
     */
    private final boolean shouldShowAd() {
        String reason;
        boolean inInterval = true;
        if (ViewUtils.isPremium()) {
            return false;
        }
        if (AdConditions.isFirstRunDelayActive()) {
            reason = "ad should delay.";
        } else if (!AppContext.getRemoteConfig().getBoolean("LOCK_AD_ENABLE")) {
            reason = "lock ad not enable";
        } else {
            long lastShown = PrefsUtils.getPref(AppContext.getAppContext(), "LAST_LOCK_AD_SHOW", 0L);
            long intervalMillis = AppContext.getRemoteConfig().getLong("LOCK_AD_INTERVAL_MINUTE") * DateUtils.MINUTE_IN_MILLIS;
            long elapsed = System.currentTimeMillis() - lastShown;
            // The ad is shown unless the last one was shown less than the interval ago
            if (1 > elapsed || elapsed >= intervalMillis) {
                inInterval = false;
            }
            if (!inInterval) {
                // The timestamp and event are recorded as soon as the check passes, even if
                // loadFancyAd then finds no ad to show.
                PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("LAST_LOCK_AD_SHOW", Long.valueOf(System.currentTimeMillis())));
                Analytics.Companion.logEvent("SHOW_LOCK_FANCY_AD");
                Logger.logTagged("lock_ad", "lock_ad show");
                return true;
            }
            reason = "interval not ok.";
        }
        Logger.logTagged("lock_ad", reason);
        return false;
    }

    public static final void showApproveDialog(LockFragment lockFragment) {
        lockFragment.showApproveOptions();
    }

    private final void showApproveOptions() {
        String approve15 = getString(R.string.approve_15);
        String approve60 = getString(R.string.approve_60);
        String approveAllDay = getString(R.string.approve_all_day);
        // Menu positions 0, 1 and 2 grant 15, 60 and 1440 minutes. Any other position returns
        // without unlocking or logging an event.
        showOptionsMenu(new String[]{approve15, approve60, approveAllDay}, null, null, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer which) {
                String event;
                int option = which.intValue();
                if (option == 0) {
                    LockFragment.allowAccessFor(LockFragment.this, 15);
                    event = "approve_15";
                } else if (option == 1) {
                    LockFragment.allowAccessFor(LockFragment.this, 60);
                    event = "approve_60";
                } else if (option == 2) {
                    LockFragment.allowAccessFor(LockFragment.this, 1440);
                    event = "approve_day";
                } else {
                    return Unit.INSTANCE;
                }
                Analytics.Companion.logEvent(event);
                return Unit.INSTANCE;
            }
        });
    }

    private final void loadFancyAd(ViewGroup viewGroup) {
        // The container's visibility changes only when an ad is allowed and one is available;
        // otherwise the layout's own visibility stays.
        if (shouldShowAd()) {
            MasterAd nextAd = MasterAdRepository.INSTANCE.getNextAd(requireContext());
            if (nextAd != null) {
                viewGroup.setVisibility(View.VISIBLE);
                View adView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.fancy_ad, viewGroup, false);
                NativeAdViewBinder.bindNativeAd(nextAd, adView);
                // Old children are removed so repeated calls leave only the newest ad in the
                // container.
                viewGroup.removeAllViews();
                viewGroup.addView(adView);
            }
        }
    }

    @Override
    protected int getRequestCode() {
        return R.id.action_lockFragment_to_passcodeVerifyFragment4;
    }

    public final void showPasscodeOrFreeOptions() {
        // With a passcode there is one option. Choosing it asks the base class for passcode
        // unlock, with ShowApproveDialogAction as the action that opens the approve menu.
        if (hasPasscode()) {
            String enterPasscode = getString(R.string.enter_st_passcode);
            showOptionsMenu(new String[]{enterPasscode}, null, null, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer which) {
                    LockFragment fragment = LockFragment.this;
                    fragment.requestPasscodeUnlock(new ShowApproveDialogAction(fragment));
                    return Unit.INSTANCE;
                }
            });
            return;
        }
        String free15 = getString(R.string.free_15);
        String ignoreToday = getString(R.string.ignore_today);
        // Without a passcode the user can unlock freely: position 0 gives 15 minutes, and position
        // 1 gives 1440 minutes, which is 24 hours.
        showOptionsMenu(new String[]{free15, ignoreToday}, null, null, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer which) {
                String event;
                int option = which.intValue();
                if (option == 0) {
                    LockFragment.allowAccessFor(LockFragment.this, 15);
                    event = "ignore_15";
                } else if (option == 1) {
                    LockFragment.allowAccessFor(LockFragment.this, 1440);
                    event = "ignore_day";
                } else {
                    return Unit.INSTANCE;
                }
                Analytics.Companion.logEvent(event);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        String packageName;
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments == null) {
            packageName = null;
        } else {
            packageName = arguments.getString("param_package_name");
        }
        // A missing Bundle or a missing package name both end here, so the fragment cannot be
        // created without a target package.
        if (packageName == null) {
            throw new NullPointerException();
        }
        this.limitPackageName = packageName;
        registerActions("passcode_unlock");
        // Logs which unlock path this lock screen will offer.
        if (hasPasscode()) {
            Analytics.Companion.logEvent("open_lock_with_passcode");
        } else {
            Analytics.Companion.logEvent("open_lock_no_passcode");
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentLockBinding lockBinding = FragmentLockBinding.inflate(layoutInflater, viewGroup, false);
        lockBinding.setFragment(this);
        // Uses the base class's isPasscodeSet, not the four-character check in hasPasscode.
        lockBinding.setLocked(isPasscodeSet());
        // The subtitle is the limit-reached text, a space, and the app label, which may be empty.
        lockBinding.subtitleView.setText(getString(R.string.limit_reached) + " " + getLimitAppLabel());
        binding = lockBinding;
        loadFancyAd(lockBinding.container);
        return binding.getRoot();
    }
}
