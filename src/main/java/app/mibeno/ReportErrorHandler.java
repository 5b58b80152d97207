package app.mibeno;

import android.net.Uri;

import events.ListenerSet;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import extractor.ExtractorsFactoryDefaults;
import formats.FormatExtractor;
import io.reactivex.functions.Consumer;
import timeline.TimelineAdapter;
import timeline.TimelineController;
import timeline.TimelineEvent;
import timeline.TimelineResponse;

import java.util.Map;

/**
 * One class serves three roles. Behaviour depends only on which interface method is called, not on
 * which shared instance is used.
 */
public final class ReportErrorHandler implements Consumer, ListenerSet.Event, ExtractorsFactory {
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
        TimelineAdapter.ViewHolder viewHolder = (TimelineAdapter.ViewHolder) obj;
        // forces class initialisation
        int initMarker = TimelineController.initMarker;
        // Reports an unexpected-error response to the timeline row's holder.
        viewHolder.onError(TimelineResponse.createForUnexpected(new TimelineEvent(1), 1003));
    }

    @Override
    public Extractor[] createExtractors() {
        // Returns a new single-extractor array on every call.
        return new Extractor[]{new FormatExtractor()};
    }

    public ReportErrorHandler(int index) {
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri-aware variant delegates to the library defaults, passing this factory.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

}
