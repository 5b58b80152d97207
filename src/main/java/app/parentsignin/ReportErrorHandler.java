/*
 * Serves as both an RxJava error consumer and an ExoPlayer listener event. The constructor does
 * not keep its index, so all three shared instances behave alike. As an event, invoke reports a
 * playback error wrapping an ExoTimeoutException to each listener it is applied to. As a consumer,
 * accept casts its argument to Throwable and does nothing further.
 */
package app.parentsignin;

import android.net.Uri;

import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.functions.Consumer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.Map;

public final class ReportErrorHandler implements Consumer, ListenerSet.Event {
    public static final ReportErrorHandler ERROR_CONSUMER;
    public static final ReportErrorHandler TIMEOUT_EVENT;
    public static final ReportErrorHandler EXTRACTORS_FACTORY;

    static {
        ERROR_CONSUMER = new ReportErrorHandler(0);
        TIMEOUT_EVENT = new ReportErrorHandler(1);
        EXTRACTORS_FACTORY = new ReportErrorHandler(2);
    }

    @Override
    public void invoke(Object obj) {
        Player.EventListener viewHolder = (Player.EventListener) obj;
        // Each listener receives its own renderer-type ExoPlaybackException wrapping a new timeout
        // exception.
        viewHolder.onPlayerError(ExoPlaybackException.createForRenderer(new ExoTimeoutException(1)));
    }

    public ReportErrorHandler(int index) {
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }

}
