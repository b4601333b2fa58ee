/*
 * Shows an untitled, non-cancelable dialog asking the user to rate the app. The rate button marks
 * user_rated true, opens the app's store listing and closes the dialog. The later button stores
 * the current time under first_rate_timestamp and closes it. onCreate wires both handlers on the
 * inflated binding, so it must run before any click.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.R;

import app.AppContext;

import app.info.PrefsUtils;


import app.screentime.databinding.DialogRateNowBinding;

public final class RateDialog extends Dialog {
    private DialogRateNowBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        binding = DialogRateNowBinding.inflate(LayoutInflater.from(getContext()));
        DialogRateNowBinding bind = binding;

        bind.btnRatingPlayNotNow.setOnClickListener((View view) -> {
            this.onLaterClick(this, view);
        });
        bind.btnRate.setOnClickListener((View view) -> {
            this.onRateClick(this, view);
        });
        setContentView(bind.getRoot());
        // Only the two buttons can close the dialog, since outside touches and the back key are
        // ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void onRated() {
        PrefsUtils
                .putPrefs(AppContext.getAppContext(),
                        TuplesKt.to("user_rated", Boolean.TRUE));
        // The rated flag is written before the store is launched, so it is kept whichever URI ends
        // up opening.
        openGooglePlay();
        dismiss();
    }

    /**
     * 用户点击稍后
     */
    private void dismissLater() {
        // 更新时间戳, 稍后展示评分对话框
        PrefsUtils.putPrefs(
                AppContext.getAppContext(),
                TuplesKt.to("first_rate_timestamp", System.currentTimeMillis())
        );
        dismiss();
    }

    /**
     * 打开Google Play谷歌应用市场对用户发起评分
     */
    private void openGooglePlay() {
        // Any exception from the market launch or the toast falls through to the web URL for the
        // same package id.
        try {
            // 打开Google Play应用市场应用对应的详情界面
            Intent intent = new Intent("android.intent.action.VIEW", Uri
                    .parse("market://details?id=" +
                            AppContext.getAppContext().getPackageName()));
            Context context = this.getContext();
            context.startActivity(intent);
            // The toast appears only once the market activity has started without error.
            Toast.makeText(getContext(),
                    R.string.rate_google_play, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Without a store app, the store's web page is opened instead.
            getContext().startActivity(new Intent("android.intent.action.VIEW", Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + AppContext.getAppContext().getPackageName())));
        }
    }

    /**
     * These static bridges take the dialog explicitly and check that it is non-null before
     * forwarding to the instance method.
     */
    private static final void onLaterClick(RateDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismissLater();
    }

    private static final void onRateClick(RateDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.onRated();
    }

    /**
     * The ScreenTimeDialog theme is applied; the context is checked as non-null only after super
     * has already received it.
     */
    public RateDialog(Context context) {
        super(context, R.style.ScreenTimeDialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
