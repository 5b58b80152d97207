/*
 * ViewPager adapter that works in one of two modes, fixed by which constructor is used. A String
 * array of urls gives one PreviewFragment per url, passed as "bundle_url"; a list of UserEntity
 * gives one StaffDetailFragment per entry, passed as serializable "INTENT_STAFF".
 */
package app.preview;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.staff.StaffDetailFragment;

import au.com.dortelio.entity.UserEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewPagerAdapter extends FragmentPagerAdapter {
    public final int mode;
    /**
     * Holds the String[] in mode 0 and the List in mode 1; getItem and getCount cast it according
     * to mode.
     */
    public final Object items;

    public PreviewPagerAdapter(FragmentManager fm, String[] list) {
        // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed, and only that PreviewFragment's onResume rebuilds its player.
        super(fm, 1);
        this.mode = 0;
        this.items = list;
    }

    public PreviewPagerAdapter(FragmentManager fm, List list) {
        super(fm, 1);
        this.mode = 1;
        this.items = list;
    }

    @Override
    public Fragment getItem(int position) {
        switch (this.mode) {
            case 0: {
                // position lies within getCount, which is the array length in this mode.
                String str = ((String[])this.items)[position];
                Intrinsics.checkNotNullParameter(str, "url");
                PreviewFragment fragment = new PreviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_url", str);
                fragment.setArguments(bundle);
                return fragment;
            }
            default: {
                // Each page gets its own Bundle holding one staff entry.
                List<UserEntity> list = (List)this.items;
                Intrinsics.checkNotNull(list);
                UserEntity staff = list.get(position);
                StaffDetailFragment staffDetailFragment = new StaffDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_STAFF", staff);
                staffDetailFragment.setArguments(bundle);
                return staffDetailFragment;
            }
        }
    }

    @Override
    public int getCount() {
        switch (this.mode) {
            case 0:
                return ((String[])this.items).length;
            default: {
                List<UserEntity> list = (List<UserEntity>) this.items;
                // A null or empty list gives zero pages; otherwise the count is the list size.
                return ((list == null || list.isEmpty()) == true ? true : false) == false ? ((List) this.items).size() : 0;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int i2) {
        // Pages have no titles.
        return null;
    }

}
