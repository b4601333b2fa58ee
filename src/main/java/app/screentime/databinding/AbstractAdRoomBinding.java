/*
 * Declares a view binding for a layout with one frame container, exposed as adRoomLayout, which a
 * subclass passes into the constructor after the base binding setup.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractAdRoomBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adRoomLayout;

    protected AbstractAdRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adRoom
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adRoomLayout = adRoom;
    }

}
