/*
 * Builds an explicit Intent for the given component class, carrying one string extra under the
 * given key.
 */
package app.checklist;

import android.content.Intent;

import au.com.dortelio.mvvm.base.BaseActivity;

public final class IntentBuilder {

    public static Intent createIntent(BaseActivity activity, Class cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        return intent;
    }
}
