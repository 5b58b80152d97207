/*
 * Pages a list through fragments, and the type chosen at construction picks the page kind. For
 * types 0 and 1 each element is a ChildGoalEntity, passed serialized to a week or goal fragment.
 * For the other types each element is passed to SimpleDateFormat.format. For type 2 and the
 * default case, the element is formatted as a yyyy-MM-dd string argument for a day fragment and
 * also formatted into the tab title.
 */
package casualbooking;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import au.com.dortelio.entity.ChildGoalEntity;
import au.com.dortelio.ui.stafftimesheets.StaffTimeSheetsFragment;

import app.childgoal.ChildGoalFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.timesheet.TimeSheetDayFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CasualWeekPagerAdapter extends FragmentStatePagerAdapter {

    // 0: casual weeks, 1: child goals, 2: time sheet days, other: staff time sheets
    public final int type;
    /**
     * For type 0 this may be null, in which case the adapter shows no pages.
     */
    public final List<ChildGoalEntity> items;

    public CasualWeekPagerAdapter(FragmentManager fragmentManager, List list, int type) {
        // The second argument is FragmentStatePagerAdapter's behavior flag. Types 1 to 3 use 1,
        // where only the current fragment is resumed. Type 0 and any other type use 0, the
        // user-visible-hint behavior.
        super(fragmentManager, (type == 1 || type == 2 || type == 3) ? 1 : 0);
        this.type = type;
        // Only the date-based types 2 and 3 reject a null list here. Type 1 fails later, in
        // getCount.
        if (type == 2 || type == 3) {
            Intrinsics.checkNotNullParameter(list, "dateRange");
        }
        items = list;
    }

    @Override
    public int getCount() {
        switch (type) {
            case 0:
                List<ChildGoalEntity> list = items;
                // Type 0 is the only type where a null list counts as zero pages.
                return list == null ? 0 : list.size();
            case 1:
                Intrinsics.checkNotNull(items);
                return items.size();
            case 2:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int type = this.type;
        switch (type) {
            case 0:
            case 1:
                return null;
            case 2:
                // The title has two lines: the abbreviated month and day, then the year. The US
                // locale keeps month names in English whatever the device language is.
                return new SimpleDateFormat("MMM dd\nyyyy", Locale.US).format(items.get(position));
            default:
                // Other types show the abbreviated weekday on the first line, then the month and
                // day on the second.
                return new SimpleDateFormat("EEE \n MMM dd", Locale.US).format(items.get(position));
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (type) {
            case 0:
                List<ChildGoalEntity> list = items;
                Intrinsics.checkNotNull(list);
                ChildGoalEntity result = list.get(position);
                fragment = new CasualWeekFragment();
                Bundle bundle = new Bundle();
                // This key must match the one CasualWeekFragment.bindViewData reads.
                bundle.putSerializable("BUNDLE_CASUAL_WEEK", result);
                fragment.setArguments(bundle);
                break;
            case 1:
                List<ChildGoalEntity> list2 = items;
                Intrinsics.checkNotNull(list2);
                ChildGoalEntity goal = list2.get(position);
                fragment = new ChildGoalFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("BUNDLE_CHILD_GOAL", goal);
                fragment.setArguments(bundle1);
                break;
            case 2:
                // The date is sent as a plain yyyy-MM-dd string rather than a serialized object,
                // so the receiving fragment must parse that format.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(items.get(position));
                Intrinsics.checkNotNullExpressionValue(date, "df.format(dateRange[position])");
                fragment = new TimeSheetDayFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("BUNDLE_TIME_SHEET_DATE", date);
                fragment.setArguments(bundle2);
                break;
            default:
                String date2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(items.get(position));
                Intrinsics.checkNotNullExpressionValue(date2, "df.format(dateRange[position])");
                fragment = new StaffTimeSheetsFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("BUNDLE_TIME_SHEET_DATE", date2);
                fragment.setArguments(bundle3);
                break;
        }
        return fragment;
    }
}
