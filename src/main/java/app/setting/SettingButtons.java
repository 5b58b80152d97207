package app.setting;

import android.widget.LinearLayout;

/** Joins a settings row to its action. */
public final class SettingButtons {

    public static void setOptionClickListener(SettingFragment fragment, int optionId, LinearLayout row) {
        row.setOnClickListener(new SettingOptionClickListener(fragment, optionId));
    }
}
