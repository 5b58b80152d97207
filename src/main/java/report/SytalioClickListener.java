/*
 * One click listener class serves two widgets, with the int type picking the action. The button
 * path shows a popup menu anchored on the fragment's sytalio button, with ItemMenuClickListener
 * handling the items. The text path builds a Calendar at the current time, overwrites it with the
 * trimmed sytalio text when that parses, and opens a 12-hour TimePickerDialog. That Calendar is
 * handed to SytalioTimeSetListener, which writes the picked time back into the same text view.
 */
package report;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.checklist.ItemMenuClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 opens the sytalio time options menu on the button. Any other type opens a time picker
 * seeded from the sytalio text.
 */
public final class SytalioClickListener implements android.view.View.OnClickListener {
    public final ReportListFragment fragment;
    public final int type;

    public SytalioClickListener(ReportListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        // ReportListFragment passes 0 for the button and 1 for the text, so case 0 matches the
        // button and default matches the text.
        switch (type) {
            case 0: {
                ReportListFragment fragment = this.fragment;
                int flag = ReportListFragment.ZERO_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BaseActivity activity = fragment.getBaseActivity();
                ImageView imageView = fragment.sytalioTimeButton;
                // The field is read directly rather than through a getter, so a click before
                // setupView reaches the throw below.
                if (imageView != null) {
                    PopupMenu popupMenu = new PopupMenu(activity, imageView);
                    popupMenu.setOnMenuItemClickListener(new ItemMenuClickListener(fragment));
                    // The menu is inflated before show so the popup has its items when it appears.
                    popupMenu.inflate(R.menu.sytalio_time_options);
                    popupMenu.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imvSytalioTime");
                    throw null;
                }
            }
            default: {
                ReportListFragment fragment = this.fragment;
                int flag = ReportListFragment.ZERO_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The calendar starts at the current time and stays there if the text is empty or
                // does not parse. The same instance is later changed by SytalioTimeSetListener.
                Calendar calendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
                String text = fragment.getSytalioText().getText().toString();
                // Trim leading and trailing whitespace
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    // Any character with code 32 or below counts as blank. Example: "  09:30 AM "
                    // (length 11) ends with start 2 and end 9, so the substring is "09:30 AM".
                    // Text that is all blank leaves start past end and gives an empty string.
                    boolean isBlank = Intrinsics.compare(text.charAt(!startFound ? start : end), 32) <= 0;
                    if (startFound) {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    } else if (isBlank) {
                        start++;
                    } else {
                        startFound = true;
                    }
                }
                String trimmed = text.subSequence(start, end + 1).toString();
                if (trimmed.length() > 0) {
                    try {
                        // With no date fields in the pattern, the parsed Date falls on 1 January
                        // 1970. setTime therefore also replaces the calendar's date, but only hour
                        // and minute are used afterwards. Example: "09:30 PM" gives HOUR_OF_DAY 21
                        // and MINUTE 30. A ParseException is swallowed and leaves the current time
                        // in place.
                        Date parsed = new SimpleDateFormat("hh:mm a", Locale.US).parse(trimmed);
                        Intrinsics.checkNotNull(parsed);
                        calendar.setTime(parsed);
                    } catch (ParseException ignored) {
                    }
                }
                // HOUR_OF_DAY is 0 to 23, as TimePickerDialog expects. The false argument below
                // selects 12-hour display.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                BaseActivity activity = fragment.getBaseActivity();
                SytalioTimeSetListener listener = new SytalioTimeSetListener(calendar, fragment);
                TimePickerDialog timePickerDialog = new TimePickerDialog(activity, listener, hour, minute, false);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
                return;
            }
        }
    }
}
