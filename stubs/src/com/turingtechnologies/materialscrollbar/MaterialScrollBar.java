// Stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar), a library that no
// registry serves, written from the app's callers: a bar beside the RecyclerView that shares its
// parent; its Handle follows the list's scroll position.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialScrollBar extends RelativeLayout {
    protected final Handle handle;
    protected AlphabetIndicator indicator;
    protected RecyclerView recyclerView;
    /** Shows the indicator while the bar is dragged (set after setIndicator). */
    public boolean W;

    public MaterialScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = new Handle(context);
        addView(handle, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
    }

    public void setIndicator(AlphabetIndicator indicator, boolean addSpace) {
        this.indicator = indicator;
        if (indicator.getParent() == null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(indicator, new ViewGroup.LayoutParams(
                    (int) (48 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; recyclerView == null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof RecyclerView) recyclerView = (RecyclerView) parent.getChildAt(i);
        }
        if (recyclerView != null) recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float share = range <= 0 ? 0 : rv.computeVerticalScrollOffset() / (float) range;
                handle.setTranslationY(share * (getHeight() - handle.getHeight()));
            }
        });
    }
}
