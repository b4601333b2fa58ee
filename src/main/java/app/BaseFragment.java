package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.animation.Animation;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import master.app.screentime.R;
import master.app.screentime.modules.lock.LockActivity;
import master.app.screentime.modules.main.ScreenTimeMainActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * Indicates if the fragment is currently running.
     */
    private boolean started;
    /**
     * A new random id for every fragment object. It is not saved in state, so a recreated fragment
     * gets a different id.
     */
    private String instanceId = UUID.randomUUID().toString();
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenReceived(intent);
        }
    };

    /**
     * Indicates whether the broadcast receiver was registered or not.
     */
    private boolean receiverRegistered;

    /**
     * Calls {@link #showOptionsMenu} with the default arguments selected by the mask.
     */
    public static void showOptionsMenu$default(BaseFragment fragment, String[] options, Integer[] menuIcons, String title,
                                               Function1 menuEventHandler, int mask, Object marker) {
        // A non-null marker means a super call, which this default-argument bridge cannot serve.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showOptionsMenu");
        }
        // Mask bit 2 drops the icons and bit 4 drops the title; options and handler always pass
        // through. For example, mask 6 sends both icons and title as null.
        fragment.showOptionsMenu(options, (mask & 2) != 0 ? null : menuIcons, (mask & 4) != 0 ? null : title, menuEventHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set only after super returns, so isStarted() still reports false while the parent's
        // handling runs.
        started = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super returns, mirroring the order used when starting.
        started = false;
    }

    /**
     * @return Returns the application context.
     */
    protected final Context getAppContext() {
        return AppContext.getAppContext();
    }

    public String getInstanceId() {
        return instanceId;
    }

    /**
     * @return Returns the application's package manager.
     */
    protected final PackageManager getAppPackageManager() {
        return AppContext.getAppContext().getPackageManager();
    }

    /**
     * @return Returns {@code true} if the overlay option is allowed in the current fragment or not.
     */
    public boolean isOverlayAllowed() {
        return false;
    }

    /**
     * Indicates if the fragment is currently running or not.
     */
    public final boolean isStarted() {
        return started;
    }

    /**
     * Override this method to handle broadcast events for the registered actions.
     *
     * @param intent the intent received.
     */
    protected void onScreenReceived(Intent intent) {

    }

    /**
     * Shows an options menu in the hosting activity.
     *
     * @param options          the menu items to be rendered.
     * @param menuIcons        the menu icons.
     * @param menuEventHandler the menu's event handler.
     */
    protected final void showOptionsMenu(String[] options, Integer[] menuIcons, String title,
                                         Function1<? super Integer, Unit> menuEventHandler) {
        FragmentActivity activity = getActivity();
        // With no hosting activity the menu is silently skipped.
        if (activity == null) return;
        // Only these two hosts can show a menu; any other activity ignores the call. Note that the
        // main activity takes the handler before the icons.
        if (activity instanceof ScreenTimeMainActivity) {
            ScreenTimeMainActivity launcherActivity = (ScreenTimeMainActivity) activity;
            launcherActivity
                    .showOptionsMenu(options, menuEventHandler, menuIcons, title);
        } else if (activity instanceof LockActivity) {
            LockActivity lockActivity = (LockActivity) activity;
            lockActivity.populateMenu(options, menuIcons, title, menuEventHandler);
        }
    }

    protected final void showOptionsMenu(String[] options, Integer[] menuIcons,
                                         Function1<? super Integer, Unit> menuEventHandler) {
        showOptionsMenu(options, menuIcons, null, menuEventHandler);
    }

    /**
     * Registers the receiver for the provided actions.
     *
     * @param actions the actions to register the receiver for.
     */
    protected final void registerActions(String... actions) {
        // The flag is set even when no actions are given. In that case the filter holds no action
        // and the receiver never fires.
        receiverRegistered = true;
        // Registration goes through LocalBroadcastManager, so only intents sent through it in this
        // process reach the receiver.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getAppContext());
        BroadcastReceiver receiver = screenReceiver;
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Enables alpha fading effect between the screens.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Uses 1 for the open_enter and pop_exit animations and 0 for any other value, including
        // 0.
        ViewCompat.setTranslationZ(requireView(), nextAnim == R.anim.open_enter || nextAnim == R.anim.pop_exit ? 1f : 0f);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Unregisters the broadcast receiver if it was registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when registerActions was never called, so only a registered receiver is removed.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(AppContext.getAppContext()).unregisterReceiver(screenReceiver);
        }
    }
}
