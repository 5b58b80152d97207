package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import au.com.dortelio.entity.MediaEntity;

import app.util.ApiHelper;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable serves two jobs, chosen by the constructor that built it. The runtime types of
 * source and target depend on kind.
 */
public final class TaskRunnable implements Runnable
{
    public final int kind;
    public final Object source;
    public final Object target;

    public final int position;

    @Override
    public final void run()
    {
        switch (kind) {
            case 0: {
                // Report tracks only when the item is still at the checked position and is not an advertisement
                if (position == ((LinearLayoutManager) target).findFirstVisibleItemPosition()) {
                    // This bounds check keeps get() from reading past the end of the adapter's list
                    // (the header first while ads are on) when it is shorter than position.
                    if (position < ((HomeFragment) source).mAdapter.adapterItems.size()) {
                        final MediaEntity mediaEntity = ((HomeFragment) source).mAdapter.adapterItems.get(position);
                        Intrinsics.checkNotNullExpressionValue(mediaEntity, "mItems[curPos]");
                        final MediaEntity mediaEntity2 = mediaEntity;
                        // A null media type is skipped along with advertisements, so no tracks are
                        // sent for it.
                        if (mediaEntity2.getMediaType() != null && !Intrinsics.areEqual(mediaEntity2.getMediaType(), "Advertisement")) {
                            ApiHelper.updateTracks(mediaEntity2.getId(), mediaEntity2.getTracks());
                            return;
                        }
                    }
                    break;
                }
                break;
            }
            case 1: {
                DrmSessionEventListener.EventDispatcher entry = (DrmSessionEventListener.EventDispatcher) target;
                Objects.requireNonNull(entry);
                // Both casts and null checks run before q is called, so a wrong or missing
                // argument throws instead of calling q.
                Objects.requireNonNull(source);
                ((DrmSessionEventListener) source).onDrmSessionAcquired(entry.windowIndex, entry.mediaPeriodId, position);
                break;
            }
        }
    }

    /**
     * kind 0. position is compared against the layout manager before the item is read.
     */
    public TaskRunnable(int position, LinearLayoutManager manager, HomeFragment fragment)
    {
        kind = 0;
        this.position = position;
        target = manager;
        source = fragment;
    }

    /**
     * kind 1. The entry becomes target and the listener becomes source.
     */
    public TaskRunnable(DrmSessionEventListener.EventDispatcher entry, DrmSessionEventListener listener, int position2)
    {
        kind = 1;
        target = entry;
        source = listener;
        position = position2;
    }
}
