/*
 * Checks that the woke-time field of HandOverActivity is set through a TimePickerDialog and
 * emptied by its clear icon.
 */
package au.com.dortelio.ui.handover;

import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.service.ResourceIds;
import au.com.dortelio.littletikes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HandOverTest {

    @Test
    public void picksAndClearsATime() {
        HandOverActivity activity = Robolectric.buildActivity(HandOverActivity.class).setup().get();
        EditText woke = activity.findViewById(ResourceIds.handover_edt_time_woke);
        woke.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nine thirty is shown in 12-hour form, with a two-digit hour and an AM suffix.
        assertEquals("09:30 AM", woke.getText().toString());
        activity.findViewById(R.id.handover_imv_clear_woke).performClick();
        // The clear icon leaves an empty string, not a placeholder time.
        assertEquals("", woke.getText().toString());
    }
}
