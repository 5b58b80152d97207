package app.runnable2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.MediaController;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.ui.browser.WebViewActivity;
import au.com.dortelio.ui.parentnews.ParentNewsActivity;
import au.com.dortelio.ui.preview.PreviewActivity;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;
import au.com.dortelio.ui.tagpeople.TagPeopleActivity;

import com.github.barteksc.pdfviewer.PDFView;

import component.AppPreferences;
import component.LazyProvider;

import decoder.DecoderStats;

import extractor.SeekTable;

import inject.DeferredValue;
import inject.InjectProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import listeners.ListenerStore;

import member.MemberAdapter;

import news.ParentNewsAdapter;

import people.PeopleFilter;
import people.TagPeopleAdapter;

import player.CompositeTimeline;
import player.MediaTimeline;
import player.PlaybackState;
import player.PlayerInternal;
import player.TimelineController;
import player.TrackFormat;

import kotlin.jvm.internal.Ref.ObjectRef;

import reflection.ReflectionDetailFragment;

import report.ReportView;

import res.ViewId;

import session.CameraPresenter;
import session.SessionManager;

import source.ProgressivePeriod;
import source.ProgressiveSource;

import tracking.ListenerTracker;

import util.Checks;

import video.VideoEventListener;

/**
 * One Runnable serves many posted actions. kind selects the branch in run(), and target and
 * argument carry that branch's inputs, cast back by kind. Build each instance through the
 * constructor for its kind, since the fields are never checked.
 */
public final class ActivityTask implements Runnable
{
    public final Object argument;
    public final int kind;
    public final Object target;
    
    public ActivityTask(final ParentNewsActivity target, final List argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final PreviewActivity target, final MediaController argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }
    
    /**
     * The roles are swapped here: the activity is the argument and the filter text is the target,
     * and kind 5 reads them that way.
     */
    public ActivityTask(final TagPeopleActivity argument, final String target) {
        this.kind = 5;
        this.argument = argument;
        this.target = target;
    }
    
    public ActivityTask(final SessionManager.SessionReference target, final TrackFormat argument) {
        this.kind = 8;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final CameraPresenter.Dispatcher target, final CameraPresenter argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final String target, final WebViewActivity argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final ReflectionDetailFragment target, final ArrayList argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final LazyProvider target, final InjectProvider argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final ReportView target, final Intent argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final TimelineController target, final PlayerInternal.PlaybackInfoUpdate argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final ProgressivePeriod target, final SeekTable argument) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final ObjectRef target, final ProgramDetailActivity argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final VideoEventListener.Dispatcher target, final DecoderStats argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        // Every throwable, checked ones included, leaves run() unwrapped through sneakyThrow.
        try {
            final int kind = this.kind;
            // These are shared scratch values. flag starts at 1 and serves as the discontinuity
            // flag for kind 6 and as the non-live data type for kind 10. position starts at
            // Long.MIN_VALUE + 1, the value passed on when no discontinuity position applies.
            int flag = 1;
            long position = -9223372036854775807L;
            boolean unbounded = false;
            switch (kind) {
                case 0: {
                    final String url = (String)this.target;
                    final WebViewActivity activity = (WebViewActivity)this.argument;
                    // This opens the URL on the calling thread and blocks until connected. Android
                    // refuses network access on the main thread.
                    final InputStream stream = new URL(url).openStream();
                    final PDFView.Configurator configurator = ((PDFView)activity.findCachedViewById(ViewId.web_view_pdf)).fromStream(stream);
                    // Hides the activity's loading indicator once the PDF view calls back.
                    configurator.onLoad(new ActivityAction(activity));
                    configurator.load();
                    return;
                }
                case 1: {
                    final ParentNewsActivity activity = (ParentNewsActivity)this.target;
                    final List news = (List)this.argument;
                    ((RecyclerView)activity.findCachedViewById(ViewId.parent_news_recycler_view)).setAdapter(new ParentNewsAdapter(activity, news));
                    return;
                }
                case 2: {
                    final Activity activity = (PreviewActivity)this.target;
                    final MediaController controller = (MediaController)this.argument;
                    // A finishing activity may have lost its window, so the controller is not
                    // shown then.
                    if (!activity.isFinishing()) {
                        controller.show();
                    }
                    return;
                }
                case 3: {
                    final ObjectRef url = (ObjectRef)this.target;
                    final ProgramDetailActivity activity = (ProgramDetailActivity)this.argument;
                    final InputStream stream = new URL((String)url.element).openStream();
                    final PDFView.Configurator configurator = ((PDFView)activity.findCachedViewById(ViewId.program_detail_view_pdf)).fromStream(stream);
                    configurator.onLoad(new ActivityAction(activity));
                    configurator.load();
                    return;
                }
                case 4: {
                    final ReflectionDetailFragment fragment = (ReflectionDetailFragment)this.target;
                    final ArrayList members = (ArrayList)this.argument;
                    fragment.mMemberAdapter = new MemberAdapter(fragment.getHostContext(), false, members);
                    final RecyclerView view = (RecyclerView)fragment.findCachedView(ViewId.reflection_detail_rv_member);
                    final MemberAdapter adapter = fragment.mMemberAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMemberAdapter");
                        throw null;
                    }
                    view.setAdapter(adapter);
                    return;
                }
                case 5: {
                    final TagPeopleActivity activity = (TagPeopleActivity)this.argument;
                    final String filter = (String)this.target;
                    final TagPeopleAdapter adapter = activity.mAdapter;
                    // mAdapter must be set before this task runs. Otherwise Intrinsics.n receives
                    // the field name and the task throws.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    new PeopleFilter(adapter).filter(filter);
                    return;
                }
                case 6: {
                    final TimelineController controller = (TimelineController)this.target;
                    final PlayerInternal.PlaybackInfoUpdate update = (PlayerInternal.PlaybackInfoUpdate)this.argument;
                    // Updates are folded in until every pending operation is acknowledged. For
                    // example, with 2 pending, an update carrying 1 ack leaves 1 and only records
                    // the discontinuity and play-when-ready reasons. The next update with 1 ack
                    // reaches 0 and applies.
                    final int pendingAcks = controller.pendingOperationAcks -= update.operationAcks;
                    if (update.positionDiscontinuity) {
                        controller.pendingDiscontinuityReason = update.discontinuityReason;
                        controller.pendingDiscontinuity = true;
                    }
                    if (update.hasPlayWhenReadyChangeReason) {
                        controller.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                    }
                    if (pendingAcks == 0) {
                        final MediaTimeline newTimeline = update.playbackState.timeline;
                        // Masking state is reset when the timeline goes from non-empty to empty.
                        if (!controller.playbackState.timeline.isEmpty() && newTimeline.isEmpty()) {
                            controller.maskingWindowIndex = -1;
                            controller.maskingWindowPosition = 0L;
                        }
                        if (!newTimeline.isEmpty()) {
                            // A non-empty timeline must be a CompositeTimeline whose children
                            // match mediaSourceHolders one-to-one. checkState fails otherwise.
                            final List timelines = Arrays.asList(((CompositeTimeline)newTimeline).childTimelines);
                            Checks.checkState(timelines.size() == controller.mediaSourceHolders.size());
                            for (int index = 0; index < timelines.size(); ++index) {
                                controller.mediaSourceHolders.get(index).timeline = (MediaTimeline)timelines.get(index);
                            }
                        }
                        if (controller.pendingDiscontinuity) {
                            // When the period is the same and the discontinuity starts at the
                            // current position, nothing jumped, so no discontinuity is reported.
                            if (update.playbackState.periodId.equals(controller.playbackState.periodId) && update.playbackState.discontinuityStartPosition == controller.playbackState.position) {
                                flag = 0;
                            }
                            if (flag != 0) {
                                // Ad periods and empty timelines keep the raw period position
                                // instead of a window position.
                                if (!newTimeline.isEmpty() && !update.playbackState.periodId.isAd()) {
                                    final PlaybackState state = update.playbackState;
                                    position = controller.periodPositionToWindowPosition(newTimeline, state.periodId, state.discontinuityStartPosition);
                                }
                                else {
                                    position = update.playbackState.discontinuityStartPosition;
                                }
                            }
                        }
                        else {
                            position = -9223372036854775807L;
                            flag = 0;
                        }
                        // This is cleared before publishing so the next batch of updates starts
                        // without a stale discontinuity.
                        controller.pendingDiscontinuity = false;
                        controller.updatePlaybackInfo(update.playbackState, 1, controller.pendingPlayWhenReadyChangeReason, false, flag != 0, controller.pendingDiscontinuityReason, position, -1);
                    }
                    return;
                }
                case 7: {
                    final VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher)this.target;
                    final DecoderStats stats = (DecoderStats)this.argument;
                    Objects.requireNonNull(dispatcher);
                    // Taking the lock makes the latest stats visible to this thread
                    synchronized (stats) {}
                    final VideoEventListener listener = dispatcher.listener;
                    listener.onVideoDisabled(stats);
                    return;
                }
                case 8: {
                    final SessionManager.SessionReference reference = (SessionManager.SessionReference)this.target;
                    final TrackFormat format = (TrackFormat)this.argument;
                    final SessionManager manager = reference.this$0;
                    // A release or unprepare that happened before this task ran wins, and no
                    // session is acquired then. playbackLooper must be non-null while prepareCount
                    // is non-zero.
                    if (manager.prepareCount != 0 && !reference.released) {
                        final Looper looper = manager.playbackLooper;
                        Objects.requireNonNull(looper);
                        reference.session = manager.acquireSession(looper, reference.dispatcher, format, false);
                        // Only references that actually hold a session are registered.
                        reference.this$0.sessionReferences.add(reference);
                    }
                    return;
                }
                case 9: {
                    final CameraPresenter.Dispatcher dispatcher = (CameraPresenter.Dispatcher)this.target;
                    ((CameraPresenter)this.argument).handle(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                    return;
                }
                case 10: {
                    final ProgressivePeriod period = (ProgressivePeriod)this.target;
                    final SeekTable seekTable = (SeekTable)this.argument;
                    // When stream headers are present, the supplied table is replaced by an
                    // unseekable one. Duration and seekability below still come from the supplied
                    // table.
                    period.seekTable = period.streamHeaders == null ? seekTable : new SeekTable.Unseekable(-9223372036854775807L, 0L);
                    period.duration = seekTable.getDuration();
                    // The source is treated as live only when length is -1 and the duration equals
                    // Long.MIN_VALUE + 1.
                    if (period.length == -1L && seekTable.getDuration() == -9223372036854775807L) {
                        unbounded = true;
                    }
                    period.isLive = unbounded;
                    period.dataType = unbounded ? 7 : flag;
                    final ProgressivePeriod.Listener listener = period.listener;
                    final long duration = period.duration;
                    final boolean seekable = seekTable.isSeekable();
                    final boolean live = period.isLive;
                    ((ProgressiveSource)listener).onSourceInfoRefreshed(duration, seekable, live);
                    // Preparation finishes at most once. Later seek tables only refresh the source
                    // info.
                    if (!period.prepared) {
                        period.maybeFinishPrepare();
                    }
                    return;
                }
                case 11: {
                    final LazyProvider provider = (LazyProvider)this.target;
                    final InjectProvider value = (InjectProvider)this.argument;
                    // provide() may succeed only once, and delegate must still be
                    // AppPreferences.EMPTY.
                    if (provider.delegate != AppPreferences.EMPTY) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    final DeferredValue.Handler handler;
                    // The pending handler is taken and the value installed in one locked step, so
                    // code locking the provider never sees one change without the other. The
                    // handler then runs outside the lock.
                    synchronized (provider) {
                        handler = provider.pendingHandler;
                        provider.pendingHandler = null;
                        provider.delegate = value;
                    }
                    handler.handle(value);
                    return;
                }
                case 12: {
                    ((ReportView)this.target).handleIntent((Intent)this.argument);
                    return;
                }
                default: {
                    final ListenerStore store = (ListenerStore)this.target;
                    final Object listener = this.argument;
                    Objects.requireNonNull(store);
                    Objects.requireNonNull(listener, "null reference");
                    // All three removals happen under the owner's lock, so code holding that lock
                    // sees the listener either fully registered or fully gone.
                    synchronized (store.owner.lock) {
                        store.listeners.remove(listener);
                        store.callbacks.remove(listener);
                        ListenerTracker.INSTANCE.unregister(listener);
                    }
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows checked exceptions (e.g. from opening a URL) without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
