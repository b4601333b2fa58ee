/*
 * A screen where the user picks one or more categories, used both to start a new limit and to edit
 * an existing selection. onCreate builds the adapter, preloads it with any categories passed in
 * arguments and reads whether the screen is in create mode. onCreateView attaches the adapter and
 * feeds it the view model's category list. On confirm, the selection is joined into one
 * comma-separated string and either sent forward to the limit destination or broadcast back before
 * navigating up.
 */
package master.app.screentime.modules.lock.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.BaseFragment;
import app.info.ViewUtils;
import app.lock.choose.CategoryChooseDirections;
import app.lock.choose.CategoryChooseViewModel;
import app.screentime.databinding.CategoryChooseFragmentBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import master.app.screentime.modules.lock.LimitData;

public final class CategoryChooseFragment extends BaseFragment {
    static {
        new Companion(null);
    }

    private CategoryChooseViewModel viewModel;
    private CategoryChooseAdapter categoryListAdapter;
    private boolean createMode;

    private final void returnSelectedCategories() {
        Bundle bundle = new Bundle();

        // The -1 limit joins every entry without truncation, so ["Games", "Social"] becomes
        // "Games,Social".
        bundle.putString("DATA", CollectionsKt.joinToString(categoryListAdapter.getSelectedCategories(), ",", "", "", -1, "...", null));
        // The joined list goes out under the DATA key in a broadcast named category_selected
        // before this screen is popped off the back stack.
        ViewUtils.sendBroadcast("category_selected", bundle);
        NavHostFragment.findNavController(this).navigateUp();
    }

    private static final void updateCategories(CategoryChooseFragment categoryChooseFragment, List list) {
        categoryChooseFragment.categoryListAdapter.setCategories(list);
    }

    private final void submitNewLimit() {
        ArrayList<String> selected = new ArrayList<>();
        selected.addAll(categoryListAdapter.getSelectedCategories());
        String categories = CollectionsKt.joinToString(selected, ",", "", "", -1, "...", null);

        // The joined categories travel as the second LimitData argument into the destination built
        // by CategoryChooseDirections.
        NavHostFragment.findNavController(this).navigate(CategoryChooseDirections.Companion.create(new LimitData(null, categories, null, null, true)));
    }

    public final void navigateBack() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    public final void onConfirmClicked() {
        // With no selection, confirm neither navigates nor broadcasts.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(CategoryChooseViewModel.class);

        categoryListAdapter = new CategoryChooseAdapter(this);

        Bundle arguments = getArguments();
        // Earlier picks arrive as a string array and are added before any row binds, so those
        // categories show as selected on first display.
        String[] selected = arguments == null ? null : arguments.getStringArray("PARAM_SELECTED_CATEGORIES");
        if (selected != null) {
            CollectionsKt.addAll(categoryListAdapter.getSelectedCategories(), selected);
        }

        Bundle modeArguments = getArguments();
        // Missing arguments or a missing flag both select edit mode, which returns the selection
        // rather than creating a limit.
        createMode = modeArguments != null ? modeArguments.getBoolean("PARAM_CREATE_MODE", false) : false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        CategoryChooseFragmentBinding binding = CategoryChooseFragmentBinding.inflate(layoutInflater, viewGroup, false);

        RecyclerView recyclerView = binding.mRecyclerView;
        // Uses the adapter built in onCreate, so this has to run after it.
        recyclerView.setAdapter(categoryListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        binding.setFragment(this);
        // The layout receives createMode through its selected variable.
        binding.setSelected(createMode);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        // Observing with the view's lifecycle owner stops updates when the view is destroyed, and
        // a recreated view registers its own observer.
        viewModel.getCategories().observe(getViewLifecycleOwner(), list -> updateCategories(this, list));
        return binding.getRoot();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
