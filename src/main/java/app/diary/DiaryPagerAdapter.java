/*
 * Supplies the pages of the diary pager. items holds string resource ids that serve as the tab
 * titles and set the page count, and getItem builds a StaffDiaryFragment whose arguments say
 * whether it is the task screen. instantiateItem and destroyItem keep fragments, keyed by
 * position, in step with the pages the pager currently holds.
 */
package app.diary;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.adapter.BaseFragment;

import java.util.List;

public final class DiaryPagerAdapter extends FragmentPagerAdapter {

    public final List<Integer> items;
    public final SparseArray<BaseFragment> fragments;
    public final Context context;
    public DiaryPagerAdapter(final Context context,
        final FragmentManager fragmentManager,
        final List<Integer> items) {
        // Only the visible page is resumed.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.items = items;
        this.fragments = new SparseArray<>();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        final String string =
            this.context.getString(this.items.get(position));
        return string;
    }

    @Override
    public Fragment getItem(final int position) {
        final Bundle bundle;
        StaffDiaryFragment diaryFragment;
        final boolean taskMode;
        // Position 0 is the diary screen and every later position is a task screen, so with three
        // titles both position 1 and position 2 get task fragments.
        if(position == 0) {
            taskMode = false;
            diaryFragment = new StaffDiaryFragment();
            bundle = new Bundle();
        } else {
            taskMode = true;
            diaryFragment = new StaffDiaryFragment();
            bundle = new Bundle();
        }
        bundle.putBoolean("BUNDLE_IS_TASK_SCREEN", taskMode);
        diaryFragment.setArguments(bundle);
        return diaryFragment;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * FragmentPagerAdapter can return a fragment the manager already holds without calling
     * getItem, so recording here rather than in getItem keeps fragments in line with the pages
     * actually held. The cast requires each page fragment to be a BaseFragment.
     */
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container,
        final int position) {
        final BaseFragment fragment =
            (BaseFragment) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
        Object object) {
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
