/*
 * Click handler shared by the add-meeting screen's controls, with index selecting the action.
 * Index 0 opens a date picker on the meeting date field, 1 on the next meeting field, 2 opens a
 * time picker, 3 opens media editing, and any other index opens staff tagging. The media and
 * tagging screens are started for a result under request codes 108 and 112. Both read lists held
 * by the activity, which must be set before the click.
 */
package app.staffmeeting;

import android.content.Intent;
import android.view.View;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.editmedia.EditMediaActivity;
import au.com.dortelio.ui.staffmeetings.add.AddWelreVanActivity;
import au.com.dortelio.ui.tagstaff.TagStaffActivity;
import au.com.dortelio.ui.view.CustomEditText;

import app.service.ResourceIds;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class StaffMeetingClickListener implements View.OnClickListener {
    public final int index;
    public final AddWelreVanActivity activity;

    public StaffMeetingClickListener(AddWelreVanActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                DialogHelper.showDatePicker(DialogHelper.INSTANCE, activity,
                        (CustomEditText) activity.findCachedViewById(ResourceIds.staff_meeting_add_tv_date), new Date(), null, false, false, true, null, null, 272);
                break;
            }
            case 1: {
                DialogHelper.showDatePicker(DialogHelper.INSTANCE, activity,
                        (CustomEditText) activity.findCachedViewById(ResourceIds.staff_meeting_add_tv_next_meeting), new Date(), null, false, false, true, null, null, 272);
                break;
            }
            case 2: {
                y7.c_2 picker = new y7.c_2(activity);
                picker.d = true;
                picker.n = false;
                picker.i = false;
                picker.m = false;
                picker.l = false;
                picker.j = true;
                picker.k = true;
                picker.e = 1;
                picker.o = true;
                picker.c = ContextCompat.getColor(activity, R.color.white);
                picker.b = ContextCompat.getColor(activity, R.color.colorPrimary);
                picker.q = activity.getString(R.string.meeting_time);
                picker.p = new TimePickerCallback(activity);
                // The time field's current text is parsed as 24-hour "HH:mm", so "14:30" is half
                // past two in the afternoon. If it does not parse, for example when empty, the
                // exception is ignored and h is left as it was.
                try {
                    picker.h = new SimpleDateFormat("HH:mm", Locale.US).parse(String.valueOf(((CustomEditText) activity.findCachedViewById(ResourceIds.staff_meeting_add_tv_time)).getText()));
                } catch (ParseException ignoredException) {
                }
                picker.a();
                break;
            }
            case 3: {
                List<MediaEntity> list = activity.mMedias;
                // mMedias must be initialised before a click; otherwise the uninitialised-property
                // exception naming it is thrown.
                if (list == null)
                    Intrinsics.throwUninitializedPropertyAccessException("mMedias");
                Intent intent = new Intent(activity, EditMediaActivity.class);
                intent.putExtra("intent_camera_show_video", true);
                // The cast requires the list's runtime type to be Serializable.
                intent.putExtra("intent_camera_media_selected", (Serializable) list);
                activity.startActivityForResult(intent, 108);
                break;
            }
            default: {
                Intent intent = new Intent(activity, TagStaffActivity.class);
                ArrayList<UserEntity> staffs = activity.mStaffs;
                // mStaffs must likewise be initialised before tagging is opened.
                if (staffs == null)
                    Intrinsics.throwUninitializedPropertyAccessException("mStaffs");
                intent.putExtra("intent_tag_people", staffs);
                activity.startActivityForResult(intent, 112);
                break;
            }
        }
    }
}
