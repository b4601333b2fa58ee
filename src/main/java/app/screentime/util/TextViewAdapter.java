package app.screentime.util;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewAdapter {

    private static boolean textDiffers(CharSequence text1, CharSequence text2) {
        // Null equals only null; a null against any non-null text differs.
        if ((text1 == null) != (text2 == null)) {
            return true;
        }
        if (text1 == null) {
            return false;
        }
        int length = text1.length();
        if (length != text2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (text1.charAt(i) != text2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // The same instance, or null on an already empty view, means nothing changed.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is compared with equals so a change in spans alone still updates the view.
        // Plain text is compared character by character, ignoring any spans on the old text.
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!textDiffers(text, oldText)) {
            return; // Nothing to do:
            // No spans, so we need to check if text differs, and it does not.
        }
        // Only called on a real change, so watchers are not fired for an identical value.
        view.setText(text);
    }
}
