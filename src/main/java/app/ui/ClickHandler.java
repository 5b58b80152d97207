/*
 * A click listener that either opens a preview of an evaluation image or scrolls the board to a
 * column, depending on which constructor built it. Both cases use only the stored target and
 * position, read when the click happens.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.clicks.EvaluationImageAdapter;
import app.service.ResourceIds;

import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity;
import au.com.dortelio.ui.preview.PreviewActivity;

import com.woxthebox.draglistview.BoardView;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener for two targets, chosen by type: 0 board activity, 1 evaluation image adapter. The
 * constructor fixes the type, so the casts below match.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;

    public final Object target;

    /**
     * Media index for the preview, or column index for the board.
     */
    public final int position;

    public ClickHandler(final EvaluationImageAdapter evaluationImageAdapter, final int position) {
        this.type = 1;
        this.target = (Object) evaluationImageAdapter;
        this.position = position;
    }

    public ClickHandler(final BoardDetailsActivity boardDetailsActivity, final int position) {
        this.type = 0;
        this.target = (Object) boardDetailsActivity;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            // Type 1 is handled here as the default case; any other unknown type would also reach
            // it and fail the cast.
            default: {
                final EvaluationImageAdapter evaluationImageAdapter = (EvaluationImageAdapter) this.target;
                final int mediaPosition = this.position;
                Intrinsics.checkNotNullParameter((Object) evaluationImageAdapter, "this$0");
                // The adapter's context starts PreviewActivity with the remote URL, a false local
                // flag and the position as extras.
                final Context context = evaluationImageAdapter.getContext();
                final String evaluationUrl = evaluationImageAdapter.evaluationUrl;
                final Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("intent_preview_media", evaluationUrl);
                intent.putExtra("intent_preview_is_local", false);
                intent.putExtra("intent_preview_media_post", mediaPosition);
                context.startActivity(intent);
                return;
            }
            case 0: {
                final BoardDetailsActivity boardDetailsActivity = (BoardDetailsActivity) this.target;
                final int listPosition = this.position;
                final int classInit = BoardDetailsActivity.CLASS_INIT;
                // Throws if the activity is null; otherwise it scrolls the drag-list board to
                // column listPosition, and the true flag makes the scroll animated.
                Intrinsics.checkNotNullParameter((Object) boardDetailsActivity, "this$0");
                ((BoardView) boardDetailsActivity.findCachedViewById(ResourceIds.board_details_board_view)).scrollToColumn(listPosition, true);
                return;
            }
        }
    }
}
