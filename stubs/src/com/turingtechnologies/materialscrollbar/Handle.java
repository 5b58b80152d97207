// Stand-in for MaterialScrollBar's Handle (com.turingtechnologies.materialscrollbar), a library
// that no registry serves: the scroll bar's thumb.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Handle extends View {
    public Handle(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
