package app.popup;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The options list of a report row's popup (app.attendance.ClickDispatcher2, kind 20). */
public class PopupAdapter extends ArrayAdapter<String> {

    public PopupAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}
