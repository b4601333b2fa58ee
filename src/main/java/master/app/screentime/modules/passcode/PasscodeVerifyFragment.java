/*
 * Asks for the stored four-digit passcode using a number keyboard that calls onNumber. The screen
 * title comes from the param_title argument. A correct entry sends the param_action broadcast,
 * leaves the screen, zeroes error_count and clears LockoutTimer. A wrong entry raises the
 * error_count preference shared with PasscodeFragment and blocks keys until the dots reset. Above
 * five failures, input is locked for a minute; the start time is kept in LockoutTimer, so
 * reopening the screen resumes the wait.
 */
package master.app.screentime.modules.passcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.FragmentKt;

import java.util.ArrayList;

import app.AppContext;
import app.BaseFragment;
import app.screentime.databinding.PasscodeVerifyFragmentBinding;
import app.info.Logger;
import app.info.PrefsUtils;
import app.info.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lock.NumberKeyboardListener;
import lock.LockoutTimer;

import master.app.screentime.R;

/**
 * Checks the stored passcode; on a match it broadcasts the action named by param_action and leaves the
 * screen.
 */
public final class PasscodeVerifyFragment extends BaseFragment implements NumberKeyboardListener {

    /**
     * Passed to the layout's title variable; it is null when the fragment has no arguments.
     */
    private String title;
    /**
     * Broadcast action sent after a correct entry.
     */
    private String action;
    /**
     * While true, every key is ignored until endLockout runs.
     */
    private boolean locked;
    /**
     * Stays true from a wrong entry until resetDots runs 150 ms later, so keys typed while the
     * dots reset are dropped.
     */
    private boolean inputBlocked;
    private PasscodeVerifyFragmentBinding binding;
    private final ArrayList<Integer> enteredDigits = new ArrayList<>();
    private final Lazy<Handler> handlerDelegate;
    private final Runnable lockoutRunnable;

    static {
        new Companion(null);
    }

    static final class MainHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
        public static final MainHandlerFactory INSTANCE = new MainHandlerFactory();

        MainHandlerFactory() {
            super(0);
        }

        @Override
        public final Handler invoke() {
            return new Handler(Looper.getMainLooper());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public PasscodeVerifyFragment() {
        this.handlerDelegate = LazyKt.lazy(MainHandlerFactory.INSTANCE);
        PasscodeVerifyFragment fragment = this;
        this.lockoutRunnable = () -> endLockout(fragment);
    }

    private final int getErrorCount() {
        return PrefsUtils.getPref(AppContext.getAppContext(), "error_count", 0);
    }

    private final Handler getHandler() {
        return this.handlerDelegate.getValue();
    }

    private static final void resetDots(PasscodeVerifyFragment passcodeVerifyFragment) {
        passcodeVerifyFragment.binding.setFailedAttempts(passcodeVerifyFragment.getErrorCount());
        passcodeVerifyFragment.binding.mPasscodeView.setDotCount(0);
        passcodeVerifyFragment.inputBlocked = false;
    }

    private final void close() {
        FragmentKt.findNavController(this).navigateUp();
    }

    /**
     * Ends the one-minute lockout and restores the normal title. error_count is kept, so the next
     * wrong entry locks again.
     */
    private static final void endLockout(PasscodeVerifyFragment passcodeVerifyFragment) {
        passcodeVerifyFragment.locked = false;
        LockoutTimer.setStart(0L);
        passcodeVerifyFragment.binding.mVerifyTitle.setText(R.string.enter_st_passcode);
    }

    public final void navigateUp() {
        close();
    }

    @Override
    public void onNumber(int number) {
        // Logs only whether the key was delete, never the digit itself.
        Logger.logTagged("passcode", "onNumber " + (number == -1 ? "del" : "*") + "   " + this.locked);
        if (this.locked || this.inputBlocked) {
            return;
        }
        if (number == -1) {
            if (this.enteredDigits.size() > 0) {
                ArrayList<Integer> digits = this.enteredDigits;
                digits.remove(digits.size() - 1);
            }
        } else {
            this.enteredDigits.add(Integer.valueOf(number));
        }
        this.binding.mPasscodeView.setDotCount(this.enteredDigits.size());
        // The comparison runs when the fourth digit is entered.
        if (this.enteredDigits.size() == 4) {
            ArrayList<Integer> digits = this.enteredDigits;
            // For example, the digits 4,0,7,1 give "4071".
            String entered = String.valueOf(digits.get(0).intValue()) + digits.get(1).intValue() + digits.get(2).intValue() + digits.get(3).intValue();
            if (!Intrinsics.areEqual(PrefsUtils.getPref(AppContext.getAppContext(), "passcode", ""), entered)) {
                // Counts the failure. Going from 5 to 6 passes the > 5 test below.
                PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("error_count", Integer.valueOf(getErrorCount() + 1)));
                this.enteredDigits.clear();
                this.inputBlocked = true;
                PasscodeVerifyFragment fragment = this;
                this.binding.mPasscodeView.postDelayed(() -> resetDots(fragment), 150L);
                // Too many failures lock the input for one minute.
                if (getErrorCount() > 5) {
                    this.locked = true;
                    this.binding.mVerifyTitle.setText(R.string.try_again_in_1_minute);
                    LockoutTimer.setStart(SystemClock.elapsedRealtime());
                    getHandler().postDelayed(this.lockoutRunnable, DateUtils.MINUTE_IN_MILLIS);
                    return;
                }
                return;
            }
            String broadcastAction = this.action;
            // checkNotNull throws if no param_action argument was supplied.
            Intrinsics.checkNotNull(broadcastAction);
            ViewUtils.sendBroadcast(broadcastAction, (Bundle) null);
            close();
            // A correct entry clears the failure count and any lockout record, so the next open
            // starts fresh.
            PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("error_count", 0));
            LockoutTimer.setStart(0L);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getString returns the "" default when param_title is missing, and null only when there
        // are no arguments at all.
        this.title = arguments == null ? null : arguments.getString("param_title", "");
        Bundle actionArguments = getArguments();
        this.action = actionArguments != null ? actionArguments.getString("param_action") : null;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PasscodeVerifyFragmentBinding binding = PasscodeVerifyFragmentBinding.inflate(inflater, container, false);
        this.binding = binding;
        binding.setFragment(this);
        binding.setTitle(this.title);
        binding.mKeyboard.setViewModel(this);
        binding.setFailedAttempts(getErrorCount());
        // Still inside the one-minute lockout started earlier.
        if (SystemClock.elapsedRealtime() - LockoutTimer.getStart() < DateUtils.MINUTE_IN_MILLIS) {
            this.locked = true;
            binding.mVerifyTitle.setText(R.string.try_again_in_1_minute);
            // Posts lockoutRunnable for the rest of the minute only. For example, 45 s after the
            // start the delay is 15 000 ms.
            getHandler().postDelayed(this.lockoutRunnable, DateUtils.MINUTE_IN_MILLIS - (SystemClock.elapsedRealtime() - LockoutTimer.getStart()));
        }
        return binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // A lockout still running resumes from LockoutTimer when the screen is opened again.
        getHandler().removeCallbacks(this.lockoutRunnable);
    }
}
