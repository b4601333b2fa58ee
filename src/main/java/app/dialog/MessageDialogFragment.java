package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.BaseDialogFragment;
import i6.f_2;
import i6.h_2;
import w5.t_2;

public final class MessageDialogFragment extends BaseDialogFragment {

	public static final Companion Companion;
	private String title;
	private String content;

	@Override
	public Dialog W1(Bundle bundle) {
		Context context = u1();
		h_2.d(context, "requireContext()");
		// title and content are only set by t0, from arguments that Companion.newInstance writes.
		// A fragment built any other way has them null when this runs.
		String titleText = title;
		h_2.c(titleText);
		String contentText = content;
		h_2.c(contentText);
		return new MessageDialog(context, titleText, contentText);
	}

	@Override
	public void t0(Bundle bundle) {
		// Reads both strings back under the same "title" and "content" keys that newInstance
		// writes. A key that is missing, or missing arguments, leaves the field null.
		super.t0(bundle);
		Bundle titleArgs = t();
		title = titleArgs == null ? null : titleArgs.getString("title");
		Bundle contentArgs = t();
		content = contentArgs == null ? null : contentArgs.getString("content");
	}

	static {
		Companion = new Companion(null);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(f_2 marker) {
			this();
		}

		/**
		 * Both strings are checked by h_2.e before use and stored as fragment arguments, so t0 can
		 * read them again when the fragment is recreated.
		 */
		public final MessageDialogFragment newInstance(String title, String content) {
			h_2.e(title, "title");
			h_2.e(content, "content");
			MessageDialogFragment fragment = new MessageDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("content", content);
			t_2 unit = t_2.a;
			fragment.D1(bundle);
			return fragment;
		}
	}
}
