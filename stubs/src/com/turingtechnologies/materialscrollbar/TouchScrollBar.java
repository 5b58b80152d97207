// Stand-in for MaterialScrollBar's TouchScrollBar (com.turingtechnologies.materialscrollbar), a
// library that no registry serves, written from the app's callers: a touch anywhere along the bar
// scrolls the list to that share of its rows, and the indicator shows the row's letter.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TouchScrollBar extends MaterialScrollBar {
    public TouchScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return false;
        float share = Math.max(0f, Math.min(1f, event.getY() / Math.max(getHeight(), 1)));
        int position = Math.min(adapter.getItemCount() - 1, (int) (share * adapter.getItemCount()));
        recyclerView.scrollToPosition(position);
        if (indicator != null) {
            boolean dragging = event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
            indicator.show(adapter, position);
            indicator.setY(getY() + event.getY());
            indicator.setVisibility(W && dragging ? VISIBLE : INVISIBLE);
        }
        return true;
    }
}
