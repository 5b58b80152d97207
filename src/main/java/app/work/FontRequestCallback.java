/*
 * Abstract base that combines font-request callbacks with accessors for the work database's DAOs.
 * Subclasses supply every method.
 */
package app.work;

import android.graphics.Typeface;

import dao.AlarmDao;
import dao.DependencyDao;
import dao.PreferenceDao;
import dao.SystemIdInfoDao;
import dao.WorkDao;
import dao.WorkProgressDao;
import dao.WorkTagDao;

public abstract class FontRequestCallback {
    /**
     * The value is not stored.
     */
    public FontRequestCallback(int value) {}

    public abstract void onRequestFailed(int reason);

    public abstract void onTypefaceLoaded(Typeface typeface, boolean immediate);

    public abstract WorkDao getWorkDao();

    public abstract DependencyDao getDependencyDao();

    public abstract SystemIdInfoDao getSystemIdInfoDao();

    public abstract WorkTagDao getWorkTagDao();

    public abstract WorkProgressDao getWorkProgressDao();

    public abstract PreferenceDao getPreferenceDao();

    public abstract AlarmDao getAlarmDao();
}
