/*
 * Binds a child's attendance reports to list rows, with each row's layout chosen by comparing
 * attendanceType with the upcoming and previous attendance strings. Every row shows the room, a
 * formatted date, either a casual booking tag or the comments, and the session. Upcoming rows only
 * mark absences as selected, while the other types add sign-in and sign-out times (previous only)
 * and a signature prompt. One signature panel, inflated in the constructor, is moved into
 * whichever checked row is being bound, and its submit button is wired to ClickAction for that
 * row.
 */
package childupcomingdays;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.attendance.ClickDispatcher2;
import app.attendance.ItemClickListener;
import app.attendance.ViewInflater;
import app.ui.ClickAction;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.SignatureView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.listener.BoardItemListener;
import androidx.core.content.ContextCompat;

public final class UpcomingDaysAdapter extends BaseAdapter2 {

    /**
     * Compared at every bind; a value matching neither string skips the times but still goes
     * through the signature prompt logic.
     */
    public final String attendanceType;
    /**
     * The single signature panel for all rows; a View can have only one parent, so binding
     * detaches it from its old row before adding it to another.
     */
    public final View signView;
    public         ReportEntity   report;
    /**
     * Display pattern: full weekday, short month, two spaces, two-digit day and four-digit year.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Parses the report's attendanceDate, which must be in yyyy-MM-dd form to be shown.
     */
    public final SimpleDateFormat isoDateFormat;

    @SuppressLint({"InflateParams"})
    public UpcomingDaysAdapter(BaseActivity activity, String attendanceType, List<ReportEntity> source) {
        Intrinsics.checkNotNullParameter(attendanceType, "attendanceType");
        super.context = activity;
        setItems(source);
        this.attendanceType = attendanceType;
        // The activity must implement BoardItemListener, or this cast throws ClassCastException.
        callback = ((BoardItemListener) activity);
        this.dateFormat = new SimpleDateFormat("EEEE, MMM  dd, yyyy", Locale.US);
        this.isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Inflated with a null root so it can be attached to any row later; the root element's
        // layout params are therefore not applied here.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_upcoming_signature, null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026g_signature, null, false)");
        this.signView = inflate;
        View findViewById = signView.findViewById(R.id.item_upcoming_days_sv);
        Intrinsics.checkNotNullExpressionValue(findViewById, "mSignView.findViewById(R.id.item_upcoming_days_sv)");
        SignatureView signatureView = (SignatureView) findViewById;
        signatureView.setHint(R.string.signature);
    }

    /**
     * Looks up each row's views once. It also attaches the delete button and front layout click
     * listeners here, so binding does not create them again. The sign-in and sign-out views are
     * cast to CustomClickTextView, so the layout must use that class for them.
     */
    public final class UpcomingDaysViewHolder extends RecyclerView.ViewHolder {
        public final TextView     noteView;
        public final TextView     roomView;
        public final TextView     dateView;
        public final TextView     sessionView;
        public final View         attendanceView;
        public final LinearLayout signatureLayout;
        public final TextView     signatureTextView;
        public final TextView     signInView;
        public final TextView     signOutView;
        public final ConstraintLayout frontLayout;
        public static final int       VIEW_TYPE_DEFAULT   = 0;

        public UpcomingDaysViewHolder(View view) {
            super(view);
            CustomClickTextView customClickTextView = (CustomClickTextView) view.findViewById(R.id.item_upcoming_days_tv_note);
            Intrinsics.checkNotNullExpressionValue(customClickTextView, "view.item_upcoming_days_tv_note");
            this.noteView = customClickTextView;
            CustomClickTextView customClickTextView2 = (CustomClickTextView) view.findViewById(R.id.item_upcoming_days_tv_room);
            Intrinsics.checkNotNullExpressionValue(customClickTextView2, "view.item_upcoming_days_tv_room");
            this.roomView = customClickTextView2;
            CustomClickTextView customClickTextView3 = (CustomClickTextView) view.findViewById(R.id.item_upcoming_days_tv_date);
            Intrinsics.checkNotNullExpressionValue(customClickTextView3, "view.item_upcoming_days_tv_date");
            this.dateView = customClickTextView3;
            CustomClickTextView customClickTextView4 = (CustomClickTextView) view.findViewById(R.id.item_upcoming_days_tv_session);
            Intrinsics.checkNotNullExpressionValue(customClickTextView4, "view.item_upcoming_days_tv_session");
            this.sessionView = customClickTextView4;
            View findViewById = view.findViewById(R.id.item_upcoming_days_v_attendance);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.item_upcoming_days_v_attendance");
            this.attendanceView = findViewById;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_upcoming_days_ll_signature);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "view.item_upcoming_days_ll_signature");
            this.signatureLayout = linearLayout;
            CustomClickTextView customClickTextView5 = (CustomClickTextView) view.findViewById(R.id.item_upcoming_days_tv_signature);
            Intrinsics.checkNotNullExpressionValue(customClickTextView5, "view.item_upcoming_days_tv_signature");
            this.signatureTextView = customClickTextView5;
            TextView textView = (CustomClickTextView) view.findViewById(R.id.tem_upcoming_days_tv_in);
            Intrinsics.checkNotNullExpressionValue(textView, "view.tem_upcoming_days_tv_in");
            this.signInView = textView;
            TextView textView2 = (CustomClickTextView) view.findViewById(R.id.tem_upcoming_days_tv_out);
            Intrinsics.checkNotNullExpressionValue(textView2, "view.tem_upcoming_days_tv_out");
            this.signOutView = textView2;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.item_upcoming_view_front);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.item_upcoming_view_front");
            this.frontLayout = constraintLayout;
            ((CustomClickTextView) view.findViewById(R.id.item_notification_btn_delete)).setOnClickListener(new ClickDispatcher2(this, UpcomingDaysAdapter.this));
            ((ConstraintLayout) view.findViewById(R.id.item_upcoming_view_front)).setOnClickListener(new ItemClickListener(this, UpcomingDaysAdapter.this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, since RecyclerView adds the row itself.
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_upcoming_days, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new UpcomingDaysViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // adapterItems must hold ReportEntity objects, or the cast below throws.
        Object item = adapterItems.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "adapterItems[position]");
        final ReportEntity entity = (ReportEntity) item;
        final UpcomingDaysViewHolder viewHolder = ((UpcomingDaysViewHolder) holder);
        viewHolder.roomView.setText(entity.getRoom());
        // A parse failure is swallowed and leaves the date text unchanged, so a recycled row keeps
        // the date it showed before; a null date throws from checkNotNull, which this catch does
        // not cover.
        try {
            SimpleDateFormat simpleDateFormat = isoDateFormat;
            String attendanceDate = entity.getAttendanceDate();
            Intrinsics.checkNotNull(attendanceDate);
            Date parse = simpleDateFormat.parse(attendanceDate);
            Intrinsics.checkNotNull(parse);
            viewHolder.dateView.setText(dateFormat.format(parse));
        } catch (ParseException ignore) {
        }
        // A casual booking shows the tag in place of the comments, even when comments exist.
        if (entity.isNorroTia()) {
            viewHolder.noteView.setVisibility(View.VISIBLE);
            viewHolder.noteView.setText(R.string.casual_booking);
            viewHolder.noteView.setBackgroundResource(R.drawable.bg_upcoming_casual);
            TextView textView = viewHolder.noteView;
            Context context = getContext();
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // Both branches reset visibility, background and text colour, so a recycled row drops
            // the casual styling.
            viewHolder.noteView.setBackground(null);
            TextView textView2 = viewHolder.noteView;
            Context context2 = getContext();
            textView2.setTextColor(ContextCompat.getColor(context2, R.color.item_list_content));
            if (entity.getComments() == null || entity.getComments().length() == 0) {
                viewHolder.noteView.setVisibility(View.GONE);
            } else {
                viewHolder.noteView.setVisibility(View.VISIBLE);
                viewHolder.noteView.setText(entity.getComments());
            }
        }
        if (entity.getSessionOfCare() == null || entity.getSessionOfCare().length() == 0) {
            viewHolder.sessionView.setVisibility(View.GONE);
        } else {
            viewHolder.sessionView.setVisibility(View.VISIBLE);
            // Shows the localized session label, a colon and the value, e.g. "Session: " followed
            // by the session of care.
            String session = getContext().getString(R.string.session) + ": " + entity.getSessionOfCare();
            viewHolder.sessionView.setText(session);
        }
        // Resets everything the type-specific code below may set: the panel is detached from this
        // row and the times and prompt are hidden. A recycled row therefore shows none of them
        // unless they are set again.
        viewHolder.signatureLayout.removeAllViews();
        viewHolder.signInView.setVisibility(View.GONE);
        viewHolder.signOutView.setVisibility(View.GONE);
        viewHolder.signatureTextView.setVisibility(View.GONE);
        // The side bar is green when attending and red otherwise, for all types.
        viewHolder.attendanceView.setBackgroundResource(entity.isAttending() ? R.color.attendance_history_green : R.color.red);
        if (Intrinsics.areEqual(attendanceType, getContext().getString(R.string.upcoming_attendance))) {
            // Upcoming rows stop here, with no times and no prompt; the selected state marks the
            // days the child is not attending.
            viewHolder.frontLayout.setSelected(!entity.isAttending());
        } else {
            if (Intrinsics.areEqual(attendanceType, getContext().getString(R.string.previous_attendance))) {
                String str;
                String str2;
                // Times are shown only when attending; INVISIBLE keeps their space in the layout
                // so absent rows line up with the others.
                if (entity.isAttending()) {
                    // A missing sign-in or sign-out shows "-", otherwise the time as HH:mm, e.g. a
                    // quarter past eight in the morning becomes 08:15.
                    if (entity.getSignIn() != null) {
                        str = entity.getSignIn().getDateString("HH:mm");

                    } else {
                        str = "-";
                    }
                    if (entity.getSignOut() != null) {
                        str2 = entity.getSignOut().getDateString("HH:mm");

                    } else {
                        str2 = "-";
                    }
                    viewHolder.signInView.setText(str);
                    viewHolder.signOutView.setText(str2);
                    viewHolder.signInView.setVisibility(View.VISIBLE);
                    viewHolder.signOutView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.signInView.setVisibility(View.INVISIBLE);
                    viewHolder.signOutView.setVisibility(View.INVISIBLE);
                }
            }
            // The prompt is hidden only when signatureIn is non-empty and the child is absent, or
            // when both signatureIn and signatureOut are non-empty. For example, an attending row
            // with only a sign-in signature still gets the prompt.
            if (entity.getSignatureIn() != null && entity.getSignatureIn().length() != 0) {
                if (!entity.isAttending()) {
                    viewHolder.signatureTextView.setVisibility(View.GONE);
                    return;
                } else if (entity.getSignatureOut() != null && entity.getSignatureOut().length() != 0) {
                    viewHolder.signatureTextView.setVisibility(View.GONE);
                    return;
                }
            }
            viewHolder.signatureTextView.setVisibility(View.VISIBLE);
            // Only a checked row hosts the panel; when several are checked, the last one bound
            // takes it, since each bind pulls the panel from its previous row.
            if (entity.isChecked()) {
                // The panel is only ever added to a signatureLayout, so its parent is a
                // LinearLayout or, before the first add, null; clearing it empties the old row's
                // signature area.
                LinearLayout parent = (LinearLayout) signView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                // The agreement text matches the row: attendance is confirmed when attending and
                // absence otherwise.
                viewHolder.signatureLayout.addView(signView);
                ((CheckBox) signView.findViewById(R.id.item_upcoming_days_cb_agreement)).setText(entity.isAttending() ? R.string.i_confirm_my_child_was_on_in_that_day : R.string.i_confirm_my_child_absent);
                ((CustomClickTextView) signView.findViewById(R.id.item_upcoming_days_btn_submit)).setOnClickListener(new ClickAction(this, entity, position));
            }
        }
    }

}
