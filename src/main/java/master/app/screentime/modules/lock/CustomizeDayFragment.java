/*
 * Lets the user set a daily duration in seconds for each of the seven weekdays and broadcasts the
 * result when the screen stops. onCreate copies the saved limit from the navigation arguments into
 * durations, spreading a single value to all days. onCreateView binds one row per day; each row's
 * hour and minute editors rewrite that day's entry and set changed. Tapping a row shows only that
 * row's editor. onStop calls sendTimeUpdate, which broadcasts "time_update" only when something
 * changed, and folds seven equal values back into one.
 */
package master.app.screentime.modules.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.FragmentKt;

import app.BaseFragment;

import app.info.TimeUtilsKt;
import app.info.ViewUtils;

import app.screentime.databinding.FragmentCustomizeDayBinding;
import app.screentime.databinding.ReportItemBinding;

import app.screentime.lock.Callback;
import app.screentime.lock.CustomizeDayFragmentArgs;
import app.screentime.lock.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;

import master.app.screentime.R;

public final class CustomizeDayFragment extends BaseFragment {

    /**
     * Seconds per day, in the same order as dayNames in onCreateView: index 0 is Sunday and 6 is
     * Saturday. The editor callbacks read and write it through the static getDurations accessor.
     */
    private final Integer[] durations;
    /**
     * Set by any hour or minute edit and never cleared here. sendTimeUpdate broadcasts only when
     * it is true, so a screen closed without edits sends nothing.
     */
    private boolean changed;
    /**
     * Resolves CustomizeDayFragmentArgs on the first getValue, from the Bundle that
     * ArgumentsProvider returns, so getArgs fails if the fragment was created without arguments.
     */
    private final NavArgsLazy argsLazy;

    public CustomizeDayFragment() {
        // Every day starts at 0 until onCreate copies in the saved settings.
        durations = new Integer[7];
        for (int i = 0; i < 7; i++) {
            durations[i] = 0;
        }
        argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CustomizeDayFragmentArgs.class), new ArgumentsProvider(this));
    }

    private CustomizeDayFragmentArgs getArgs() {
        return (CustomizeDayFragmentArgs) argsLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentCustomizeDayBinding binding = FragmentCustomizeDayBinding.inflate(layoutInflater, viewGroup, false);
        final CustomizeDayFragment customizeDayFragment = this;
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CustomizeDayFragment.onCancelClicked(customizeDayFragment, view);
            }
        });
        // index walks dayItems, dayNames and durations together, so row i always shows and edits
        // day i.
        int index = 0;
        String[] dayNames = new String[]{getString(R.string.sunday), getString(R.string.monday), getString(R.string.tuesday), getString(R.string.wednesday), getString(R.string.thursday), getString(R.string.friday), getString(R.string.saturday)};
        final ReportItemBinding[] dayItems = new ReportItemBinding[]{binding.itemFirst, binding.itemSecond, binding.itemThird, binding.itemFourth, binding.itemFifth, binding.itemSixth, binding.itemSeventh};
        for (final ReportItemBinding reportItemBinding : dayItems) {
            int nextIndex = index + 1;
            // The Android lifecycle runs onCreate before onCreateView, so this reads the saved
            // value, not the zero set in the constructor.
            final int duration = this.durations[index];
            reportItemBinding.setTitle(dayNames[index]);
            reportItemBinding.setSubtitle(TimeUtilsKt.formatSeconds(duration));
            reportItemBinding.timeSetup.setHours(TimeUtils.secondsToHours(duration));
            reportItemBinding.timeSetup.setMinutes(TimeUtils.secondsToMinuteOfHour(duration));
            // Final copy of the loop index so the anonymous callbacks below capture this row's day
            // and not a later value of index.
            final int dayIndex = index;
            reportItemBinding.timeSetup.setCallback(new Callback() {
                @Override
                public void onHoursChanged(int hours) {
                    CustomizeDayFragment.setChanged(CustomizeDayFragment.this, true);
                    // This replaces the hours and keeps the stored minutes of this day.
                    // onMinutesChanged does the reverse.
                    CustomizeDayFragment.getDurations(CustomizeDayFragment.this)[dayIndex] = Integer.valueOf(TimeUtils.hoursAndMinutesToSeconds(hours, TimeUtils.secondsToMinuteOfHour(CustomizeDayFragment.getDurations(CustomizeDayFragment.this)[dayIndex].intValue())));
                    reportItemBinding.setSubtitle(TimeUtilsKt.formatSeconds(CustomizeDayFragment.getDurations(CustomizeDayFragment.this)[dayIndex].intValue()));
                }

                @Override
                public void onMinutesChanged(int minutes) {
                    CustomizeDayFragment.getDurations(CustomizeDayFragment.this)[dayIndex] = Integer.valueOf(TimeUtils.hoursAndMinutesToSeconds(TimeUtils.secondsToHours(CustomizeDayFragment.getDurations(CustomizeDayFragment.this)[dayIndex].intValue()), minutes));
                    reportItemBinding.setSubtitle(TimeUtilsKt.formatSeconds(CustomizeDayFragment.getDurations(CustomizeDayFragment.this)[dayIndex].intValue()));
                    CustomizeDayFragment.setChanged(CustomizeDayFragment.this, true);
                }
            });
            // Each row gets its own listener with its own dayIndex, and all rows share dayItems,
            // so highlightDay can reset every row on any tap.
            reportItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CustomizeDayFragment.highlightDay(dayItems, dayIndex, view);
                }
            });
            index = nextIndex;
        }
        return binding.getRoot();
    }

    private static final void onCancelClicked(CustomizeDayFragment customizeDayFragment, View view) {
        FragmentKt.findNavController(customizeDayFragment).navigateUp();
    }

    /**
     * Walks every row and compares its position with selectedIndex. The selected row shows its
     * time editor and uses one text colour, and every other row hides its editor and uses the
     * other colour. i and position always hold the same value.
     */
    private static final void highlightDay(ReportItemBinding[] dayItems, int selectedIndex, View view) {
        int length = dayItems.length;
        int i = 0;
        int position = 0;
        while (i < length) {
            ReportItemBinding reportItemBinding = dayItems[i];
            int nextPosition = position + 1;
            boolean selected = position == selectedIndex;
            // Exactly one editor is visible.
            reportItemBinding.timeSetupLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
            reportItemBinding.valueText.setTextColor(selected ? -13338378 : -7697777);
            i++;
            position = nextPosition;
        }
    }

    /**
     * Example: if all seven days are 3600, differs stays false and DATA is [3600]. If Monday alone
     * is 1800, DATA holds all seven values in Sunday-first order.
     */
    private final void sendTimeUpdate() {
        if (this.changed) {
            int first = this.durations[0];
            boolean differs = false;
            // The scan does not stop at the first mismatch. The result is the same; only the loop
            // runs through all seven entries.
            for (Integer value : this.durations) {
                if (value.intValue() != first) {
                    differs = true;
                }
            }
            // One value per day, or a single value when every day has the same duration
            ArrayList values = new ArrayList();
            if (differs) {
                for (Integer value : this.durations) {
                    values.add(Integer.valueOf(value.intValue()));
                }
            } else {
                values.add(ArraysKt.first(this.durations));
            }
            Bundle bundle = new Bundle();
            // DATA always has length 1 or 7. onCreate reads the same two shapes.
            bundle.putIntArray("DATA", CollectionsKt.toIntArray(values));
            ViewUtils.sendBroadcast("time_update", bundle);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sending on stop means any way of leaving the screen, including the back button's
        // navigateUp, delivers the edits.
        sendTimeUpdate();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A saved array of length 1 means every day shares one duration. Any other length is
        // indexed by day, so it must have at least seven entries.
        Integer[] savedDurations = getArgs().getTimeLimit().getDurations();
        int value = 0;
        Iterator iterator = new IntRange(0, 6).iterator();
        while (iterator.hasNext()) {
            int day = ((IntIterator) iterator).nextInt();
            // Example: saved [7200] sets all seven days to 7200, and saved [0, 3600, 3600, 3600,
            // 3600, 3600, 0] is copied one to one.
            if (savedDurations.length == 1) {
                value = ArraysKt.first(savedDurations).intValue();
            } else {
                value = savedDurations[day].intValue();
            }
            this.durations[day] = Integer.valueOf(value);
        }
    }

    /**
     * Static accessors let the anonymous callbacks in onCreateView reach the private fields.
     */
    public static final Integer[] getDurations(CustomizeDayFragment customizeDayFragment) {
        return customizeDayFragment.durations;
    }

    public static final void setChanged(CustomizeDayFragment customizeDayFragment, boolean changed) {
        customizeDayFragment.changed = changed;
    }
}
