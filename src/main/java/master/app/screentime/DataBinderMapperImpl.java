/*
 * Maps this app's data-binding layouts to their generated binding classes. layoutIds turns an
 * R.layout id into a local index from 1 to 43. getDataBinder switches on that index, checks that
 * the root view's tag equals the one string written for that layout and constructs the binding; it
 * throws on a missing or wrong tag and returns null for layouts it does not hold. getLayoutId goes
 * the other way, from tag string to R.layout id, and convertBrIdToString turns a bindable property
 * id into its name. collectDependencies names the androidx base adapters mapper as the one other
 * mapper this one depends on.
 */
package master.app.screentime;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.screentime.databinding.FragmentLimitListExBindingImpl;
import app.screentime.databinding.ItemAppBindingImpl;
import app.screentime.databinding.DialogFeedbackRatingBindingImpl;
import app.screentime.databinding.FragmentLimitTimeBindingImpl;
import app.screentime.databinding.AppLimitBigItemBindingImpl;
import app.screentime.databinding.AppLimitsBindingImpl;
import app.screentime.databinding.FragmentLockBindingImpl;
import app.screentime.databinding.ItemSwitchAppLimitBinding;
import app.screentime.databinding.LayoutNumberKeyboardBindingImpl;
import app.screentime.databinding.DialogRatingBinding;
import app.screentime.databinding.FragmentSetPasscodeBinding;
import app.screentime.databinding.ItemChooseCategoryBindingImpl;
import app.screentime.databinding.LayoutTimeSetupBinding;
import app.screentime.databinding.DialogScreenTimeBindingImpl;
import app.screentime.databinding.FragmentPlusBaseBinding;
import app.screentime.databinding.ItemDailyDiagramBinding;
import app.screentime.databinding.FragmentAlwaysAllowedBinding;
import app.screentime.databinding.FragmentPlusMainBindingImpl;
import app.screentime.databinding.AppItemBindingImpl;
import app.screentime.databinding.FragmentAppDetailBindingImpl;
import app.screentime.databinding.FragmentPrivacyPolicyBindingImpl;
import app.screentime.databinding.ScreenTimeSetupItemBinding;
import app.screentime.databinding.FragmentAppDetailPlusBindingImpl;
import app.screentime.databinding.FragmentScreenTimeBinding;
import app.screentime.databinding.IncludeUsageDiagramBinding;
import app.screentime.databinding.FragmentCategoryDetailBinding;
import app.screentime.databinding.ScreenTimePlusBindingImpl;
import app.screentime.databinding.AdRoomBindingImpl;
import app.screentime.databinding.CategoryDetailPlusBindingImpl;
import app.screentime.databinding.SettingFragmentBindingImpl;
import app.screentime.databinding.AppDetailHeaderBindingImpl;
import app.screentime.databinding.AppChooseFragmentBindingImpl;
import app.screentime.databinding.PasscodeVerifyFragmentBindingImpl;
import app.screentime.databinding.AppDetailHeaderPlusBindingImpl;
import app.screentime.databinding.CategoryChooseFragmentBindingImpl;
import app.screentime.databinding.ItemAddLimitBindingImpl;
import app.screentime.databinding.FragmentCustomizeDayBindingImpl;
import app.screentime.databinding.ScreenTimeDiagramBindingImpl;
import app.screentime.databinding.ItemAlwaysAllowedAppBindingImpl;
import app.screentime.databinding.LayoutDailyReportDetailPlusBinding;
import app.screentime.databinding.LayoutDailyReportPlusBindingImpl;
import app.screentime.databinding.FragmentLimitListBinding;

/**
 * Holds no instance fields; every table is static, so all instances share one set of lookups.
 * layoutIds is filled when this class loads, and the two nested tables only when they are first
 * read.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

	/**
	 * Local indices 1 to 43 are used only as switch keys. Each is put for its layout in the static
	 * block. They must stay above zero, because SparseIntArray.get returns 0
	 * for an absent key and 0 means "not ours".
	 */
	private static final int LAYOUT_DIALOGFEEDBACKRATING = 1;
	/**
	 * dialog_loading, the layout MessageDialog inflates through DialogLoadingBinding, has this
	 * index; its case names DialogLoadingBindingImpl with its full package because that class is
	 * not imported.
	 */
	private static final int LAYOUT_DIALOGLOADING = 2;
	private static final int LAYOUT_DIALOGRATENOW = 3;
	private static final int LAYOUT_DIALOGSCREENTIME = 4;
	/**
	 * Indices follow the ASCII order of the layout names, dialog_ first, then fragment_, item_ and
	 * layout_, so the constants, the puts, the switch cases and InnerLayoutIdLookup all list the
	 * layouts in the same order.
	 */
	private static final int LAYOUT_FRAGMENTALWAYSALLOWED = 5;
	private static final int LAYOUT_FRAGMENTAPPDETAIL = 6;
	private static final int LAYOUT_FRAGMENTAPPDETAILPLUS = 7;
	private static final int LAYOUT_FRAGMENTCATEGORYDETAIL = 8;
	private static final int LAYOUT_FRAGMENTCATEGORYDETAILPLUS = 9;
	private static final int LAYOUT_FRAGMENTCHOOSEAPP = 10;
	private static final int LAYOUT_FRAGMENTCHOOSECATEGORY = 11;
	private static final int LAYOUT_FRAGMENTCUSTOMIZEDAY = 12;
	private static final int LAYOUT_FRAGMENTLIMITLIST = 13;
	private static final int LAYOUT_FRAGMENTLIMITLISTEX = 14;
	private static final int LAYOUT_FRAGMENTLIMITTIME = 15;
	private static final int LAYOUT_FRAGMENTLOCK = 16;
	private static final int LAYOUT_FRAGMENTPASSCODE = 17;
	private static final int LAYOUT_FRAGMENTPLUSBASE = 18;
	private static final int LAYOUT_FRAGMENTPLUSMAIN = 19;
	private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 20;
	private static final int LAYOUT_FRAGMENTSCREENTIME = 21;
	private static final int LAYOUT_FRAGMENTSCREENTIMEPLUS = 22;
	private static final int LAYOUT_FRAGMENTSETTINGS = 23;
	private static final int LAYOUT_FRAGMENTVERIFYPASSCODE = 24;
	private static final int LAYOUT_ITEMADDLIMIT = 25;
	private static final int LAYOUT_ITEMALWAYSALLOWEDAPP = 26;
	private static final int LAYOUT_ITEMAPP = 27;
	private static final int LAYOUT_ITEMAPPLIMITBIG = 28;
	private static final int LAYOUT_ITEMAPPLIMITSWITCH = 29;
	private static final int LAYOUT_ITEMCHOOSECATEGORY = 30;
	private static final int LAYOUT_ITEMDAILYDIAGRAM = 31;
	private static final int LAYOUT_ITEMMOSTUSEDAPP = 32;
	private static final int LAYOUT_ITEMTIMESETUP = 33;
	private static final int LAYOUT_ITEMWEEKLYDIAGRAM = 34;
	private static final int LAYOUT_LAYOUTADMODERN = 35;
	private static final int LAYOUT_LAYOUTAPPINFO = 36;
	private static final int LAYOUT_LAYOUTAPPINFOPLUS = 37;
	private static final int LAYOUT_LAYOUTDAILYREPORT = 38;
	private static final int LAYOUT_LAYOUTDAILYREPORTDETAILPLUS = 39;
	private static final int LAYOUT_LAYOUTDAILYREPORTPLUS = 40;
	private static final int LAYOUT_LAYOUTLIMITS = 41;
	private static final int LAYOUT_LAYOUTNUMBERKEYBOARD = 42;
	/**
	 * 43 is the highest index and equals the capacity given to layoutIds and InnerLayoutIdLookup.
	 * A new layout needs a new index here, a put in the static block, a case in getDataBinder and
	 * a tag entry in InnerLayoutIdLookup; leaving out any one makes one of the lookups miss that
	 * layout.
	 */
	private static final int LAYOUT_LAYOUTTIMESETUP = 43;

	/**
	 * Keyed by R.layout resource id, whose int value is fixed by the resource build and not by
	 * this class; both getDataBinder overloads read it to decide whether a layout is theirs.
	 */
	private static final SparseIntArray layoutIds;

	static {
		// Capacity 43 is the number of puts that follow. Each R.layout id must appear once, since
		// a repeated key keeps only its last value; for example dialog_feedback_rating is stored
		// with value 1, which getDataBinder later reads back for that id.
		layoutIds = new SparseIntArray(43);
		layoutIds.put(R.layout.dialog_feedback_rating, LAYOUT_DIALOGFEEDBACKRATING);
		layoutIds.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
		layoutIds.put(R.layout.dialog_rate_now, LAYOUT_DIALOGRATENOW);
		layoutIds.put(R.layout.dialog_screen_time, LAYOUT_DIALOGSCREENTIME);
		layoutIds.put(R.layout.fragment_always_allowed, LAYOUT_FRAGMENTALWAYSALLOWED);
		layoutIds.put(R.layout.fragment_app_detail, LAYOUT_FRAGMENTAPPDETAIL);
		layoutIds.put(R.layout.fragment_app_detail_plus, LAYOUT_FRAGMENTAPPDETAILPLUS);
		layoutIds.put(R.layout.fragment_category_detail, LAYOUT_FRAGMENTCATEGORYDETAIL);
		layoutIds.put(R.layout.fragment_category_detail_plus, LAYOUT_FRAGMENTCATEGORYDETAILPLUS);
		layoutIds.put(R.layout.fragment_choose_app, LAYOUT_FRAGMENTCHOOSEAPP);
		layoutIds.put(R.layout.fragment_choose_category, LAYOUT_FRAGMENTCHOOSECATEGORY);
		layoutIds.put(R.layout.fragment_customize_day, LAYOUT_FRAGMENTCUSTOMIZEDAY);
		layoutIds.put(R.layout.fragment_limit_list, LAYOUT_FRAGMENTLIMITLIST);
		layoutIds.put(R.layout.fragment_limit_list_ex, LAYOUT_FRAGMENTLIMITLISTEX);
		layoutIds.put(R.layout.fragment_limit_time, LAYOUT_FRAGMENTLIMITTIME);
		layoutIds.put(R.layout.fragment_lock, LAYOUT_FRAGMENTLOCK);
		layoutIds.put(R.layout.fragment_passcode, LAYOUT_FRAGMENTPASSCODE);
		layoutIds.put(R.layout.fragment_plus_base, LAYOUT_FRAGMENTPLUSBASE);
		layoutIds.put(R.layout.fragment_plus_main, LAYOUT_FRAGMENTPLUSMAIN);
		layoutIds.put(R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
		layoutIds.put(R.layout.fragment_screen_time, LAYOUT_FRAGMENTSCREENTIME);
		layoutIds.put(R.layout.fragment_screen_time_plus, LAYOUT_FRAGMENTSCREENTIMEPLUS);
		layoutIds.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
		layoutIds.put(R.layout.fragment_verify_passcode, LAYOUT_FRAGMENTVERIFYPASSCODE);
		layoutIds.put(R.layout.item_add_limit, LAYOUT_ITEMADDLIMIT);
		layoutIds.put(R.layout.item_always_allowed_app, LAYOUT_ITEMALWAYSALLOWEDAPP);
		layoutIds.put(R.layout.item_app, LAYOUT_ITEMAPP);
		layoutIds.put(R.layout.item_app_limit_big, LAYOUT_ITEMAPPLIMITBIG);
		layoutIds.put(R.layout.item_app_limit_switch, LAYOUT_ITEMAPPLIMITSWITCH);
		layoutIds.put(R.layout.item_choose_category, LAYOUT_ITEMCHOOSECATEGORY);
		layoutIds.put(R.layout.item_daily_diagram, LAYOUT_ITEMDAILYDIAGRAM);
		layoutIds.put(R.layout.item_most_used_app, LAYOUT_ITEMMOSTUSEDAPP);
		layoutIds.put(R.layout.item_time_setup, LAYOUT_ITEMTIMESETUP);
		layoutIds.put(R.layout.item_weekly_diagram, LAYOUT_ITEMWEEKLYDIAGRAM);
		layoutIds.put(R.layout.layout_ad_modern, LAYOUT_LAYOUTADMODERN);
		layoutIds.put(R.layout.layout_app_info, LAYOUT_LAYOUTAPPINFO);
		layoutIds.put(R.layout.layout_app_info_plus, LAYOUT_LAYOUTAPPINFOPLUS);
		layoutIds.put(R.layout.layout_daily_report, LAYOUT_LAYOUTDAILYREPORT);
		layoutIds.put(R.layout.layout_daily_report_detail_plus, LAYOUT_LAYOUTDAILYREPORTDETAILPLUS);
		layoutIds.put(R.layout.layout_daily_report_plus, LAYOUT_LAYOUTDAILYREPORTPLUS);
		layoutIds.put(R.layout.layout_limits, LAYOUT_LAYOUTLIMITS);
		layoutIds.put(R.layout.layout_number_keyboard, LAYOUT_LAYOUTNUMBERKEYBOARD);
		layoutIds.put(R.layout.layout_time_setup, LAYOUT_LAYOUTTIMESETUP);
	}

	/**
	 * Returns a new one-element list, holding a new androidx base adapters mapper, on each call.
	 */
	@Override
	public List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		// Worked case: with R.layout.item_app this reads 27 and leads to the LAYOUT_ITEMAPP case,
		// which returns ItemAppBindingImpl if the root is tagged "layout/item_app_0"; an id never
		// put in layoutIds reads 0, skips the whole block and reaches the final return null.
		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0) {
			// Only the root view passed in is checked, and a mapped layout whose root has no tag
			// throws RuntimeException before any case runs.
			final Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			// Each of the 43 indices has a case, and every case either returns a binding or throws
			// IllegalArgumentException carrying the received tag, so for a mapped layout with a
			// tagged root this switch never falls through to null. Tags are compared with equals
			// called on the string literal, so a tag of another type just fails the match.
			switch (localizedLayoutId) {
				case LAYOUT_DIALOGFEEDBACKRATING: {
					if ("layout/dialog_feedback_rating_0".equals(tag)) {
						// In every case the accepted tag is the layout name between "layout/" and
						// "_0"; any other string, including another layout's tag, goes to the
						// throw below.
						return new DialogFeedbackRatingBindingImpl(bindingComponent, view);
					}
					// For example a root tagged "layout/item_app_0" passed with
					// R.layout.dialog_feedback_rating reaches this line and fails with that tag
					// quoted in the message.
					throw new IllegalArgumentException("The tag for dialog_feedback_rating is invalid. Received: " + tag);
				}
				case LAYOUT_DIALOGLOADING: {
					if ("layout/dialog_loading_0".equals(tag)) {
						// Written with its full package, since DialogLoadingBindingImpl is the one
						// binding class built here that the imports do not list.
						return new app.screentime.databinding.DialogLoadingBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
				}
				case LAYOUT_DIALOGRATENOW: {
					if ("layout/dialog_rate_now_0".equals(tag)) {
						// dialog_rate_now yields DialogRatingBinding, a class whose name shares
						// only the word Dialog with the layout and has no Impl suffix.
						return new DialogRatingBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for dialog_rate_now is invalid. Received: " + tag);
				}
				case LAYOUT_DIALOGSCREENTIME: {
					if ("layout/dialog_screen_time_0".equals(tag)) {
						return new DialogScreenTimeBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for dialog_screen_time is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTALWAYSALLOWED: {
					if ("layout/fragment_always_allowed_0".equals(tag)) {
						// fragment_always_allowed yields FragmentAlwaysAllowedBinding itself
						// rather than an Impl class, so that class must take a
						// DataBindingComponent and a View in its constructor.
						return new FragmentAlwaysAllowedBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_always_allowed is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTAPPDETAIL: {
					if ("layout/fragment_app_detail_0".equals(tag)) {
						return new FragmentAppDetailBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_app_detail is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTAPPDETAILPLUS: {
					if ("layout/fragment_app_detail_plus_0".equals(tag)) {
						// fragment_app_detail_plus builds FragmentAppDetailPlusBindingImpl, while
						// layout_app_info_plus builds AppDetailHeaderPlusBindingImpl.
						return new FragmentAppDetailPlusBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_app_detail_plus is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTCATEGORYDETAIL: {
					if ("layout/fragment_category_detail_0".equals(tag)) {
						// fragment_category_detail yields FragmentCategoryDetailBinding without an
						// Impl suffix, while its plus variant next yields
						// CategoryDetailPlusBindingImpl, whose name also drops the Fragment
						// prefix.
						return new FragmentCategoryDetailBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_category_detail is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTCATEGORYDETAILPLUS: {
					if ("layout/fragment_category_detail_plus_0".equals(tag)) {
						return new CategoryDetailPlusBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_category_detail_plus is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTCHOOSEAPP: {
					if ("layout/fragment_choose_app_0".equals(tag)) {
						// fragment_choose_app yields AppChooseFragmentBindingImpl, and
						// fragment_choose_category next yields CategoryChooseFragmentBindingImpl;
						// both reorder the words of the layout name.
						return new AppChooseFragmentBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_choose_app is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTCHOOSECATEGORY: {
					if ("layout/fragment_choose_category_0".equals(tag)) {
						return new CategoryChooseFragmentBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_choose_category is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTCUSTOMIZEDAY: {
					if ("layout/fragment_customize_day_0".equals(tag)) {
						return new FragmentCustomizeDayBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_customize_day is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTLIMITLIST: {
					if ("layout/fragment_limit_list_0".equals(tag)) {
						// fragment_limit_list yields FragmentLimitListBinding without Impl, while
						// fragment_limit_list_ex next yields FragmentLimitListExBindingImpl.
						return new FragmentLimitListBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_limit_list is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTLIMITLISTEX: {
					if ("layout/fragment_limit_list_ex_0".equals(tag)) {
						return new FragmentLimitListExBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_limit_list_ex is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTLIMITTIME: {
					if ("layout/fragment_limit_time_0".equals(tag)) {
						return new FragmentLimitTimeBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_limit_time is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTLOCK: {
					if ("layout/fragment_lock_0".equals(tag)) {
						return new FragmentLockBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_lock is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTPASSCODE: {
					if ("layout/fragment_passcode_0".equals(tag)) {
						// fragment_passcode yields FragmentSetPasscodeBinding, while
						// fragment_verify_passcode yields PasscodeVerifyFragmentBindingImpl; the
						// two passcode layouts share no binding class.
						return new FragmentSetPasscodeBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_passcode is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTPLUSBASE: {
					if ("layout/fragment_plus_base_0".equals(tag)) {
						// fragment_plus_base yields FragmentPlusBaseBinding without Impl, whereas
						// fragment_plus_main next yields FragmentPlusMainBindingImpl.
						return new FragmentPlusBaseBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_plus_base is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTPLUSMAIN: {
					if ("layout/fragment_plus_main_0".equals(tag)) {
						return new FragmentPlusMainBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_plus_main is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTPRIVACYPOLICY: {
					if ("layout/fragment_privacy_policy_0".equals(tag)) {
						return new FragmentPrivacyPolicyBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTSCREENTIME: {
					if ("layout/fragment_screen_time_0".equals(tag)) {
						// fragment_screen_time builds FragmentScreenTimeBinding, while
						// layout_daily_report builds ScreenTimeDiagramBindingImpl.
						return new FragmentScreenTimeBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_screen_time is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTSCREENTIMEPLUS: {
					if ("layout/fragment_screen_time_plus_0".equals(tag)) {
						// fragment_screen_time_plus yields ScreenTimePlusBindingImpl, without the
						// Fragment prefix.
						return new ScreenTimePlusBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_screen_time_plus is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTSETTINGS: {
					if ("layout/fragment_settings_0".equals(tag)) {
						// fragment_settings yields SettingFragmentBindingImpl, with Setting in the
						// singular and Fragment moved to the end.
						return new SettingFragmentBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTVERIFYPASSCODE: {
					if ("layout/fragment_verify_passcode_0".equals(tag)) {
						return new PasscodeVerifyFragmentBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_verify_passcode is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMADDLIMIT: {
					if ("layout/item_add_limit_0".equals(tag)) {
						return new ItemAddLimitBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_add_limit is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMALWAYSALLOWEDAPP: {
					if ("layout/item_always_allowed_app_0".equals(tag)) {
						return new ItemAlwaysAllowedAppBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_always_allowed_app is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMAPP: {
					if ("layout/item_app_0".equals(tag)) {
						return new ItemAppBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_app is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMAPPLIMITBIG: {
					if ("layout/item_app_limit_big_0".equals(tag)) {
						// item_app_limit_big yields AppLimitBigItemBindingImpl, and
						// item_app_limit_switch next yields ItemSwitchAppLimitBinding; the two
						// limit items follow different naming.
						return new AppLimitBigItemBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_app_limit_big is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMAPPLIMITSWITCH: {
					if ("layout/item_app_limit_switch_0".equals(tag)) {
						return new ItemSwitchAppLimitBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_app_limit_switch is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMCHOOSECATEGORY: {
					if ("layout/item_choose_category_0".equals(tag)) {
						return new ItemChooseCategoryBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_choose_category is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMDAILYDIAGRAM: {
					if ("layout/item_daily_diagram_0".equals(tag)) {
						return new ItemDailyDiagramBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_daily_diagram is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMMOSTUSEDAPP: {
					if ("layout/item_most_used_app_0".equals(tag)) {
						// item_most_used_app yields AppItemBindingImpl, which differs from the
						// ItemAppBindingImpl built for item_app.
						return new AppItemBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_most_used_app is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMTIMESETUP: {
					if ("layout/item_time_setup_0".equals(tag)) {
						// item_time_setup yields ScreenTimeSetupItemBinding, while
						// layout_time_setup at the end of the switch yields
						// LayoutTimeSetupBinding.
						return new ScreenTimeSetupItemBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_time_setup is invalid. Received: " + tag);
				}
				case LAYOUT_ITEMWEEKLYDIAGRAM: {
					if ("layout/item_weekly_diagram_0".equals(tag)) {
						// item_weekly_diagram yields IncludeUsageDiagramBinding, a name unlike the
						// layout's, while item_daily_diagram yields ItemDailyDiagramBinding.
						return new IncludeUsageDiagramBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for item_weekly_diagram is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTADMODERN: {
					if ("layout/layout_ad_modern_0".equals(tag)) {
						// layout_ad_modern yields AdRoomBindingImpl.
						return new AdRoomBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_ad_modern is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTAPPINFO: {
					if ("layout/layout_app_info_0".equals(tag)) {
						// layout_app_info yields AppDetailHeaderBindingImpl, the non-plus
						// counterpart of the AppDetailHeaderPlusBindingImpl in the next case.
						return new AppDetailHeaderBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_app_info is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTAPPINFOPLUS: {
					if ("layout/layout_app_info_plus_0".equals(tag)) {
						return new AppDetailHeaderPlusBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_app_info_plus is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTDAILYREPORT: {
					if ("layout/layout_daily_report_0".equals(tag)) {
						// layout_daily_report builds ScreenTimeDiagramBindingImpl, not a class named
						// after the layout.
						return new ScreenTimeDiagramBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_daily_report is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTDAILYREPORTDETAILPLUS: {
					if ("layout/layout_daily_report_detail_plus_0".equals(tag)) {
						// layout_daily_report_detail_plus yields
						// LayoutDailyReportDetailPlusBinding without Impl, whereas
						// layout_daily_report_plus next yields LayoutDailyReportPlusBindingImpl.
						return new LayoutDailyReportDetailPlusBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_daily_report_detail_plus is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTDAILYREPORTPLUS: {
					if ("layout/layout_daily_report_plus_0".equals(tag)) {
						return new LayoutDailyReportPlusBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_daily_report_plus is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTLIMITS: {
					if ("layout/layout_limits_0".equals(tag)) {
						// layout_limits yields AppLimitsBindingImpl.
						return new AppLimitsBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_limits is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTNUMBERKEYBOARD: {
					if ("layout/layout_number_keyboard_0".equals(tag)) {
						// layout_number_keyboard builds LayoutNumberKeyboardBindingImpl.
						return new LayoutNumberKeyboardBindingImpl(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_number_keyboard is invalid. Received: " + tag);
				}
				case LAYOUT_LAYOUTTIMESETUP: {
					if ("layout/layout_time_setup_0".equals(tag)) {
						return new LayoutTimeSetupBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for layout_time_setup is invalid. Received: " + tag);
				}
			}
		}
		// Reached only for a layoutId that layoutIds does not hold, since every mapped index
		// returns or throws inside the switch.
		return null;
	}

	/**
	 * Variant taking several root views. No layout here builds a binding from an array, so every
	 * path returns null; for a mapped layout the only other outcome is a RuntimeException when the
	 * first view has no tag.
	 */
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
		// A null or empty array returns before views[0] is read, so that index is never out of
		// range.
		if (views == null || views.length == 0) {
			return null;
		}
		if (layoutIds.get(layoutId) > 0) {
			// Only views[0] is checked for a tag; the remaining views are not examined.
			if (views[0].getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	/**
	 * Reads InnerBrLookup, whose table is built on the first call. Example: 64 gives "title" and 0
	 * gives "_all"; an id outside 0 to 79 has no entry and gives null.
	 */
	@Override
	public String convertBrIdToString(int localId) {
		return InnerBrLookup.sKeys.get(localId);
	}

	/**
	 * Inverse of the tag check in getDataBinder: "layout/item_app_0" gives R.layout.item_app,
	 * while a null or unknown tag gives 0.
	 */
	@Override
	public int getLayoutId(String tag) {
		// Returning here for null means InnerLayoutIdLookup is not loaded for a null tag.
		if (tag == null) {
			return 0;
		}
		Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
		// The boxed value is unboxed only after the null test, so an unknown tag gives 0 rather
		// than a NullPointerException.
		return tmpVal == null ? 0 : tmpVal;
	}

	/**
	 * Holder class, so the name table is built only when convertBrIdToString first reads sKeys,
	 * not when the mapper itself loads.
	 */
	private static class InnerBrLookup {
		/**
		 * Capacity 80 equals the entries for ids 0 to 79, which run in ASCII order of the names
		 * after "_all" at 0, so a name's id is its place in that order.
		 */
		static final SparseArray<String> sKeys = new SparseArray<String>(80);

		static {
			// Id 0 is "_all", the one name that starts with an underscore; ids 1 to 79 are
			// property names.
			sKeys.put(0, "_all");
			sKeys.put(1, "appInfo");
			sKeys.put(2, "appLimit");
			sKeys.put(3, "appName");
			sKeys.put(4, "appUsage");
			sKeys.put(5, "appUsages");
			sKeys.put(6, "callback");
			sKeys.put(7, "category");
			sKeys.put(8, "categoryDetail");
			sKeys.put(9, "categoryMode");
			sKeys.put(10, "categoryName");
			sKeys.put(11, "categoryUsage");
			sKeys.put(12, "categoryUsages");
			sKeys.put(13, "changing");
			sKeys.put(14, "checked");
			sKeys.put(15, "clickHandler");
			sKeys.put(16, "clickListener");
			sKeys.put(17, "covered");
			sKeys.put(18, "darkThemeEnabled");
			sKeys.put(19, "dayOffset");
			sKeys.put(20, "description");
			sKeys.put(21, "diagramData");
			sKeys.put(22, "embedded");
			sKeys.put(23, "enabled");
			sKeys.put(24, "expanded");
			sKeys.put(25, "failedAttempts");
			sKeys.put(26, "fragment");
			sKeys.put(27, "freeTrialUsed");
			sKeys.put(28, "hasUsage");
			sKeys.put(29, "hour");
			sKeys.put(30, "hours");
			sKeys.put(31, "icon");
			sKeys.put(32, "iconPath");
			sKeys.put(33, "iconScale");
			sKeys.put(34, "isLocked");
			sKeys.put(35, "item");
			sKeys.put(36, "items");
			sKeys.put(37, "label");
			sKeys.put(38, "limitEnabled");
			sKeys.put(39, "limitReached");
			sKeys.put(40, "limitRule");
			sKeys.put(41, "listener");
			sKeys.put(42, "loading");
			sKeys.put(43, "locked");
			sKeys.put(44, "maxValue");
			sKeys.put(45, "minValue");
			sKeys.put(46, "minutes");
			sKeys.put(47, "name");
			sKeys.put(48, "notificationStyle");
			sKeys.put(49, "onItemClickListener");
			sKeys.put(50, "progress");
			sKeys.put(51, "selected");
			sKeys.put(52, "selectedHour");
			sKeys.put(53, "selectedIndex");
			sKeys.put(54, "showAppAndWeb");
			sKeys.put(55, "showCategories");
			sKeys.put(56, "showDetails");
			sKeys.put(57, "showOptions");
			sKeys.put(58, "showTotal");
			sKeys.put(59, "startHour");
			sKeys.put(60, "state");
			sKeys.put(61, "subtitle");
			sKeys.put(62, "themeMode");
			sKeys.put(63, "thisWeek");
			sKeys.put(64, "title");
			sKeys.put(65, "topCategories");
			sKeys.put(66, "totalDuration");
			sKeys.put(67, "totalMinutes");
			sKeys.put(68, "type");
			sKeys.put(69, "usageData");
			sKeys.put(70, "usageItem");
			sKeys.put(71, "usageMinutes");
			sKeys.put(72, "usageSummary");
			sKeys.put(73, "usages");
			sKeys.put(74, "valueHolder");
			sKeys.put(75, "viewModel");
			sKeys.put(76, "vipLevel");
			sKeys.put(77, "visible");
			sKeys.put(78, "webUsages");
			sKeys.put(79, "weekly");
		}
	}

	/**
	 * Holder for the reverse table, built on the first getLayoutId call with a non-null tag. Its
	 * 43 keys are the very strings the getDataBinder cases accept, each mapped to the layout id of
	 * that case; for example "layout/dialog_loading_0" gives R.layout.dialog_loading, which
	 * layoutIds turns into 2, and the LAYOUT_DIALOGLOADING case builds from that.
	 */
	private static class InnerLayoutIdLookup {
		/**
		 * Created with capacity 43, a HashMap gets 64 buckets and a resize threshold of 48 at the
		 * default load factor, so the 43 puts below fit without a rebuild.
		 */
		static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

		static {
			sKeys.put("layout/dialog_feedback_rating_0", R.layout.dialog_feedback_rating);
			sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
			sKeys.put("layout/dialog_rate_now_0", R.layout.dialog_rate_now);
			sKeys.put("layout/dialog_screen_time_0", R.layout.dialog_screen_time);
			sKeys.put("layout/fragment_always_allowed_0", R.layout.fragment_always_allowed);
			sKeys.put("layout/fragment_app_detail_0", R.layout.fragment_app_detail);
			sKeys.put("layout/fragment_app_detail_plus_0", R.layout.fragment_app_detail_plus);
			sKeys.put("layout/fragment_category_detail_0", R.layout.fragment_category_detail);
			sKeys.put("layout/fragment_category_detail_plus_0", R.layout.fragment_category_detail_plus);
			sKeys.put("layout/fragment_choose_app_0", R.layout.fragment_choose_app);
			sKeys.put("layout/fragment_choose_category_0", R.layout.fragment_choose_category);
			sKeys.put("layout/fragment_customize_day_0", R.layout.fragment_customize_day);
			sKeys.put("layout/fragment_limit_list_0", R.layout.fragment_limit_list);
			sKeys.put("layout/fragment_limit_list_ex_0", R.layout.fragment_limit_list_ex);
			sKeys.put("layout/fragment_limit_time_0", R.layout.fragment_limit_time);
			sKeys.put("layout/fragment_lock_0", R.layout.fragment_lock);
			sKeys.put("layout/fragment_passcode_0", R.layout.fragment_passcode);
			sKeys.put("layout/fragment_plus_base_0", R.layout.fragment_plus_base);
			sKeys.put("layout/fragment_plus_main_0", R.layout.fragment_plus_main);
			sKeys.put("layout/fragment_privacy_policy_0", R.layout.fragment_privacy_policy);
			sKeys.put("layout/fragment_screen_time_0", R.layout.fragment_screen_time);
			sKeys.put("layout/fragment_screen_time_plus_0", R.layout.fragment_screen_time_plus);
			sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
			sKeys.put("layout/fragment_verify_passcode_0", R.layout.fragment_verify_passcode);
			sKeys.put("layout/item_add_limit_0", R.layout.item_add_limit);
			sKeys.put("layout/item_always_allowed_app_0", R.layout.item_always_allowed_app);
			sKeys.put("layout/item_app_0", R.layout.item_app);
			sKeys.put("layout/item_app_limit_big_0", R.layout.item_app_limit_big);
			sKeys.put("layout/item_app_limit_switch_0", R.layout.item_app_limit_switch);
			sKeys.put("layout/item_choose_category_0", R.layout.item_choose_category);
			sKeys.put("layout/item_daily_diagram_0", R.layout.item_daily_diagram);
			sKeys.put("layout/item_most_used_app_0", R.layout.item_most_used_app);
			sKeys.put("layout/item_time_setup_0", R.layout.item_time_setup);
			sKeys.put("layout/item_weekly_diagram_0", R.layout.item_weekly_diagram);
			sKeys.put("layout/layout_ad_modern_0", R.layout.layout_ad_modern);
			sKeys.put("layout/layout_app_info_0", R.layout.layout_app_info);
			sKeys.put("layout/layout_app_info_plus_0", R.layout.layout_app_info_plus);
			sKeys.put("layout/layout_daily_report_0", R.layout.layout_daily_report);
			sKeys.put("layout/layout_daily_report_detail_plus_0", R.layout.layout_daily_report_detail_plus);
			sKeys.put("layout/layout_daily_report_plus_0", R.layout.layout_daily_report_plus);
			sKeys.put("layout/layout_limits_0", R.layout.layout_limits);
			sKeys.put("layout/layout_number_keyboard_0", R.layout.layout_number_keyboard);
			// Keep in step with the layoutIds puts: a layout present there but absent here gets 0
			// from getLayoutId even though getDataBinder accepts its tag.
			sKeys.put("layout/layout_time_setup_0", R.layout.layout_time_setup);
		}
	}
}
