package app.res;

import au.com.dortelio.littletikes.R;

/** View ids read by name: each is the R.id of the same name. */
public final class CommonResADID {
    public static final int add_comment_edt_message = R.id.add_comment_edt_message;
    public static final int child_filter_chip_group_rooms = R.id.child_filter_chip_group_rooms;
    public static final int child_filter_chip_group_tags = R.id.child_filter_chip_group_tags;
    public static final int child_filter_pop_btn_ok = R.id.child_filter_pop_btn_ok;
    public static final int child_filter_pop_cb_fri = R.id.child_filter_pop_cb_fri;
    public static final int child_filter_pop_cb_mon = R.id.child_filter_pop_cb_mon;
    public static final int child_filter_pop_cb_thu = R.id.child_filter_pop_cb_thu;
    public static final int child_filter_pop_cb_tue = R.id.child_filter_pop_cb_tue;
    public static final int child_filter_pop_cb_wed = R.id.child_filter_pop_cb_wed;
    public static final int dialog_change_room_btn_update = R.id.dialog_change_room_btn_update;
    public static final int dialog_change_room_multiple_spn = R.id.dialog_change_room_multiple_spn;
    public static final int dialog_change_room_recycler_view = R.id.dialog_change_room_recycler_view;
    public static final int meeting_detail_rb_apologies = R.id.meeting_detail_rb_apologies;
    public static final int meeting_detail_rb_attending = R.id.meeting_detail_rb_attending;
    public static final int search_view_btn_close = R.id.search_view_btn_close;
    public static final int search_view_edt_search = R.id.search_view_edt_search;
    public static final int signature_pad = R.id.signature_pad;
    public static final int staffDiaryViewPager = R.id.staffDiaryViewPager;
    public static final int tag_people_ll_filter = R.id.tag_people_ll_filter;
    public static final int tag_people_recycler_view = R.id.tag_people_recycler_view;
    public static final int tag_people_search_view = R.id.tag_people_search_view;
    public static final int tag_people_tv_room = R.id.tag_people_tv_room;
    public static final int toolbar_btn_filter = R.id.toolbar_btn_filter;
    public static final int wait_list_step_1_edt_email = R.id.wait_list_step_1_edt_email;
    public static final int wait_list_step_1_edt_first_name = R.id.wait_list_step_1_edt_first_name;
    public static final int wait_list_step_1_edt_phone = R.id.wait_list_step_1_edt_phone;
    public static final int wait_list_step_1_edt_sur_name = R.id.wait_list_step_1_edt_sur_name;
    public static final int wait_list_step_1_spn_relationship = R.id.wait_list_step_1_spn_relationship;
    public static final int wait_list_step_3_edt_comment = R.id.wait_list_step_3_edt_comment;
}
