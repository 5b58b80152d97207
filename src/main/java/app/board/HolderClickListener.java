/*
 * Forwards a click from a board row to the holder's onClick; BoardAdapter creates one with kind 0
 * for the edit button and one with kind 1 for the whole row.
 */
package app.board;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final BoardAdapter.BoardViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches do the same work, so kind only records which view the listener was
        // attached to.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.holder, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                this.holder.onClick(view);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.holder, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                this.holder.onClick(view);
                return;
        }
    }

    public HolderClickListener(BoardAdapter.BoardViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }
}
