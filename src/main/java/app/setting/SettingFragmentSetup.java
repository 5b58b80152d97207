package app.setting;

import android.widget.LinearLayout;

import app.service.ResourceIds;

/** Readies the settings screen before its rows are bound: the saved accounts are listed afresh. */
public final class SettingFragmentSetup {

    public static void init(SettingFragment fragment) {
        ((LinearLayout) fragment.findViewById(ResourceIds.setting_ll_accounts)).removeAllViews();
    }
}
