package app.util;

import android.app.Activity;

import au.com.dortelio.entity.CalendarEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import java.util.Calendar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Adds each event it receives to the device calendar: only those starting in the given month (0 for
 * January), or every one for -1. Says so once all are added.
 */
public final class CalendarEventObserver implements Observer<CalendarEntity> {
    public final int month;
    public final Activity activity;

    public CalendarEventObserver(int month, Activity activity) {
        this.month = month;
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CalendarEntity event) {
        if (month != -1 && event.getStartDate() != null) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(event.getStartDate().getDate());
            if (start.get(Calendar.MONTH) != month) return;
        }
        DialogHelper.addEventToCalendar(activity, event);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        if (activity instanceof BaseActivity) ((BaseActivity) activity).showMessage(R.string.msg_event_added);
    }
}
