// Stand-in for MaterialScrollBar's AlphabetIndicator (com.turingtechnologies.materialscrollbar), a
// library that no registry serves, written from the app's callers: the bubble beside the scroll
// bar that shows the letter of the row the bar is at (from an INameableAdapter).
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AlphabetIndicator extends TextView {
    public AlphabetIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setVisibility(INVISIBLE);
    }

    void show(Object adapter, int position) {
        if (adapter instanceof INameableAdapter) {
            Character c = ((INameableAdapter) adapter).getCharacterForElement(position);
            setText(c == null ? "" : String.valueOf(c));
        }
    }
}
