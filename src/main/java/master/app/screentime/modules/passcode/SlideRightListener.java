package master.app.screentime.modules.passcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the step once the slider has left to the right, then slides it back in from the left.
public final class SlideRightListener extends AnimatorListenerAdapter {
    final Function0<Unit> then;
    final PasscodeFragment fragment;
    final int width;

    SlideRightListener(Function0<Unit> then, PasscodeFragment fragment, int width) {
        this.then = then;
        this.fragment = fragment;
        this.width = width;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The step changes the view while it is off-screen; the slider is then put one width to
        // the left and animated back to x 0.
        this.then.invoke();
        PasscodeFragment.getBinding(this.fragment).slider.setX(-(float) this.width);
        // A null listener keeps the return animation from running the step again, since the
        // animator keeps its listener between runs.
        PasscodeFragment.getBinding(this.fragment).slider.animate().x(0.0f).setDuration(200L).setInterpolator(new DecelerateInterpolator()).setListener(null).start();
    }
}
