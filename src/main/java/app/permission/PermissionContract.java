/*
 * Requests runtime permissions through the activity result API and reports, per permission name,
 * whether each was granted. The launcher first calls getSynchronousResult. When that returns null,
 * createIntent builds the request and parseResult turns the returned extras into a map from name
 * to Boolean.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashMap;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

public final class PermissionContract extends ActivityResultContract
{
    @Override
    public Intent createIntent(final Context context, final Object o) {
        // The launch input must be a String[] of permission names; any other type fails this cast.
        final String[] permissions = (String[]) o;
        // The androidx activity answers this action and extra key by showing the system permission
        // dialog.
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }
    
    @Override
    public ActivityResultContract.SynchronousResult getSynchronousResult(final Context context, final Object o) {
        final String[] array = (String[]) o;
        if (array == null || array.length == 0) {
            // With nothing to ask for, no dialog is needed and an empty map comes back at once.
            return new ActivityResultContract.SynchronousResult<>(Collections.emptyMap());
        }
        final SimpleArrayMap grants = new ArrayMap<>();
        int allGranted = 1;
        final int length = array.length;
        int index = 0;
        int result;
        while (true) {
            // result copies allGranted before each bound check, so at loop exit it holds the AND
            // of every grant. Example: CAMERA granted, RECORD_AUDIO denied gives 1&1=1, then
            // 1&0=0, so null is returned and the dialog is launched.
            result = allGranted;
            if (index >= length) {
                break;
            }
            final String permission = array[index];
            final boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            grants.put(permission, granted);
            allGranted &= (granted ? 1 : 0);
            ++index;
        }
        // A synchronous answer is only given when every permission is already granted
        return result != 0 ? new ActivityResultContract.SynchronousResult<>(grants) : null;
    }
    
    @Override
    public Object parseResult(final int resultCode, final Intent intent) {
        // Any other code, or missing extras, yields an empty map.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            final String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            final int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra != null && stringArrayExtra != null) {
                final HashMap hashMap = new HashMap<Object, Boolean>();
                final int length = stringArrayExtra.length;
                for (int i = 0; i < length; ++i) {
                    // Each name is paired with the int at the same index, and 0 is
                    // PackageManager.PERMISSION_GRANTED.
                    hashMap.put(stringArrayExtra[i], intArrayExtra[i] == 0);
                }
                return hashMap;
            }
        }
        return Collections.emptyMap();
    }
}
