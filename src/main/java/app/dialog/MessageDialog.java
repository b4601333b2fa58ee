/*
 * Shows two strings in a dialog built from the dialog_loading binding, on a window with no title
 * and a transparent background, which neither the back key nor a touch outside can dismiss. The
 * constructor checks all three arguments for null, and onCreate builds and sets the view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import app.screentime.databinding.DialogLoadingBinding;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.R;

final class MessageDialog extends Dialog {

	private final String title;
	private final String content;

	public MessageDialog(Context context, String title, String content) {
		super(context, R.style.ScreenTimeDialogTheme);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(content, "content");
		this.title = title;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must run before setContentView below, because the platform refuses window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		DialogLoadingBinding binding = DialogLoadingBinding.inflate(LayoutInflater.from(getContext()));
		binding.contentView.setText(title);
		binding.titleView.setText(content);
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….text = content\n        }");
		setContentView(binding.getRoot());
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
