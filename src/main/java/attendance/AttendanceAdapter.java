/*
 * Binds each child's attendance report to a row of a RecyclerView list, showing the name, avatar,
 * notes, a status stripe, the sign-in and sign-out history and the buttons that suit the latest
 * attendance entry. onCreateViewHolder inflates a row, and its holder looks up the child views
 * once and attaches one shared click listener to six of them. onBindViewHolder then sets every
 * part of the row from the ReportEntity at that position. A click either toggles the report's
 * checked flag and rebinds the row, or is passed on to the BoardItemListener callback.
 */
package attendance;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

import au.com.dortelio.entity.AttendanceEntity;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;

import kotlin.collections.CollectionsKt;

import com.turingtechnologies.materialscrollbar.INameableAdapter;

import app.listener.BoardItemListener;

import java.util.ArrayList;
import java.util.List;

import app.util.DialogHelper;
import app.util.PrefsHolder;

public final class AttendanceAdapter extends BaseAdapter2 implements INameableAdapter {
    /**
     * When true, a tap on the row body toggles the report's checked flag and repaints it; taps on
     * the buttons still go to the callback either way.
     */
    public final boolean checkable;

    /**
     * Binding and click handling read items back from adapterItems and cast them to ReportEntity,
     * so the list must hold only reports.
     */
    public AttendanceAdapter(Context mCtx, BoardItemListener callback, List<ReportEntity> items, boolean checkable) {
        this.checkable = checkable;
        super.context = mCtx;
        setItems(items);
        super.callback = callback;
    }

    /**
     * Gives the scroll bar the first character of the child's name at this position, so each name
     * must be non-empty.
     */
    @Override
    public Character getCharacterForElement(int item) {
        ReportEntity report = (ReportEntity) adapterItems.get(item);
        String child = report.getChild();
        return child.charAt(0);
    }

    /**
     * Every view's text, colour and visibility is set on each bind, because a recycled holder
     * still carries whatever the previous report left on it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AttendanceViewHolder viewHolder = (AttendanceViewHolder) holder;
        ReportEntity report = (ReportEntity) adapterItems.get(position);

        String child = report.getChild();
        String sessionOfCare = report.getSessionOfCare();

        // The session of care is appended in brackets only when non-empty, e.g. name X with
        // session Y shows "X (Y)".
        if (!(sessionOfCare == null || sessionOfCare.length() == 0)) {
            child = child + " (" + report.getSessionOfCare() + ")";
        }

        viewHolder.nameView.setText(child);
        // The new-entry button starts hidden and is turned on below only when the latest
        // attendance entry has a sign-out person id.
        viewHolder.newEntryButton.setVisibility(View.GONE);

        DialogHelper.INSTANCE.loadAvatar(getContext(), viewHolder.avatarView, report.getChildId(), "children", false);
        viewHolder.pendingView.setVisibility(Boolean.TRUE.equals(report.getPending()) ? View.VISIBLE : View.GONE);
        ArrayList<AttendanceEntity> attendances = report.getAttendances();
        // Only the last attendance entry drives the buttons; a null list gives a null entry, and
        // the id checks treat that as empty.
        AttendanceEntity attendance = attendances == null
                ? null
                : (AttendanceEntity) CollectionsKt.lastOrNull(attendances);
        String signInId = (attendance == null ? null : attendance.getSignInPersonId());

        if (signInId == null || signInId.length() == 0) {
            String signOutId = (attendance == null ? null : attendance.getSignOutPersonId());

            // With neither a sign-in nor a sign-out id, the not-attending button shows only when
            // the report holds exactly one attendance; a null list or several entries keep it
            // hidden.
            if (signOutId == null || signOutId.length() == 0) {
                viewHolder.notAttButton
                        .setVisibility(attendances != null && attendances.size() == 1 ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.notAttButton.setVisibility(View.GONE);
                // Here the sign-out id is already known to be non-empty, so this always resolves
                // to VISIBLE.
                viewHolder.newEntryButton.setVisibility((attendance == null ? null : attendance.getSignOutPersonId()) == null
                        || (attendance == null ? null : attendance.getSignOutPersonId()).length() == 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            viewHolder.notAttButton.setVisibility(View.GONE);
            // With a sign-in present, the new-entry button depends only on whether the same entry
            // also has a sign-out id.
            viewHolder.newEntryButton.setVisibility((attendance == null ? null : attendance.getSignOutPersonId()) == null
                    || (attendance == null ? null : attendance.getSignOutPersonId()).length() == 0 ? View.GONE : View.VISIBLE);
        }

        // Comments get a newline before the handover text; e.g. empty comments with a null
        // handover give "\n", which trims to nothing and hides the note.
        String note = "";

        if (report.getComments() != null) {
            note = note + report.getComments() + "\n";
        }

        if (report.getHandover() != null) {
            note = note + report.getHandover();
        }

        if (note.trim().length() == 0) {
            viewHolder.noteView.setVisibility(View.GONE);
        } else {
            viewHolder.noteView.setText(note);
            viewHolder.noteView.setVisibility(View.VISIBLE);
        }

        // Only attending reports show the coloured indicator; a status outside 0 to 2, such as 3
        // or -1, falls through to the primary colour.
        if (report.isAttending()) {
            int status = report.getStatus();
            int color;

            switch (status) {
                case 0:
                    color = R.color.orange;
                    break;
                case 1:
                    color = R.color.colorAccent;
                    break;
                case 2:
                    color = R.color.blue;
                    break;
                default:
                    color = R.color.colorPrimary;
                    break;
            }

            viewHolder.indicatorView.setBackgroundResource(color);
            viewHolder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.indicatorView.setVisibility(View.GONE);
        }

        // Collects one line per sign-in and one per sign-out across all entries in list order,
        // joined by newlines; e.g. one entry signed in and out plus one only signed in give three
        // lines.
        String actionsText = "";

        // noinspection ConstantConditions
        for (AttendanceEntity aAtt : attendances == null ? new ArrayList<AttendanceEntity>() : attendances) {
            String inId = aAtt.getSignInPersonId();

            if (!(inId == null || inId.length() == 0)) {
                if (actionsText.length() > 0) {
                    actionsText += "\n";
                }

                String signInText = getContext().getString(R.string.signed_in_by);
                // The time is requested with the pattern "hh:mm a"; a missing time is passed to
                // the format as null.
                actionsText += String.format(signInText, aAtt.getSignInPerson(), aAtt.getSignInTime() == null ? null : aAtt.getSignInTime().getDateString("hh:mm a"));
            }

            String outId = aAtt.getSignOutPersonId();

            if (!(outId == null || outId.length() == 0)) {
                if (actionsText.length() > 0) {
                    actionsText += "\n";
                }

                String signOutText = getContext().getString(R.string.signed_out_by);
                actionsText += String.format(signOutText, aAtt.getSignOutPerson(), aAtt.getSignOutTime() == null ? null : aAtt.getSignOutTime().getDateString("hh:mm a"));
            }
        }

        // The history is shown only for attending reports, even when entries exist.
        if (actionsText.length() > 0 && report.isAttending()) {
            viewHolder.actionsView.setText(actionsText);
            viewHolder.actionsView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.actionsView.setVisibility(View.GONE);
        }

        // Non-attending rows get the attending background with white text, the revert button in
        // place of change-room, and a front-layout selection that depends on the stored user type.
        if (!report.isAttending()) {
            String userType = "";
            // A null preferences object or stored value leaves userType empty, which counts as
            // selected below.
            SharedPreferences prefs = PrefsHolder.prefs;
            if (prefs != null) {
                String string = prefs.getString("pref_user_type", "");
                if (string != null) {
                    userType = string;
                }
            }

            // selected when the user type is unknown or admin
            viewHolder.frontLayout.setSelected(userType.length() == 0 || userType.equalsIgnoreCase("admin"));
            viewHolder.changeRoomButton.setVisibility(View.GONE);
            viewHolder.revertButton.setVisibility(View.VISIBLE);
            viewHolder.reportLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.item_attendance_attending));
            viewHolder.noteView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            viewHolder.nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            viewHolder.frontLayout.setSelected(false);
            viewHolder.changeRoomButton.setVisibility(View.VISIBLE);
            viewHolder.revertButton.setVisibility(View.GONE);
            // Checked attending rows get their own background; this is what makes a checkable
            // toggle visible once notifyItemChanged rebinds the row.
            viewHolder.reportLayout.setBackgroundColor(ContextCompat.getColor(getContext(), report.isChecked() ? R.color.colorAttendanceChecked : R.color.white));
            viewHolder.nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            viewHolder.noteView.setTextColor(ContextCompat.getColor(getContext(), R.color.item_list_content));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_attendance, parent, false);
        return new AttendanceViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once per inflated row, and routes clicks on six of them
     * through one listener.
     */
    public final class AttendanceViewHolder extends RecyclerView.ViewHolder {
        public TextView noteView;
        public final TextView pendingView;
        public TextView newEntryButton;
        public TextView notAttButton;
        public TextView changeRoomButton;
        public TextView revertButton;
        public TextView nameView;
        public RelativeLayout frontLayout;
        public ConstraintLayout reportLayout;
        public ImageView avatarView;
        public final View indicatorView;
        public final TextView actionsView;

        public AttendanceViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.item_attendance_tv_name);
            avatarView = view.findViewById(R.id.item_attendance_imv_avatar);
            noteView = view.findViewById(R.id.child_attendance_tv_note);
            newEntryButton = view.findViewById(R.id.item_attendance_btn_new_entry);
            notAttButton = view.findViewById(R.id.item_attendance_btn_not_att);
            changeRoomButton = view.findViewById(R.id.item_attendance_btn_change_room);
            revertButton = view.findViewById(R.id.item_attendance_btn_revert_changes);
            reportLayout = view.findViewById(R.id.item_attendance_report_ll);
            frontLayout = view.findViewById(R.id.item_report_view_front);
            indicatorView = view.findViewById(R.id.item_attendance_v_indicator);
            actionsView = view.findViewById(R.id.item_attendance_tv_actions);
            pendingView = view.findViewById(R.id.child_attendance_tv_pending);

            View.OnClickListener listener = v -> {
                // getAdapterPosition returns -1 when the holder has no current position, such as
                // while its item is being removed; such clicks are ignored, as are positions past
                // the end of the list.
                if (getAdapterPosition() > adapterItems.size() - 1 || getAdapterPosition() < 0) {
                    return;
                }

                BaseEntity entity = (ReportEntity) adapterItems.get(getAdapterPosition());

                // in checkable mode a tap on the row toggles its checked state
                if (checkable && v.getId() == R.id.item_attendance_report_ll) {
                    entity.setChecked(!entity.isChecked());
                    notifyItemChanged(getAdapterPosition());
                } else if (callback != null) {
                    // All six controls share this listener, so the clicked view passed here is
                    // what tells them apart; the position argument is always 0.
                    callback.onItemClick(entity, v, 0);
                }
            };

            reportLayout.setOnClickListener(listener);
            notAttButton.setOnClickListener(listener);
            noteView.setOnClickListener(listener);
            changeRoomButton.setOnClickListener(listener);
            newEntryButton.setOnClickListener(listener);
            revertButton.setOnClickListener(listener);
        }
    }
}
