/*
 * Stores the language picked in the spinner and keeps the settings fragment's currentLang in step
 * with it.
 */
package app.setting;

import android.view.View;
import android.widget.AdapterView;

import app.util.PrefsHolder;

/** Keeps the language picked in the settings' spinner as pref_setting_language. */
public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
    public final SettingFragment fragment;

    public LanguageSelectListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String language = String.valueOf(parent.getItemAtPosition(position));
        // Picking the current language again, in any letter case, writes nothing, so "English"
        // after "english" is skipped.
        if (language.equalsIgnoreCase(fragment.currentLang)) return;
        fragment.currentLang = language;
        // currentLang is updated before the write, so a repeated pick of the same item is skipped
        // later.
        PrefsHolder.INSTANCE.putString("pref_setting_language", language);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
