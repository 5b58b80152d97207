/*
 * Renders the roster as a RecyclerView with three row kinds: a responsible-persons row at position
 * 0, a note row at the last position, and roster entries in between. getItemViewType picks the
 * kind from the position, and onCreateViewHolder inflates the matching layout. Every kind is
 * wrapped in the same RosterViewHolder, whose fields are null for any ids the chosen layout lacks.
 * onBindViewHolder shifts the position by one to reach the entry list, then shows a room header, a
 * staff-filter row for a UserEntity, or a shift row for a HomePopupEntity. Because holders are
 * recycled, the branches set view visibility explicitly instead of relying on layout defaults.
 */
package app.roster;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.attendance.report.TextFormatter;
import app.listener.BoardItemListener;
import kotlin.jvm.internal.Intrinsics;
import app.service.ResourceIds;
import kotlin.text.StringsKt;
import app.ui.ClickAction;
import app.util.DialogHelper;
import app.util.PrefsHolder;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.HomePopupEntity;
import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class RosterAdapter extends BaseAdapter2 {
    /**
     * Built once from the context in the constructor, then reused for the row layouts and for each
     * responsible-person view added during binding.
     */
    public final LayoutInflater layoutInflater;
    /**
     * Text for the note row; a null or empty value keeps the note hidden for every user type.
     */
    public String noteText;
    /**
     * Staff shown in the top row; a null or empty list shows the no-responsible-person message
     * instead of the strip of person views.
     */
    public List<RosterEntity> responsibleList;

    /**
     * One holder type is shared by all three row layouts, so each field holds a view only when the
     * inflated layout contains that id.
     */
    public final class RosterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final ConstraintLayout rootLayout;
        public final TextView responsibleText;
        public final LinearLayout shiftContainer;
        public final TextView headerView;
        public final TextView lunchView;
        public final TextView noteView;
        public final TextView nameView;
        public final TextView qualifyView;
        public final TextView roomView;
        public final TextView shiftView;
        public final TextView staffFilterNameView;
        public final TextView leaveTypeView;

        /**
         * The lookups are not null-checked here, because any one layout holds only some of these
         * ids. onBindViewHolder checks each view just before it uses that view for its row kind.
         */
        public RosterViewHolder(View view) {
            super(view);
            final ConstraintLayout constraintLayout = view.findViewById(ResourceIds.item_roster_ll);
            this.rootLayout = constraintLayout;
            final CircularImageView circularImageView = view.findViewById(ResourceIds.item_roster_imv_avatar);
            this.avatarView = circularImageView;

            final CustomClickTextView nameText = view.findViewById(ResourceIds.item_roster_tv_name);
            this.nameView = nameText;

            final CustomClickTextView lunchText = view.findViewById(ResourceIds.item_roster_tv_lunch);
            this.lunchView = lunchText;

            final CustomClickTextView qualifyText = view.findViewById(ResourceIds.item_roster_tv_qualify);
            this.qualifyView = qualifyText;

            final CustomClickTextView roomText = view.findViewById(ResourceIds.item_roster_tv_room);
            this.roomView = roomText;

            final CustomClickTextView shiftText = view.findViewById(ResourceIds.item_roster_tv_shift);
            this.shiftView = shiftText;

            final CustomClickTextView staffFilterText = view.findViewById(ResourceIds.item_roster_tv_name_staff_filter);
            this.staffFilterNameView = staffFilterText;

            final CustomClickTextView leaveTypeText = view.findViewById(ResourceIds.item_roster_tv_leave_type);
            this.leaveTypeView = leaveTypeText;

            final CustomClickTextView headerText = view.findViewById(ResourceIds.item_roster_tv_header);
            this.headerView = headerText;

            final CustomTextView noteText = view.findViewById(ResourceIds.roster_tv_note);
            this.noteView = noteText;
            final LinearLayout shiftContainer = view.findViewById(ResourceIds.item_roster_rp_ll_shift);
            this.shiftContainer = shiftContainer;

            final CustomTextView responsiblePersonText = view.findViewById(ResourceIds.item_roster_rp_tv);
            this.responsibleText = responsiblePersonText;
        }
    }

    /**
     * The roster list is required and goes to setItems, while the responsible list and the note
     * may be null. The listener is kept in the base class callback field. The inflater is created
     * last because it reads the context, set above, through getContext.
     */
    public RosterAdapter(Context context, BoardItemListener boardItemListener, List<? extends BaseEntity> list, List<RosterEntity> list2, String noteText) {
        super();
        Intrinsics.checkNotNullParameter(list, "roster");
        this.context = context;
        this.callback = boardItemListener;
        this.noteText = noteText;
        setItems(list);
        this.responsibleList = list2;
        final LayoutInflater fromLayout = LayoutInflater.from(getContext());
        Intrinsics.checkNotNullExpressionValue(fromLayout, "from(mCtx)");
        this.layoutInflater = fromLayout;
    }

    // One extra row for the responsible persons at the top and one for the note at the bottom
    @Override
    public int getItemCount() {
        // With three entries the adapter reports five rows. A null list still reports two, so the
        // responsible-persons and note rows always appear.
        List list = this.items;
        return (list == null ? 0 : list.size()) + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder builds a RosterViewHolder for every view type.
        final RosterViewHolder rosterViewHolder = (RosterViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(rosterViewHolder, "holder");
        int itemViewType = getItemViewType(i);
        // View type 1 is handled in the final else branch, type 2 is the note row, and any other
        // type is a roster entry.
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                String str = this.noteText;
                // Only a non-empty note is considered further; a null or empty note goes straight
                // to hiding the note view below.
                if (str != null && str.length() != 0) {
                    Intrinsics.checkNotNullParameter("pref_user_type", "preName");
                    String userType = "";
                    Intrinsics.checkNotNullParameter("", "defaultValue");
                    // The user type stays an empty string when the preferences holder is unset or
                    // the stored value is null, and an empty type hides the note.
                    final SharedPreferences sharedPreferences = PrefsHolder.prefs;
                    if (sharedPreferences != null) {
                        final String string = sharedPreferences.getString("pref_user_type", "");
                        if (string != null) {
                            userType = string;
                        }
                    }
                    // The note is not shown to parents or when the user type is unknown
                    if (userType.length() != 0 && !StringsKt.equals(userType, "parent", true)) {
                        final TextView noteView = rosterViewHolder.noteView;
                        Intrinsics.checkNotNull(noteView);
                        noteView.setVisibility(View.VISIBLE);
                        final TextView noteView2 = rosterViewHolder.noteView;

                        noteView2.setText(this.noteText);
                        return;
                    }
                }
                // Reached for an empty note and for users whose type is empty or parent. GONE
                // hides the view so the row takes no space.
                final TextView noteView3 = rosterViewHolder.noteView;
                Intrinsics.checkNotNull(noteView3);
                noteView3.setVisibility(View.GONE);
                return;
            }
            // Position 0 is the responsible row, so adapter position i maps to entry i - 1. With
            // five rows, positions 1 to 3 read entries 0 to 2.
            final Object item = this.adapterItems.get(i - 1);
            Intrinsics.checkNotNullExpressionValue(item, "adapterItems[position - 1]");
            final BaseEntity baseEntity = (BaseEntity) item;
            // A UserEntity is either a room header or a staff-filter row; any other entity is
            // treated as a shift entry.
            if (baseEntity instanceof UserEntity) {
                final UserEntity userEntity = (UserEntity) baseEntity;
                // A room object shows only its name as a section header and hides the whole entry
                // layout.
                if (userEntity.isRoomObject()) {
                    final TextView headerView = rosterViewHolder.headerView;
                    Intrinsics.checkNotNull(headerView);
                    headerView.setText(userEntity.getName());
                    final ViewGroup rootLayout = rosterViewHolder.rootLayout;
                    Intrinsics.checkNotNull(rootLayout);
                    rootLayout.setVisibility(View.GONE);
                    rosterViewHolder.headerView.setVisibility(View.VISIBLE);
                } else {
                    // A recycled holder may have shown a header or a shift row. So the header is
                    // hidden, the entry layout is shown, and the shift-only views are hidden
                    // below.
                    final TextView headerView2 = rosterViewHolder.headerView;
                    Intrinsics.checkNotNull(headerView2);
                    headerView2.setVisibility(View.GONE);
                    final ViewGroup rootLayout2 = rosterViewHolder.rootLayout;
                    Intrinsics.checkNotNull(rootLayout2);
                    rootLayout2.setVisibility(View.VISIBLE);
                    final TextView staffFilterNameView = rosterViewHolder.staffFilterNameView;
                    Intrinsics.checkNotNull(staffFilterNameView);
                    // Checked entries show the staff field and unchecked entries show the name
                    // field.
                    staffFilterNameView.setText(baseEntity.isChecked() ? ((UserEntity) baseEntity).getStaff() : ((UserEntity) baseEntity).getName());
                    final String leaveType = userEntity.getLeaveType();
                    // The leave type badge appears only when its text is non-empty.
                    if (leaveType == null || leaveType.length() == 0) {
                        final TextView leaveTypeView2 = rosterViewHolder.leaveTypeView;
                        Intrinsics.checkNotNull(leaveTypeView2);
                        leaveTypeView2.setVisibility(View.GONE);
                    } else {
                        final TextView leaveTypeView = rosterViewHolder.leaveTypeView;
                        Intrinsics.checkNotNull(leaveTypeView);
                        leaveTypeView.setVisibility(View.VISIBLE);
                        rosterViewHolder.leaveTypeView.setText(((UserEntity) baseEntity).getLeaveType());
                    }
                    final TextView nameView = rosterViewHolder.nameView;
                    Intrinsics.checkNotNull(nameView);
                    nameView.setVisibility(View.GONE);
                    final TextView roomView = rosterViewHolder.roomView;
                    Intrinsics.checkNotNull(roomView);
                    roomView.setVisibility(View.GONE);
                    final TextView shiftView = rosterViewHolder.shiftView;
                    Intrinsics.checkNotNull(shiftView);
                    shiftView.setVisibility(View.GONE);
                    final TextView lunchView = rosterViewHolder.lunchView;
                    Intrinsics.checkNotNull(lunchView);
                    lunchView.setVisibility(View.GONE);
                    final TextView qualifyView = rosterViewHolder.qualifyView;
                    Intrinsics.checkNotNull(qualifyView);
                    qualifyView.setVisibility(View.GONE);
                    rosterViewHolder.staffFilterNameView.setVisibility(View.VISIBLE);
                    final DialogHelper instance = DialogHelper.INSTANCE;
                    final Context context = getContext();
                    final ImageView avatarView = rosterViewHolder.avatarView;
                    Intrinsics.checkNotNull(avatarView);
                    // The avatar is loaded by the entity id, whereas the shift rows below use the
                    // staff id.
                    instance.loadAvatar(context, avatarView, baseEntity.getId(), "staff", false);
                }
            } else {
                // Shift rows show the name, room, shift, lunch and qualification views. They hide
                // the header, leave type and staff-filter views that the other branches may have
                // left visible.
                final TextView headerView3 = rosterViewHolder.headerView;
                Intrinsics.checkNotNull(headerView3);
                headerView3.setVisibility(View.GONE);
                final TextView leaveTypeView3 = rosterViewHolder.leaveTypeView;
                Intrinsics.checkNotNull(leaveTypeView3);
                leaveTypeView3.setVisibility(View.GONE);
                final TextView staffFilterNameView2 = rosterViewHolder.staffFilterNameView;
                Intrinsics.checkNotNull(staffFilterNameView2);
                staffFilterNameView2.setVisibility(View.GONE);
                final TextView nameView2 = rosterViewHolder.nameView;
                Intrinsics.checkNotNull(nameView2);
                nameView2.setVisibility(View.VISIBLE);
                final TextView roomView2 = rosterViewHolder.roomView;
                Intrinsics.checkNotNull(roomView2);
                roomView2.setVisibility(View.VISIBLE);
                final TextView shiftView2 = rosterViewHolder.shiftView;
                Intrinsics.checkNotNull(shiftView2);
                shiftView2.setVisibility(View.VISIBLE);
                final TextView lunchView2 = rosterViewHolder.lunchView;
                Intrinsics.checkNotNull(lunchView2);
                lunchView2.setVisibility(View.VISIBLE);
                final TextView qualifyView2 = rosterViewHolder.qualifyView;
                Intrinsics.checkNotNull(qualifyView2);
                qualifyView2.setVisibility(View.VISIBLE);
                final ViewGroup rootLayout3 = rosterViewHolder.rootLayout;
                Intrinsics.checkNotNull(rootLayout3);
                rootLayout3.setVisibility(View.VISIBLE);
                // Any entity that is not a UserEntity must be a HomePopupEntity, since this cast
                // throws otherwise.
                final HomePopupEntity homePopupEntity = (HomePopupEntity) baseEntity;
                rosterViewHolder.nameView.setText(homePopupEntity.getUsername());
                rosterViewHolder.roomView.setText(homePopupEntity.getRoomName());
                rosterViewHolder.shiftView.setText(homePopupEntity.getShift());
                // The click action receives the raw adapter position i, not the entry index i - 1.
                rosterViewHolder.nameView.setOnClickListener(new ClickAction(this, homePopupEntity, i));
                // Any one of the three flags adds the medication icon at the end of the name.
                // Otherwise all compound drawables are cleared, so a recycled row does not keep
                // the icon.
                if (homePopupEntity.isAsthma() || homePopupEntity.isFirstAid() || homePopupEntity.isAnaphylaxis()) {
                    rosterViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_medication, 0);
                } else {
                    rosterViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                final TextView qualifyView3 = rosterViewHolder.qualifyView;
                final String qualifications = homePopupEntity.getQualifications();
                // A null or empty qualification shows a dash instead of blank text.
                if (qualifications == null || qualifications.length() == 0) {
                    qualifyView3.setText("-");
                } else {
                    qualifyView3.setText(homePopupEntity.getQualifications());
                }
                final TextView lunchView3 = rosterViewHolder.lunchView;
                final String lunch = homePopupEntity.getLunch();
                // Lunch follows the same rule as qualifications: the text when non-empty,
                // otherwise a dash.
                if ((lunch == null || lunch.length() == 0) != true) {
                    lunchView3.setText(homePopupEntity.getLunch());
                } else {
                    lunchView3.setText("-");
                }
                final DialogHelper instance2 = DialogHelper.INSTANCE;
                final Context context2 = getContext();
                final ImageView avatarView2 = rosterViewHolder.avatarView;
                Intrinsics.checkNotNull(avatarView2);
                instance2.loadAvatar(context2, avatarView2, homePopupEntity.getStaffId(), "staff", false);
            }
        } else {
            // Top row: a null or empty responsible list shows the fallback string and hides the
            // container of person views.
            final List<RosterEntity> responsiblePerson = this.responsibleList;
            if (responsiblePerson == null || responsiblePerson.isEmpty()) {
                final TextView responsibleText = rosterViewHolder.responsibleText;
                Intrinsics.checkNotNull(responsibleText);
                responsibleText.setText(R.string.no_responsible_person);
                final LinearLayout shiftContainer = rosterViewHolder.shiftContainer;
                Intrinsics.checkNotNull(shiftContainer);
                shiftContainer.setVisibility(View.GONE);
            } else {
                final LinearLayout shiftContainer2 = rosterViewHolder.shiftContainer;
                Intrinsics.checkNotNull(shiftContainer2);
                // The container is cleared first because the holder may be rebound; views left
                // from an earlier bind would otherwise appear twice.
                shiftContainer2.removeAllViews();
                rosterViewHolder.shiftContainer.setVisibility(View.VISIBLE);
                final List<RosterEntity> responsibleList = this.responsibleList;
                Intrinsics.checkNotNull(responsibleList);
                final Iterator<RosterEntity> iterator = responsibleList.iterator();
                while (iterator.hasNext()) {
                    final RosterEntity rosterEntity = (RosterEntity) iterator.next();
                    // Each responsible person gets a freshly inflated view with no parent, which
                    // is attached to the container further down.
                    final View inflate = this.layoutInflater.inflate(R.layout.layout_roster_shift, null, false);

                    final CustomTextView customTextView = (CustomTextView) inflate.findViewById(ResourceIds.item_roster_tv_rp_name);
                    Intrinsics.checkNotNullExpressionValue(customTextView, "shiftView.item_roster_tv_rp_name");

                    final CustomTextView customTextView2 = (CustomTextView) inflate.findViewById(ResourceIds.item_roster_tv_session);
                    Intrinsics.checkNotNullExpressionValue(customTextView2, "shiftView.item_roster_tv_session");

                    final CircularImageView circularImageView = (CircularImageView) inflate.findViewById(ResourceIds.item_roster_imv_rp);
                    Intrinsics.checkNotNullExpressionValue(circularImageView, "shiftView.item_roster_imv_rp");

                    customTextView.setText(rosterEntity.getStaff());
                    TextFormatter.setFormattedText(new Object[]{rosterEntity.getSession()}, 1, "%s Session", "format(format, *args)", customTextView2);
                    final DialogHelper instance3 = DialogHelper.INSTANCE;
                    final Context context3 = getContext();
                    instance3.loadAvatar(context3, circularImageView, rosterEntity.getStaffId(), "staff", false);
                    // Width 0 with weight 1 gives every person view an equal share of the
                    // container width, with its height wrapping the content.
                    inflate.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

                    // Mid shifts go second, late shifts last, all others first
                    final String session = rosterEntity.getSession();
                    // Every responsible entry must carry a session, because a null session fails
                    // this check.
                    Intrinsics.checkNotNull(session);
                    final Locale locale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(locale, "US");
                    final String lowerCase = session.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                    int i2;
                    // The session is compared after lowercasing under Locale.US, so Mid, MID and
                    // mid all count as mid.
                    if (Intrinsics.areEqual(lowerCase, "mid")) {
                        i2 = 1;
                    } else {
                        final String session2 = rosterEntity.getSession();
                        Intrinsics.checkNotNullExpressionValue(locale, "US");
                        final String lowerCase2 = session2.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                        // Late sessions get the current child count as their index, which places
                        // them at the end. Any other session gets index 0, the front.
                        i2 = Intrinsics.areEqual(lowerCase2, "late") ? rosterViewHolder.shiftContainer.getChildCount() : 0;
                    }
                    final LinearLayout shiftContainer3 = rosterViewHolder.shiftContainer;

                    final int childCount = shiftContainer3.getChildCount();
                    // An empty container takes the view with a plain add, because index 1 would be
                    // out of range there. Example with sessions Early, Late, Mid: Early is added
                    // alone; Late goes to index 1, giving Early, Late; Mid goes to index 1, giving
                    // Early, Mid, Late.
                    if (childCount > 0) {
                        rosterViewHolder.shiftContainer.addView(inflate, i2);
                    } else {
                        rosterViewHolder.shiftContainer.addView(inflate);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 1 inflates the responsible-persons layout, type 2 the note layout, and any other
        // type the roster entry layout. Each is inflated against the parent for layout params but
        // not attached to it.
        View inflate = layoutInflater.inflate((i != 1 ? i != 2 ? R.layout.item_roster : R.layout.item_roster_note : R.layout.item_roster_rp), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new RosterViewHolder(inflate);
    }

    // 1: responsible persons row, 2: note row, 0: roster entry
    @Override
    public int getItemViewType(int position) {
        // With three entries, position 0 gives type 1, position 4 gives type 2, and positions 1 to
        // 3 give 0. With an empty list, positions 0 and 1 are the responsible row and the note
        // row.
        return position == 0 ? 1 : position == getItemCount() + -1 ? 2 : 0;
    }
}
