package app.listener;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The screen's answer to a tap on an item of one of its lists (BaseAdapter2.callback).
 */
public interface BoardItemListener {

    void onItemClick(Object item, View view, int position);

    /** Lists with check boxes also report the checked selection; the others ignore it. */
    default void onItemChecked(String urls, CompoundButton button, int position) {
    }

    /** Lists with a choice per row (a nappy change) report the row's item after its choice changed. */
    default void onSytalioChanged(Object item, View view, int position) {
    }
}
