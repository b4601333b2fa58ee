/*
 * Opens the main activity through TestApp.launch and drives its options menu. showOptionsMenu
 * fills the menu layout, back hides the menu without finishing the activity, and tapping a row
 * passes that row's index to the callback. TestApp.idle runs after each step so the main looper's
 * posted work is done before anything is checked.
 */
package master.app.screentime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import master.app.screentime.modules.main.ScreenTimeMainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void optionsMenuRunsTheChosenRowAndBackClosesItFirst() throws Exception {
        ScreenTimeMainActivity activity = TestApp.launch().get();
        List<Integer> chosen = new ArrayList<>();
        activity.showOptionsMenu(new String[]{"First", "Second"}, index -> {
            chosen.add(index);
            return Unit.INSTANCE;
        }, new Integer[]{0, 1}, "Title");
        TestApp.idle();

        LinearLayout options = activity.findViewById(R.id.layoutMenuOptions);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMenu).getVisibility());
        // title, divider, first, divider, second
        assertEquals("Title", ((TextView) options.getChildAt(0)).getText().toString());
        assertEquals("Second", ((TextView) options.getChildAt(4)).getText().toString());

        activity.onBackPressed();
        TestApp.idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutMenu).getVisibility());
        assertFalse(activity.isFinishing());

        activity.showOptionsMenu(new String[]{"First", "Second"}, index -> {
            chosen.add(index);
            return Unit.INSTANCE;
        }, null, null);
        TestApp.idle();
        // Without a title the children are first, divider, second, so child 2 is the second row
        // and the callback gets index 1.
        options.getChildAt(2).performClick();
        TestApp.idle();
        // Only 1 is recorded, because back closed the first menu without a choice.
        assertEquals(List.of(1), chosen);
    }
}
