/*
 * A ScrollView that passes each touch event to an attached UsageDiagramView before its own scroll
 * handling, so the diagram can react to touches while the page still scrolls. The recoveryScroll
 * flag is only stored and returned here.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public final class TouchableScrollView extends ScrollView {
    private UsageDiagramView usageDiagramView;
    private boolean recoveryScroll;

    public TouchableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public final boolean getRecoveryScroll() {
        return this.recoveryScroll;

    }

    public final UsageDiagramView getUsageDiagramView() {
        return this.usageDiagramView;

    }

    /**
     * The diagram sees each event first. The return value still comes from normal ScrollView
     * handling, so scrolling is not blocked.
     */
    public boolean onTouchEvent(MotionEvent event) {
        UsageDiagramView diagramView = this.usageDiagramView;
        if (diagramView != null) {
            diagramView.handleTouch(event);

        }

        return super.onTouchEvent(event);

    }

    public final void setRecoveryScroll(boolean recoveryScroll) {
        this.recoveryScroll = recoveryScroll;

    }

    public final void setScrollDisabled(boolean disabled) {
    }

    /**
     * Null detaches the diagram, and touches then go only to the scroll view.
     */
    public final void setUsageDiagramView(UsageDiagramView usageDiagramView) {
        this.usageDiagramView = usageDiagramView;

    }
}
