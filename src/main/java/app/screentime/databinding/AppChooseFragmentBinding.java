/*
 * Holds the views and variables of the app-chooser layout for a subclass that implements the three
 * setters. The constructor keeps the list and the next and back text views as public fields. The
 * getters return whatever a setter last stored, which is null or false before any call. The
 * inflate methods build the binding from R.layout.fragment_choose_app.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.choose.AppListViewModel;
import master.app.screentime.R;
import master.app.screentime.modules.lock.choose.AppChooseFragment;

public abstract class AppChooseFragmentBinding extends ViewDataBinding {

    /**
     * Protected so that the implementing subclass's setters can write them; the getters below only
     * read them.
     */
    protected AppChooseFragment fragment;
    protected boolean loading;
    protected AppListViewModel viewModel;
    public final RecyclerView appList;
    public final TextView nextButton;
    public final TextView backButton;

    protected AppChooseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView nextButton, TextView backButton, RecyclerView listView,
        TextView titleChooseApp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.appList = listView;
    }

    public abstract void setFragment(AppChooseFragment fragment);
    public abstract void setLoading(boolean loading);
    public abstract void setViewModel(AppListViewModel viewModel);

    public AppChooseFragment getFragment() {
        return fragment;
    }

    public boolean getLoading() {
        return loading;
    }

    public AppListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses DataBindingUtil's default binding component, so callers need not pass one. Both
     * overloads end in inflateInternal with the same layout id.
     */
    public static AppChooseFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppChooseFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _component) {
        return inflateInternal(inflater, R.layout.fragment_choose_app, root, attachToRoot, _component);
    }

}
