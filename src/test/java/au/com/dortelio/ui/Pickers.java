package au.com.dortelio.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;

import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** Goes through a picker as a user does: opens it from the Intent its caller started, taps the named rows, confirms, and hands its result back. */
public final class Pickers {

    /** Builds the picker from the caller's started Intent for result; tapRows then confirm hand its answer back to the caller. */
    public static Activity open(Activity caller) {
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        try {
            return (Activity) Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the rows of the list whose text (or check box text) is one of the names, once the list shows them all. */
    public static void tapRows(Activity picker, int listId, String... names) throws InterruptedException {
        RecyclerView list = picker.findViewById(listId);
        List<String> wanted = Arrays.asList(names);
        StandIn.await(() -> list.getAdapter().getItemCount() >= names.length);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.item_phoenix_cup_cb);
            if (wanted.contains(text.getText().toString())) row.performClick();
        }
    }

    /** Confirms the picker (its toolbar check) and hands its result to the caller as the caller's onActivityResult. */
    public static void confirm(Activity caller, Activity picker) {
        picker.findViewById(R.id.toolbar_btn_right).performClick();
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivity(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
