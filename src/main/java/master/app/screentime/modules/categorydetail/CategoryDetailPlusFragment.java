/*
 * Shows the plus variant of a category's detail, daily or weekly, with a selected index taken from
 * param_date_in_number, inside a passcode-protected fragment. onCreate reads the category id, week
 * flag, index and display name. If the id is missing it leaves through navigateUp; otherwise it
 * builds the daily or weekly plus view model through a factory that also receives the index.
 * onCreateView fills the data binding with the view model, lifecycle owner, fragment, name, index
 * and week flag, and binds an ad slot that onDestroyView releases. onScreenReceived reloads limit
 * data when limits change, and navigateToLimitEditor opens limit setup.
 */
package master.app.screentime.modules.categorydetail;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import ads2.SpriteAdManager;

import app.categorydetail.BaseCategoryDetailPlusViewModel;
import app.categorydetail.CategoryDailyDetailPlusViewModel;
import app.categorydetail.CategoryDetailPlusFragmentDirections;
import app.categorydetail.CategoryWeeklyDetailPlusViewModelFactory;
import app.categorydetail.CategoryDailyDetailPlusViewModelFactory;
import app.categorydetail.CategoryWeeklyDetailPlusViewModel;

import app.screentime.lock.OverlayPermission;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.modules.lock.LimitData;

import app.info.Analytics;

import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.AppContext;
import app.PasscodeProtectedFragment;

import app.screentime.databinding.AbstractAdRoomBinding;
import app.screentime.databinding.AbstractCategoryDetailPlusBinding;

public final class CategoryDetailPlusFragment extends PasscodeProtectedFragment {

    /**
     * Bound in every onCreateView and released in every onDestroyView of the same fragment
     * instance.
     */
    private final SpriteAdManager adHelper;

    /**
     * Set in onCreateView; a later read throws UninitializedPropertyAccessException if it is still
     * null.
     */
    private AbstractCategoryDetailPlusBinding binding;

    /**
     * The daily or weekly plus view model, chosen by isWeek. It stays unset when onCreate leaves
     * early.
     */
    private BaseCategoryDetailPlusViewModel viewModel;

    private boolean isWeek;
    private String categoryId;

    private String categoryDisplayName;

    /**
     * Holds no members; the static block creates its one instance at class load.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    public CategoryDetailPlusFragment() {
        this.adHelper = new SpriteAdManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad is released together with the view it was bound into.
        adHelper.release();
    }

    @Override
    protected void onScreenReceived(Intent intent) {
        super.onScreenReceived(intent);

        // The action check is null-safe. Only app_limit_updated reloads limits; other actions go
        // only to super.onScreenReceived.
        if (Intrinsics.areEqual((intent == null)?null:intent.getAction(), "app_limit_updated")) {

            viewModel.loadAppLimitData();
        }
    }

    @Override
    protected int getRequestCode() {
        return master.app.screentime.R.id.action_categoryDetailPlusFragment_to_passcodeVerifyFragment5;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle args = getArguments();
        // Without an id the screen leaves at once, and isWeek, the name, the index and the view
        // model keep their defaults.
        categoryId = (args == null)?null:args.getString("param_category");
        if (categoryId == null) {

            NavHostFragment.findNavController(this).navigateUp();
            return;
        } else {
            Bundle weekArgs = getArguments();
            isWeek = (weekArgs == null)?false:weekArgs.getBoolean("param_is_week", false);
            // Read through requireArguments() rather than getArguments(). A missing key yields 0, as Bundle.getInt does.
            int selectedIndex = requireArguments().getInt("param_date_in_number");
            Bundle nameArgs = getArguments();
            String categoryName = (nameArgs == null)?null:nameArgs.getString("param_category_name");
            // A present id with a missing name throws here.
            Intrinsics.checkNotNull(categoryName);

            Intrinsics.checkNotNullExpressionValue(categoryName, "arguments?.getString(PARAM_CATEGORY_NAME)!!");
            categoryDisplayName = categoryName;
            if (!isWeek) {

                Application application = AppContext.getApplication();

                String categoryIdVal = this.categoryId;
                Intrinsics.checkNotNull(categoryIdVal);

                // The selected index reaches both factories. ViewModelProvider reuses a view model
                // already stored for this fragment, so the id and index count only when it is
                // first created.
                CategoryDailyDetailPlusViewModelFactory factory = new CategoryDailyDetailPlusViewModelFactory(application, categoryIdVal, selectedIndex);
                viewModel = new ViewModelProvider(this, factory)
                        .get(CategoryDailyDetailPlusViewModel.class);
            } else {

                Application application = AppContext.getApplication();

                String categoryIdVal = this.categoryId;
                Intrinsics.checkNotNull(categoryIdVal);

                CategoryWeeklyDetailPlusViewModelFactory factory = new CategoryWeeklyDetailPlusViewModelFactory(application, categoryIdVal, selectedIndex);
                viewModel = new ViewModelProvider(this, factory)
                            .get(CategoryWeeklyDetailPlusViewModel.class);
            }

            // app_limit_updated matches the action handled in onScreenReceived.
            registerActions("app_limit_updated", "passcode_unlock");

            Analytics.Companion.logEvent("open_category_detail");

            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        AbstractCategoryDetailPlusBinding inflated = AbstractCategoryDetailPlusBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        binding = inflated;
        // Each block re-reads the field that was just assigned, so the throwing branches do not
        // run in this method.
        AbstractCategoryDetailPlusBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.setCategoryDetail(viewModel);
        AbstractCategoryDetailPlusBinding lifecycleBinding = this.binding;
        if (lifecycleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lifecycleBinding = null;
        }
        lifecycleBinding.setLifecycleOwner(getViewLifecycleOwner());
        AbstractCategoryDetailPlusBinding fragmentBinding = this.binding;
        if (fragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentBinding = null;
        }
        fragmentBinding.setFragment(this);

        AbstractCategoryDetailPlusBinding nameBinding = this.binding;
        if (nameBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            nameBinding = null;
        }
        nameBinding.setCategoryName(categoryDisplayName);
        AbstractCategoryDetailPlusBinding indexBinding = this.binding;
        if (indexBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            indexBinding = null;
        }
        // Read from the arguments again rather than from a field; a missing key again gives 0, the
        // same index the factory received.
        indexBinding.setSelectedIndex(requireArguments().getInt("param_date_in_number"));
        AbstractCategoryDetailPlusBinding selectedBinding = this.binding;
        if (selectedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            selectedBinding = null;
        }
        // Both selected and the report binding's enabled state follow isWeek, so both are true
        // only on the weekly screen.
        selectedBinding.setSelected(isWeek);
        AbstractCategoryDetailPlusBinding reportHostBinding = this.binding;
        if (reportHostBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            reportHostBinding = null;
        }

        reportHostBinding.reportBinding.setEnabled(isWeek);

        SpriteAdManager adHelper = this.adHelper;
        AbstractCategoryDetailPlusBinding adHostBinding = this.binding;

        AbstractAdRoomBinding layoutAdModern;
        if (adHostBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutAdModern = null;
        } else {
            // Here the ad slot is adBinding, where CategoryDetailFragment uses layoutAdModern.
            layoutAdModern = adHostBinding.adBinding;
            Intrinsics.checkNotNullExpressionValue(layoutAdModern, "binding.adBinding");
        }

        adHelper.bindAd(layoutAdModern);

        AbstractCategoryDetailPlusBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rootBinding = null;
        }
        return rootBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final void navigateUp() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    public final void navigateToLimitEditor() {

        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");

        // When requestIfNeeded returns true, navigation to limit setup is skipped.
        if (OverlayPermission.requestIfNeeded(fragmentManager))

            return;

        String categoryIdVal = this.categoryId;
        // categoryId is non-null once onCreate has finished normally; otherwise this check throws.
        Intrinsics.checkNotNull(categoryIdVal);
        // The first, third and fifth parameters stay at their defaults.
        LimitData limitData = new LimitData(null, categoryIdVal, null, categoryIdVal, false);
        NavDirections directions = CategoryDetailPlusFragmentDirections.Companion.actionToSetupLimit(limitData);
        NavHostFragment.findNavController(this).navigate(directions);
    }
}
