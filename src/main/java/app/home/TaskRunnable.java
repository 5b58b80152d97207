package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import au.com.dortelio.entity.MediaEntity;

import app.helper.ApiHelper;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable serves three jobs, chosen by the constructor that built it. The runtime types of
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
                if (position == ((LinearLayoutManager) target).Y0()) {
                    // This bounds check keeps get() from reading past the end of mItems when the
                    // list is shorter than position.
                    if (position < ((HomeFragment) source).mItems.size()) {
                        final MediaEntity mediaEntity = ((HomeFragment) source).mItems.get(position);
                        Intrinsics.checkNotNullExpressionValue(mediaEntity, "mItems[curPos]");
                        final MediaEntity mediaEntity2 = mediaEntity;
                        // A null media type is skipped along with advertisements, so no tracks are
                        // sent for it.
                        if (mediaEntity2.getMediaType() != null && !Intrinsics.areEqual(mediaEntity2.getMediaType(), "Advertisement")) {
                            ApiHelper.Companion.updateTracks(mediaEntity2.getId(), mediaEntity2.getTracks());
                            return;
                        }
                    }
                    break;
                }
                break;
            }
            case 1: {
                bb.g_2.a_2 entry = (bb.g_2.a_2) target;
                Objects.requireNonNull(entry);
                // Both casts and null checks run before q is called, so a wrong or missing
                // argument throws instead of calling q.
                Objects.requireNonNull(source);
                ((bb.g_2) source).q(entry.a, entry.b, position);
                break;
            }
            // A CopyOnWriteArraySet iterates over a snapshot. Holders added or removed during
            // delivery do not affect this pass and cannot cause ConcurrentModificationException.
            default: {
                // Deliver the event to every holder that is not yet released, recording the flag first
                for (final oc.p_2.c_2 holder : (CopyOnWriteArraySet<oc.p_2.c_2>) target) {
                    if (!holder.d) {
                        // A position of -1 skips recording the flag, but the holder is still
                        // marked and the event still delivered.
                        if (position != -1) {
                            final oc.l_2.b_2 builder = holder.b;
                            oc.a_2.d(!builder.b);
                            builder.a.append(position, true);
                        }
                        holder.c = true;
                        ((oc.p_2.a_2) source).c(holder.a);
                    }
                }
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
    public TaskRunnable(bb.g_2.a_2 entry, bb.g_2 listener, int position2)
    {
        kind = 1;
        target = entry;
        source = listener;
        position = position2;
    }

    /**
     * kind 2. i may be -1 to deliver without appending a flag.
     */
    public TaskRunnable(CopyOnWriteArraySet holders, int i, oc.p_2.a_2 event)
    {
        kind = 2;
        target = holders;
        position = i;
        source = event;
    }
}
