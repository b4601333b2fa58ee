/*
 * Shows an untitled, non-cancelable dialog with a star rating bar and two buttons, and stores the
 * outcome through PrefsUtils. onCreate inflates the binding and wires the listeners, so it must
 * run before any click reaches submitRating. A rating below five stars marks the user as rated.
 * Five stars also mark the user as rated and open the store listing when remote RATING_TYPE is 1;
 * otherwise they save a timestamp and flags so the prompt can come back later. A zero rating
 * leaves the dialog open.
 */
package rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.Toast;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.R;

import app.info.Logger;
import app.info.PrefsUtils;

import app.AppContext;


import app.screentime.databinding.DialogFeedbackRatingBinding;

public final class FeedbackDialog extends Dialog {
    private DialogFeedbackRatingBinding binding;

    public FeedbackDialog(Context context) {
        super(context, R.style.ScreenTimeDialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs at the end of this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null) {
            // A fully transparent background lets the inflated layout draw its own shape.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        binding = DialogFeedbackRatingBinding.inflate(LayoutInflater.from(getContext()));
        DialogFeedbackRatingBinding bind = binding;

        // Clicking btnRatingPlayNotNow closes the dialog without writing any preference.
        bind.btnRatingPlayNotNow.setOnClickListener((View view) -> {
            onCancelClick(this, view);
        });

        // Clicking btnRate submits; it is enabled only while at least one star is set.
        bind.btnRate.setOnClickListener((View view) -> {
            onSubmitClick(this, view);
        });

        bind.ratingBar.setOnRatingBarChangeListener(
                (bar, rating, fromUser) -> {
                    onRatingChanged(bind, bar, rating,
                            fromUser);
                });

        this.setContentView(bind.getRoot());
        // With both off, neither an outside touch nor the back key closes the dialog; only the two
        // buttons do.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    private void submitRating() {
        DialogFeedbackRatingBinding binding = this.binding;
        // The call throws, so submitting before onCreate has set the binding fails here.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        float rating = binding.ratingBar.getRating();
        // Nothing is stored and the dialog stays open, though the button is normally disabled at
        // zero.
        if (rating == 0.0F) return ;

        Logger
                .logTagged("ScreenTimeMainActivity",
                        "onRate[" + rating + ']');
        // Anything under 5.0 counts as negative; a 4.5 rating, for example, takes this branch.
        if (Float.compare(rating, 5.0F) < 0) {
            Logger
                    .logTagged("ScreenTimeMainActivity", "negative user, rated!!");
            // 负面反馈的用户, 标记为已评分
            PrefsUtils
                    .putPrefs(AppContext.getAppContext(),
                            TuplesKt.to("user_rated", Boolean.TRUE));

            Toast.makeText(getContext(),
                    R.string.thank_feedback, Toast.LENGTH_SHORT).show();
        } else if (AppContext.getRemoteConfig().getLong("RATING_TYPE") == 1L) {
            // 5星的用户, 并且开启谷歌商店的评分提醒
            Logger
                    .logTagged("ScreenTimeMainActivity", "go to google play");
            PrefsUtils.putPrefs(AppContext.getAppContext(),
                    TuplesKt.to("user_rated", Boolean.TRUE));
            Toast.makeText(getContext(),
                    R.string.rate_google_play, Toast.LENGTH_SHORT).show();

            // The store app's market URI is tried first; when no activity handles it, the web page
            // for the same package is opened.
            try {
                Context context = this.getContext();
                Intent intent = new
                        Intent("android.intent" +
                        ".action.VIEW", Uri.parse("market://details?id=" + AppContext.getAppContext().getPackageName()));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Context context = this.getContext();
                Intent intent = new Intent("android.intent.action.VIEW", Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + AppContext.getAppContext().getPackageName()));
                context.startActivity(intent);
            }
        } else {
            Logger
                    .logTagged("ScreenTimeMainActivity", "wait for next ");
            // reset时间, 下次再进行反馈或者评分
            Toast.makeText(getContext(),
                    R.string.thank_feedback, Toast.LENGTH_SHORT).show();

            // The current time is stored with two flags marking a positive first rating, the same
            // timestamp key RateDialog writes when postponing.
            PrefsUtils
                    .putPrefs(AppContext.getAppContext(),
                            TuplesKt.to("first_rate_timestamp",
                                    System.currentTimeMillis()),
                            TuplesKt.to("is_positive_rate_user", Boolean.TRUE),
                            TuplesKt.to("is_first_rated", Boolean.TRUE));
        }

        // Reached for any nonzero rating, after whichever branch ran.
        dismiss();
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * These static bridges take the dialog explicitly and check that it is non-null before
     * forwarding to the instance method.
     */
    private static final void onSubmitClick(FeedbackDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.submitRating();
    }

    private static final void onCancelClick(FeedbackDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismissDialog();
    }

    /**
     * binding is the dialog's binding, captured when the listener was set.
     */
    private static final void onRatingChanged(DialogFeedbackRatingBinding binding,
                                              RatingBar ratingBar, float rating, boolean fromUser) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        // Any positive value enables submit: a half-star rating of 0.5 enables it, and 0 disables
        // it.
        binding.btnRate.setEnabled(rating > 0.0F);
    }
}
