/*
 * Sets or changes the four-digit passcode using a number keyboard whose onNumber callbacks collect
 * the digits. In edit mode (the edit_mode argument) the stored passcode must be entered first.
 * Each mismatch raises the error_count preference, and more than five failures block input for a
 * minute. The lockout start is kept in LockoutTimer, so a reopened screen resumes the wait. Once
 * the old passcode is accepted, or straight away outside edit mode, the first new entry is held in
 * savedPasscode. The second entry must match it before it is saved, passcode_changed is broadcast
 * and the screen navigates up. Each step change slides the slider out, runs a step callback that
 * resets the title and dots, and slides it back in.
 */
package master.app.screentime.modules.passcode;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.navigation.fragment.FragmentKt;

import java.util.ArrayList;

import app.AppContext;
import app.BaseFragment;
import app.screentime.databinding.FragmentPasscodeBinding;
import app.info.Analytics;
import app.info.PrefsUtils;
import app.info.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lock.NumberKeyboardListener;
import lock.LockoutTimer;

import master.app.screentime.R;

public final class PasscodeFragment extends BaseFragment implements NumberKeyboardListener {

    private FragmentPasscodeBinding binding;
    /**
     * First entry of the new passcode. Null means the next four digits are a first entry; non-null
     * means they are the confirmation.
     */
    private String savedPasscode;
    /**
     * True when opened with edit_mode, meaning an existing passcode is being changed; it chooses
     * the titles shown at each step.
     */
    private boolean editMode;
    /**
     * False only while the old passcode still has to be checked. onCreate sets it to the opposite
     * of editMode, and a correct old passcode sets it to true.
     */
    private boolean setupMode;
    /**
     * While true, onNumber ignores every key; endLockout clears it.
     */
    private boolean lockedOut;
    /**
     * Digits typed in the current step, one Integer per key; a check runs when there are four.
     */
    private final ArrayList<Integer> enteredDigits = new ArrayList<>();
    /**
     * Main-looper Handler created on first use, used only to time the end of a lockout.
     */
    private final Lazy<Handler> handlerDelegate;
    /**
     * A single stored instance, so onDestroy can remove the same Runnable that was posted.
     */
    private final Runnable lockoutRunnable;

    static {
        new Companion(null);
    }

    /**
     * Creates the handler on the main looper, so lockoutRunnable runs on the UI thread where it
     * changes views.
     */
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

    public PasscodeFragment() {
        this.handlerDelegate = LazyKt.lazy(MainHandlerFactory.INSTANCE);
        PasscodeFragment fragment = this;
        this.lockoutRunnable = () -> endLockout(fragment);
    }

    // Accessors used by the slide listeners and the step callbacks.
    public static final FragmentPasscodeBinding getBinding(PasscodeFragment fragment) {
        return fragment.binding;
    }

    public static final ArrayList<Integer> getEnteredDigits(PasscodeFragment fragment) {
        return fragment.enteredDigits;
    }

    public static final boolean isEditMode(PasscodeFragment fragment) {
        return fragment.editMode;
    }

    /**
     * Setting null restarts setup, so the next four digits count as a first entry again.
     */
    public static final void setSavedPasscode(PasscodeFragment fragment, String passcode) {
        fragment.savedPasscode = passcode;
    }

    // First entry of the new passcode: remember it and ask for it again.
    private final void confirmNewPasscode() {
        ArrayList<Integer> digits = this.enteredDigits;
        // Joins the digits into a string: 1,0,2,5 gives "1025". The leading String.valueOf makes
        // each + concatenate instead of add.
        this.savedPasscode = String.valueOf(digits.get(0).intValue()) + digits.get(1).intValue() + digits.get(2).intValue() + digits.get(3).intValue();
        // Cleared at once so the confirmation entry starts with zero digits.
        digits.clear();
        final class ConfirmStep extends Lambda<Unit> implements Function0<Unit> {
            ConfirmStep() {
                super(0);
            }

            @Override
            public Unit invoke() {
                update();
                return Unit.INSTANCE;
            }

            public final void update() {
                FragmentPasscodeBinding binding = PasscodeFragment.getBinding(PasscodeFragment.this);
                // In edit mode the user is asked to verify the new passcode; in first-time setup,
                // to re-enter it.
                binding.title.setText(PasscodeFragment.isEditMode(PasscodeFragment.this)
                        ? R.string.verify_new_st_passcode
                        : R.string.re_enter_passcode);
                PasscodeFragment.getBinding(PasscodeFragment.this).dots.setDotCount(0);
                View root = PasscodeFragment.this.getView();
                ((TextView) (root != null ? root.findViewById(R.id.hintText) : null)).setVisibility(View.INVISIBLE);
            }
        }
        // The title and dots change only after the slider has moved off-screen.
        slideLeftThen(new ConfirmStep());
    }

    // Second entry of the new passcode: store it if both entries match, else start over.
    private final void finishPasscodeSetup() {
        ArrayList<Integer> digits = this.enteredDigits;
        // The confirmation must equal the first entry exactly, as a four-character string.
        if (Intrinsics.areEqual(String.valueOf(digits.get(0).intValue()) + digits.get(1).intValue() + digits.get(2).intValue() + digits.get(3).intValue(), this.savedPasscode)) {
            Context context = AppContext.getAppContext();
            String passcode = this.savedPasscode;
            Intrinsics.checkNotNull(passcode);
            // Saves the passcode, notifies receivers with passcode_changed, then leaves the
            // screen.
            PrefsUtils.putPrefs(context, TuplesKt.to("passcode", passcode));
            ViewUtils.sendBroadcast("passcode_changed", (Bundle) null);
            FragmentKt.findNavController(this).navigateUp();
            Analytics.Companion.logEvent("setup_passcode");
        } else {
            final class RetrySetup extends Lambda<Unit> implements Function0<Unit> {
                RetrySetup() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    update();
                    return Unit.INSTANCE;
                }

                public final void update() {
                    // Clearing both the digits and savedPasscode makes the next entry a first
                    // entry again.
                    PasscodeFragment.getEnteredDigits(PasscodeFragment.this).clear();
                    PasscodeFragment.setSavedPasscode(PasscodeFragment.this, null);
                    FragmentPasscodeBinding binding = PasscodeFragment.getBinding(PasscodeFragment.this);
                    binding.title.setText(PasscodeFragment.isEditMode(PasscodeFragment.this)
                            ? R.string.enter_new_st_passcode
                            : R.string.setup_a_passcode);
                    binding.dots.setDotCount(0);
                    binding.layoutInfo.setVisibility(View.VISIBLE);
                }
            }
            // Slides the opposite way to the forward steps before setup starts over.
            slideRightThen(new RetrySetup());
        }
    }

    private final int getErrorCount() {
        // Failure count kept in preferences and shared with PasscodeVerifyFragment, so failures
        // add up across both screens and outlast them; it is 0 when unset.
        return PrefsUtils.getPref(AppContext.getAppContext(), "error_count", 0);
    }

    private final Handler getHandler() {
        return this.handlerDelegate.getValue();
    }

    /**
     * Runs once the minute is up: it re-enables input and zeroes LockoutTimer so no lockout is
     * detected on the next open. error_count is left unchanged, so one more wrong entry locks
     * again.
     */
    private static final void endLockout(PasscodeFragment passcodeFragment) {
        passcodeFragment.lockedOut = false;
        LockoutTimer.setStart(0L);
        passcodeFragment.binding.title.setText(R.string.enter_old_st_passcode);
    }

    /**
     * Posted 150 ms after a wrong entry, so all four dots stay visible briefly before they are
     * cleared.
     */
    private static final void resetDots(PasscodeFragment passcodeFragment) {
        passcodeFragment.binding.setFailedAttempts(passcodeFragment.getErrorCount());
        passcodeFragment.binding.dots.setDotCount(0);
    }

    /**
     * Moves the slider one full width to the left over 200 ms. SlideLeftListener runs the step at
     * the end, then brings the slider back in from the right.
     */
    private final void slideLeftThen(Function0<Unit> step) {
        int width = this.binding.slider.getWidth();
        this.binding.slider.animate().x(-(float) width).setInterpolator(new AccelerateInterpolator())
                .setListener(new SlideLeftListener(step, this, width)).setDuration(200L).start();
    }

    /**
     * Mirror of slideLeftThen: the slider leaves to the right and SlideRightListener brings it
     * back in from the left.
     */
    private final void slideRightThen(Function0<Unit> step) {
        int width = this.binding.slider.getWidth();
        this.binding.slider.animate().x(width).setInterpolator(new AccelerateInterpolator())
                .setListener(new SlideRightListener(step, this, width)).setDuration(200L).start();
    }

    public final void navigateUp() {
        FragmentKt.findNavController(this).navigateUp();
    }

    @Override
    public void onNumber(int number) {
        // Every key pressed during a lockout is dropped, including delete.
        if (this.lockedOut) {
            return;
        }
        // -1 is the delete key. It removes the last digit and does nothing when the list is empty.
        if (number == -1) {
            if (this.enteredDigits.size() > 0) {
                ArrayList<Integer> digits = this.enteredDigits;
                digits.remove(digits.size() - 1);
            }
        } else {
            this.enteredDigits.add(Integer.valueOf(number));
        }
        this.binding.dots.setDotCount(this.enteredDigits.size());
        // The check runs when the fourth digit is entered.
        if (this.enteredDigits.size() == 4) {
            // A false setupMode means these four digits are the old passcode.
            if (!this.setupMode) {
                // The current passcode has to be verified before a new one can be set.
                ArrayList<Integer> digits = this.enteredDigits;
                if (!Intrinsics.areEqual(String.valueOf(digits.get(0).intValue()) + digits.get(1).intValue() + digits.get(2).intValue() + digits.get(3).intValue(), PrefsUtils.getPref(AppContext.getAppContext(), "passcode", ""))) {
                    // Each wrong entry adds one to the count. Going from 5 to 6 passes the > 5
                    // test below and starts the lockout.
                    PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("error_count", Integer.valueOf(getErrorCount() + 1)));
                    this.binding.setFailedAttempts(getErrorCount());
                    this.enteredDigits.clear();
                    PasscodeFragment fragment = this;
                    this.binding.dots.postDelayed(() -> resetDots(fragment), 150L);
                    // Too many failures lock the input for one minute.
                    if (getErrorCount() > 5) {
                        this.binding.title.setText(R.string.try_again_in_1_minute);
                        this.lockedOut = true;
                        LockoutTimer.setStart(SystemClock.elapsedRealtime());
                        // lockoutRunnable runs 60 000 ms later unless onDestroy removes it first.
                        getHandler().postDelayed(this.lockoutRunnable, DateUtils.MINUTE_IN_MILLIS);
                    }
                } else {
                    // A correct old passcode clears any lockout record and zeroes the failure
                    // count.
                    LockoutTimer.setStart(0L);
                    PrefsUtils.putPrefs(AppContext.getAppContext(), TuplesKt.to("error_count", 0));
                    this.binding.setFailedAttempts(getErrorCount());
                    // From here on, the next four digits are the first entry of the new passcode.
                    this.setupMode = true;
                    final class NewPasscodeStep extends Lambda<Unit> implements Function0<Unit> {
                        NewPasscodeStep() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            update();
                            return Unit.INSTANCE;
                        }

                        public final void update() {
                            PasscodeFragment.getEnteredDigits(PasscodeFragment.this).clear();
                            PasscodeFragment.getBinding(PasscodeFragment.this).title.setText(R.string.enter_new_st_passcode);
                            PasscodeFragment.getBinding(PasscodeFragment.this).dots.setDotCount(0);
                            View root = PasscodeFragment.this.getView();
                            ((TextView) (root != null ? root.findViewById(R.id.hintText) : null)).setVisibility(View.INVISIBLE);
                        }
                    }
                    slideLeftThen(new NewPasscodeStep());
                }
                // The old-passcode check ends here; the new passcode is read only from later keys.
                return;
            }
            // A null savedPasscode means this is the first entry; otherwise it is the
            // confirmation.
            if (this.savedPasscode == null) {
                confirmNewPasscode();
            } else {
                finishPasscodeSetup();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        boolean editMode = false;
        if (arguments != null) {
            // With no arguments, or no edit_mode key, the fragment runs first-time setup.
            editMode = arguments.getBoolean("edit_mode", false);
        }
        this.editMode = editMode;
        this.setupMode = !editMode;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPasscodeBinding fragmentPasscodeBinding = FragmentPasscodeBinding.inflate(inflater, container, false);
        this.binding = fragmentPasscodeBinding;
        fragmentPasscodeBinding.setFragment(this);
        // The fragment is the keyboard's listener, so every key press arrives in onNumber.
        fragmentPasscodeBinding.numberKeyboard.setViewModel(this);
        fragmentPasscodeBinding.setChanging(this.editMode);
        // Only the change flow shows the failure count and checks for a lockout still running.
        if (fragmentPasscodeBinding.isChanging()) {
            fragmentPasscodeBinding.setFailedAttempts(getErrorCount());
            fragmentPasscodeBinding.title.setText(R.string.enter_old_st_passcode);
            // Measured on elapsedRealtime, the same clock used when the lockout started, so it is
            // not affected by changes to the wall clock.
            long elapsed = SystemClock.elapsedRealtime() - LockoutTimer.getStart();
            // Still inside the one-minute lockout started earlier.
            if (elapsed < DateUtils.MINUTE_IN_MILLIS) {
                this.lockedOut = true;
                fragmentPasscodeBinding.title.setText(R.string.try_again_in_1_minute);
                // Waits only for the rest of the minute. For example, 20 s after the start it
                // posts lockoutRunnable with a 40 000 ms delay.
                getHandler().postDelayed(this.lockoutRunnable, DateUtils.MINUTE_IN_MILLIS - (SystemClock.elapsedRealtime() - LockoutTimer.getStart()));
            }
        }
        return fragmentPasscodeBinding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // A lockout still running resumes from LockoutTimer when the screen is opened again.
        getHandler().removeCallbacks(this.lockoutRunnable);
    }
}
