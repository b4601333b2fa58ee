package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.BaseDialogFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDialogFragment extends BaseDialogFragment {

	public static final Companion Companion;
	private String title;
	private String content;

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		Context context = requireContext();
		Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
		// title and content are only set by onCreate, from arguments that Companion.newInstance writes.
		// A fragment built any other way has them null when this runs.
		String titleText = title;
		Intrinsics.checkNotNull(titleText);
		String contentText = content;
		Intrinsics.checkNotNull(contentText);
		return new MessageDialog(context, titleText, contentText);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Reads both strings back under the same "title" and "content" keys that newInstance
		// writes. A key that is missing, or missing arguments, leaves the field null.
		super.onCreate(bundle);
		Bundle titleArgs = getArguments();
		title = titleArgs == null ? null : titleArgs.getString("title");
		Bundle contentArgs = getArguments();
		content = contentArgs == null ? null : contentArgs.getString("content");
	}

	static {
		Companion = new Companion(null);
	}

	public static MessageDialogFragment newInstance(String title, String content) {
		return Companion.newInstance(title, content);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Both strings are checked before use and stored as fragment arguments, so onCreate can
		 * read them again when the fragment is recreated.
		 */
		public final MessageDialogFragment newInstance(String title, String content) {
			Intrinsics.checkNotNullParameter(title, "title");
			Intrinsics.checkNotNullParameter(content, "content");
			MessageDialogFragment fragment = new MessageDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("content", content);
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
