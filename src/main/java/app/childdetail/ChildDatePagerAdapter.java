/*
 * Pages through a fixed 42-day window of dates for one child. Each page is a
 * ChildDailyInfoFragment whose arguments hold the date as yyyy-MM-dd and the child id. Page dates
 * come from the current time when the page is built, using a Calendar passed in by the caller.
 * Live fragments are tracked by position in a SparseArray, added in instantiateItem and removed in
 * destroyItem.
 */
package app.childdetail;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.adapter.BaseMvpFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ChildDatePagerAdapter extends FragmentStatePagerAdapter {
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a restored fragment instead of calling getItem, so recording
        // it here covers both new and restored pages.
        final BaseMvpFragment<?, ?> fragment = (BaseMvpFragment<?, ?>) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        final String childId = this.childId;
        final Calendar calendar = this.calendar;
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        // The shared calendar is reset to now on every call, so each page's date is relative to
        // the day it is built, not the day the adapter was created.
        calendar.setTime(new Date());
        // Page 20 shows today, lower pages earlier days and higher pages later days
        calendar.add(Calendar.DAY_OF_MONTH, position - 21 + 1);
        final String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\n      \u2026  ).format(calendar.time)");
        final Fragment fragment = new ChildDailyInfoFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("detail_child_date", format);
        bundle.putString("detail_child_id", childId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Combined with the offset in getItem, 42 pages run from 20 days before today to 21 days
        // after.
        return 42;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public ChildDatePagerAdapter(FragmentManager fm, Calendar mCal, String mChildId) {
        // Behaviour flag 1 lets only the current page's fragment reach the resumed lifecycle
        // state.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(mCal, "mCal");
        Intrinsics.checkNotNullParameter(mChildId, "mChildId");
        this.calendar = mCal;
        this.childId = mChildId;
        this.fragments = new SparseArray<>();
    }


    public final Calendar calendar;

    public final String childId;

    /**
     * Keyed by page position; it holds only the pages currently instantiated, since destroyItem
     * removes entries.
     */
    public final SparseArray<BaseMvpFragment<?, ?>> fragments;
}
