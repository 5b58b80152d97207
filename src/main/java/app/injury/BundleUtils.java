/*
 * Reads the Bundle int stored under TimelineHolder.getKey(code), giving 0 when the key is absent.
 */
package app.injury;

import android.os.Bundle;

import app.timeline.TimelineHolder;

public final class BundleUtils {


    public static Integer getBundleInt(int code, Bundle bundle) {
        int returnValue = bundle.getInt(TimelineHolder.getKey(code));
        return returnValue;
    }

}
