/*
 * Supplies a ViewPager with one RosterFragment page per roster entry, each page titled by its
 * entry's group title. Fragments created by the base class are recorded by position in
 * instantiateItem and dropped in destroyItem, so the sparse array tracks the pages currently
 * alive.
 */
package app.roster;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.adapter.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.RosterEntity;

import java.util.List;

public final class RosterPagerAdapter extends FragmentPagerAdapter {
    public final SparseArray<BaseFragment> fragmentsByPosition;

    public final List<RosterEntity> rosters;

    public RosterPagerAdapter(FragmentManager fragmentManager, List<RosterEntity> list) {
        // Behavior flag 1 makes FragmentPagerAdapter resume only the current fragment and leave
        // the others started.
        super(fragmentManager, 1);
        this.rosters = list;
        this.fragmentsByPosition = new SparseArray();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Intrinsics.checkNotNullParameter(obj, "object");
        this.fragmentsByPosition.remove(i);
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public int getCount() {
        List list = this.rosters;
        // A null or empty list gives no pages; otherwise there is one page per roster.
        return (list == null || list.isEmpty() ? 1 : 0) != 0 ? 0 : this.rosters.size();
    }

    @Override
    public Fragment getItem(int pos) {
        List<RosterEntity> list = this.rosters;
        RosterEntity rosterEntity = list == null ? null : list.get(pos);
        Fragment fragment = new RosterFragment();
        Bundle bundle = new Bundle();
        // The roster reaches the fragment through its arguments under BUNDLE_ROSTER.
        bundle.putSerializable("BUNDLE_ROSTER", rosterEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        List list = this.rosters;
        Object obj = null;
        if (list != null) {
            BaseEntity baseEntity = (BaseEntity) list.get(i);
            if (baseEntity != null) {
                obj = baseEntity.getGroupTitle();
            }
        }
        // Returns null when the list or the entry is null.
        return (String) obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // The cast requires the page fragments to extend BaseFragment.
        final BaseFragment baseFragment = (BaseFragment) super.instantiateItem(viewGroup, i);
        this.fragmentsByPosition.put(i, baseFragment);
        return baseFragment;
    }
}
