/*
 * Runs the app in Robolectric, optionally switches to another tab, and prints the visible view
 * tree depth first.
 */
package master.app.screentime;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host: starts the app in Robolectric from its launcher, as Android would, and prints the
 * visible screen as text (each shown view's text and checked state). -Dtab=0|1|2 picks the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Activity activity = TestApp.launch().get();
        RadioGroup tabs = activity.findViewById(R.id.radioGroupTabs);
        // The "tab" system property defaults to 0. It indexes the RadioGroup's children, and
        // checking that child switches the tab.
        tabs.check(tabs.getChildAt(Integer.getInteger("tab", 0)).getId());
        // Idling lets the tab switch finish before the tree is read.
        TestApp.idle();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        // CompoundButton is tested before TextView because it is one; the other order would print
        // a checkbox as plain text.
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            line = (button.isChecked() ? "[x] " : "[ ] ") + button.getText();
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line = ((TextView) view).getText().toString();
        }
        if (line != null) {
            System.out.println(indent + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Only a view that printed a line deepens the indent, so layout-only groups add no
                // nesting.
                print(group.getChildAt(i), line != null ? indent + "  " : indent);
            }
        }
    }
}
