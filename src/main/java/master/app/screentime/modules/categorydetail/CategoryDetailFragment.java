/*
 * Shows usage detail for one category as a daily or weekly view, inside a passcode-protected
 * fragment. onCreate reads the category id, week flag and display name from the arguments. If the
 * id is missing it leaves through navigateUp; otherwise it builds the daily or weekly view model
 * through a factory, registers two action strings and logs an analytics event. onCreateView fills
 * the data binding with the view model, lifecycle owner, fragment, title and an hour-selection
 * listener, and binds an ad slot that onDestroyView releases. onScreenReceived reloads limit data
 * when limits change, and navigateToLimitEditor opens limit setup for this category.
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
import androidx.lifecycle.ViewModelProviders;

import ads2.SpriteAdManager;

import app.categorydetail.BaseCategoryDetailViewModel;
import app.categorydetail.CategoryDailyDetailViewModel;
import app.categorydetail.CategoryDetailFragmentDirections;
import app.categorydetail.CategoryDetailViewModel;
import app.categorydetail.CategoryDetailViewModelFactory;
import app.categorydetail.CategoryDailyDetailViewModelFactory;

import app.screentime.lock.OverlayPermission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.modules.lock.LimitData;

import app.info.Analytics;

import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.AppContext;
import app.PasscodeProtectedFragment;

import app.screentime.databinding.AbstractAdRoomBinding;
import app.screentime.databinding.CategoryDetailFragmentBinding;
import app.screentime.databinding.ScreenTimeDiagramBinding;

public final class CategoryDetailFragment extends PasscodeProtectedFragment {

    /**
     * One helper per fragment instance: bindAd runs in every onCreateView and release in every
     * onDestroyView, so a recreated view rebinds the same helper.
     */
    private final SpriteAdManager adHelper;
    
    /**
     * Set in onCreateView. Each later read re-checks it and throws
     * UninitializedPropertyAccessException if it is still null.
     */
    private CategoryDetailFragmentBinding binding;

    /**
     * Daily or weekly subtype, chosen in onCreate by isWeek. It stays unset when onCreate leaves
     * early because the id is missing.
     */
    private BaseCategoryDetailViewModel viewModel;

    private boolean isWeek;
    private String categoryId;
    
    private String categoryDisplayName;

    /**
     * Holds no members; the static block below creates its one instance when the class loads.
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

    public CategoryDetailFragment() {
        adHelper = new SpriteAdManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here rather than in onDestroy ties the ad's lifetime to the view it was bound
        // into.
        adHelper.release();
    }

    @Override
    protected void onScreenReceived(Intent intent) {
        super.onScreenReceived(intent);

        // getAction is read only for a non-null intent, and areEqual compares null safely. Any
        // other action, such as passcode_unlock, goes only to super.onScreenReceived.
        if (Intrinsics.areEqual((intent == null)?null:intent.getAction(), "app_limit_updated")) {

            viewModel.loadAppLimitData();
        }
    }

    @Override
    protected int getRequestCode() {
        // Returns an R.id navigation action id, not a numeric request code.
        return master.app.screentime.R.id.action_categoryDetailFragment_to_passcodeVerifyFragment3;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // If the arguments or the key are absent, the user is sent back; isWeek, the name and the
        // view model then keep their defaults.
        categoryId = (args == null)?null:args.getString("param_category");
        if (categoryId == null) {

            NavHostFragment.findNavController(this).navigateUp();
            return;
        } else {
            Bundle weekArgs = getArguments();
            // Absent arguments or an absent key give false, which selects the daily view model.
            isWeek = (weekArgs == null)?false:weekArgs.getBoolean("param_is_week", false);
            Bundle nameArgs = getArguments();

            String categoryName = (nameArgs == null) ? null : nameArgs.getString("param_category_name");
            // Once the id is present the name is required, and a missing name throws here.
            Intrinsics.checkNotNull(categoryName);
            Intrinsics.checkNotNullExpressionValue(categoryName, "arguments?.getString(PARAM_CATEGORY_NAME)!!");
            categoryDisplayName = categoryName;

            if (!isWeek) {

                Application application = AppContext.getApplication();
                
                String categoryIdVal = this.categoryId;
                Intrinsics.checkNotNull(categoryIdVal);
                CategoryDailyDetailViewModelFactory factory = new CategoryDailyDetailViewModelFactory(application, categoryIdVal);
                // ViewModelProviders returns the view model already stored for this fragment if
                // there is one, so the factory and its category id apply only when the view model
                // is first created.
                viewModel = ViewModelProviders.of(this, factory).get(CategoryDailyDetailViewModel.class);
            } else {

                Application application = AppContext.getApplication();

                String categoryIdVal = this.categoryId;
                Intrinsics.checkNotNull(categoryIdVal);
                CategoryDetailViewModelFactory factory = new CategoryDetailViewModelFactory(application, categoryIdVal);
                viewModel = ViewModelProviders.of(this, factory)
                        .get(CategoryDetailViewModel.class);
            }

            // app_limit_updated is the same action string that onScreenReceived checks.
            registerActions("app_limit_updated", "passcode_unlock");

            Analytics.Companion.logEvent("open_category_detail");

            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        CategoryDetailFragmentBinding inflated = CategoryDetailFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        binding = inflated;
        // Each block re-reads the field. It was just assigned, so the throwing branches cannot run
        // in this method.
        CategoryDetailFragmentBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.setViewModel(viewModel);
        CategoryDetailFragmentBinding lifecycleBinding = this.binding;
        if (lifecycleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lifecycleBinding = null;
        }
        lifecycleBinding.setLifecycleOwner(getViewLifecycleOwner());
        CategoryDetailFragmentBinding fragmentBinding = this.binding;
        if (fragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentBinding = null;
        }
        fragmentBinding.setFragment(this);
        CategoryDetailFragmentBinding scrollBinding = this.binding;
        if (scrollBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollBinding = null;
        }
        // Gives the scroll view a reference to the usage diagram inside the header binding.
        scrollBinding.scrollView.setUsageDiagramView(scrollBinding.usageHeader.usageDiagram);
        CategoryDetailFragmentBinding titleBinding = this.binding;
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            titleBinding = null;
        }
        titleBinding.setTitle(categoryDisplayName);
        CategoryDetailFragmentBinding headerBinding = this.binding;
        if (headerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            headerBinding = null;
        }
        ScreenTimeDiagramBinding diagramBinding = headerBinding.usageHeader;
        // A touch on the diagram passes an index through SelectedHourListener into selectedHour,
        // which holds -1 until the first touch.
        diagramBinding.usageDiagram.setOnIndexTouchedListener(new SelectedHourListener(diagramBinding));
        diagramBinding.setSelectedHour(-1);
        // The category mode is driven by isWeek, so it is true only on the weekly screen; the app
        // rows open the app for the same range.
        diagramBinding.setCategoryMode(isWeek);
        // headerBinding is the whole fragment binding, so this enables it only on the weekly
        // screen.
        headerBinding.setEnabled(isWeek);

        SpriteAdManager adHelper = this.adHelper;
        CategoryDetailFragmentBinding adHostBinding = binding;

        AbstractAdRoomBinding layoutAdModern;
        if (adHostBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutAdModern = null;
        } else {
            layoutAdModern = adHostBinding.layoutAdModern;
            Intrinsics.checkNotNullExpressionValue(layoutAdModern, "binding.layoutAdModern");
        }

        // The ad is bound into the layoutAdModern container of the current view.
        adHelper.bindAd(layoutAdModern);

        CategoryDetailFragmentBinding rootBinding = this.binding;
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

        // When requestIfNeeded returns true, navigation is skipped and the user stays on this
        // screen.
        if (OverlayPermission.requestIfNeeded(fragmentManager))
            return;

        String categoryIdVal = this.categoryId;
        // categoryId is non-null whenever onCreate completed normally; otherwise this check
        // throws.
        Intrinsics.checkNotNull(categoryIdVal);
        // The first, third and fifth parameters stay at their defaults.
        LimitData limitData = new LimitData(null, categoryIdVal, null, categoryIdVal, false);
        NavDirections directions = CategoryDetailFragmentDirections.Companion.actionToSetupLimit(limitData);
        NavHostFragment.findNavController(this).navigate(directions);
    }

    /**
     * A Kotlin function of one argument, built on Lambda with arity 1, so the diagram can take it
     * as its index callback.
     */
    private static final class SelectedHourListener extends Lambda implements Function1 {
        final ScreenTimeDiagramBinding diagramBinding;

        SelectedHourListener(ScreenTimeDiagramBinding diagramBinding) {
            super(1);
            this.diagramBinding = diagramBinding;
        }

        @Override
        public Object invoke(Object index) {
            // The boxed argument is cast to Number and narrowed to int, so a non-Number argument
            // throws ClassCastException. Unit is returned, as a Kotlin function with no result
            // must.
            this.invoke(((Number)index).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int index) {
            this.diagramBinding.setSelectedHour(index);
        }
    }
}
