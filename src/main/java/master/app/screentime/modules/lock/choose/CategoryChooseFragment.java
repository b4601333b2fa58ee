package master.app.screentime.modules.lock.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.BaseFragment;
import app.info.ViewUtils;
import app.lock.choose.CategoryChooseDirections;
import app.lock.choose.CategoryChooseViewModel;
import app.screentime.databinding.CategoryChooseFragmentBinding;

import java.util.ArrayList;
import java.util.List;

import master.app.screentime.modules.lock.LimitData;

/**
 * Picks one or more categories. In create mode the choice opens a new limit; otherwise it goes
 * back to the caller as a broadcast.
 */
public final class CategoryChooseFragment extends BaseFragment {
    static {
        // Runs once, when the class is loaded.
        new Companion(null);
    }

    private CategoryChooseViewModel viewModel;
    private CategoryChooseAdapter categoryListAdapter;
    private boolean createMode;

    /**
     * Sends the selection as the "DATA" string of a "category_selected" broadcast, then navigates
     * away from this screen.
     */
    private final void returnSelectedCategories() {
        Bundle bundle = new Bundle();

        bundle.putString("DATA", x5.h_2.y(categoryListAdapter.getSelectedCategories(), ",", null, null, 0, null, null, 62, null));
        ViewUtils.sendBroadcast("category_selected", bundle);
        x0.a_2.a(this).o();
    }

    private static final void updateCategories(CategoryChooseFragment categoryChooseFragment, List list) {
        CategoryChooseAdapter categoryChooseAdapter = categoryChooseFragment.categoryListAdapter;
        categoryChooseAdapter.setCategories(list);
    }

    private final void submitNewLimit() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(categoryListAdapter.getSelectedCategories());
        String categories = x5.h_2.y(arrayList, ",", null, null, 0, null, null, 62, null);

        // Only the categories string and the true flag are given here; the other LimitData fields
        // are passed as null.
        x0.a_2.a(this).m(CategoryChooseDirections.Companion.actionCreateLimit(new LimitData(null, categories, null, null, true, 13, null)));
    }

    public final void navigateBack() {
        x0.a_2.a(this).o();
    }

    public final void onConfirmClicked() {
        // An empty selection makes the tap do nothing, so neither path below is ever reached with
        // no categories.
        if (categoryListAdapter.getSelectedCategories().size() == 0) {
            return;
        }
        if (createMode) {
            submitNewLimit();
        } else {
            returnSelectedCategories();
        }
    }

    @Override
    public void t0(Bundle savedInstanceState) {
        super.t0(savedInstanceState);

        ViewModel model = ViewModelProviders.of(this).get(CategoryChooseViewModel.class);
        viewModel = (CategoryChooseViewModel) model;

        categoryListAdapter = new CategoryChooseAdapter(this);

        // Categories chosen earlier are put into the adapter before its view exists, so the first
        // bind already shows them as selected.
        Bundle bundle = t();
        String[] stringArray = bundle == null ? null : bundle.getStringArray("PARAM_SELECTED_CATEGORIES");
        if (stringArray != null) {
            x5.h_2.n(categoryListAdapter.getSelectedCategories(), stringArray);
        }

        Bundle bundle2 = t();
        // With no arguments, or no flag in them, create mode is off.
        createMode = bundle2 != null ? bundle2.getBoolean("PARAM_CREATE_MODE", false) : false;
    }

    @Override
    public View x0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        CategoryChooseFragmentBinding binding = CategoryChooseFragmentBinding.inflate(layoutInflater, viewGroup, false);

        RecyclerView recyclerView = binding.mRecyclerView;
        // Uses the adapter built in t0, so this has to run after it.
        recyclerView.setAdapter(categoryListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        recyclerView.setHasFixedSize(true);
        binding.setFragment(this);
        binding.setSelected(createMode);
        binding.N(Y());
        binding.setViewModel(viewModel);
        // Each list from the view model replaces the adapter's whole contents.
        viewModel.getCategories().g(Y(), list -> updateCategories(this, list));
        return binding.w();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(i6.f_2 marker) {
            this();
        }
    }
}
