/*
 * Runs when a dialog button confirms signing a batch of children in or out of the room selected in
 * the fragment's spinner. It shows the presenter's loading state, then builds a JSON payload from
 * the room id, the staff id and token stored in shared preferences, the children's ids and the
 * staff member's full name. The payload is wrapped under a "checkin" or "checkout" key and sent
 * through the matching API call, whose response the presenter's AttendanceSaveCallback handles
 * asynchronously.
 */
package attendance;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.api.ApiClientFactory;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.ui.report.attendances.AttendancesFragment;

import app.base.BaseView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.PrefsHolder;

public final class AttendanceSubmitListener implements DialogInterface.OnClickListener {
    public final AttendancesFragment fragment;
    /**
     * Reports to sign in or out, read as ReportEntity; a null list sends an empty ChildrenIds
     * array.
     */
    public final List $items;
    /**
     * True picks the check-in call with a SignInParent field; false picks check-out with
     * SignOutParent.
     */
    public final boolean $signIn;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AttendancesFragment fragment = this.fragment;
        List items = this.$items;
        boolean signIn = this.$signIn;

        // The selected spinner position indexes straight into the fragment's room list, so both
        // must be in the same order.
        RoomEntity room = (RoomEntity) fragment.getRooms().get(fragment.getRoomSpinner().getSelectedItemPosition());
        AttendancePresenter presenter = fragment.getPresenter();

        // The presenter's view can be null; then no loading indicator is shown, but the request is
        // still sent.
        BaseView view = (AttendanceView) presenter.view;
        if (view != null) {
            view.showLoading();
        }

        String surname = "";
        JsonObject childObj = new JsonObject();
        // ChildId stays empty; the children themselves travel in ChildrenIds.
        childObj.addProperty("ChildId", "");
        childObj.addProperty("RoomId", room.getId());

        SharedPreferences userPrefs = PrefsHolder.prefs;
        String staffId;
        // A null preferences object or stored value falls back to an empty string, the same
        // pattern used for the token and the names below.
        if (userPrefs == null || (staffId = userPrefs.getString("pref_user_id", "")) == null) {
            staffId = "";
        }
        childObj.addProperty("StaffId", staffId);

        SharedPreferences tokenPrefs = PrefsHolder.prefs;
        String token;
        if (tokenPrefs == null || (token = tokenPrefs.getString("pref_user_tkn", "")) == null) {
            token = "";
        }
        childObj.addProperty("Token", token);
        ArrayList ids = new ArrayList();

        if (items != null) {
            Iterator it = items.iterator();

            while (it.hasNext()) {
                ReportEntity cIt = (ReportEntity) it.next();
                String childId = cIt.getChildId();
                // Null ids become empty strings so the array keeps one slot per item, e.g. three
                // reports with the middle id null give ["a", "", "c"].
                if (childId == null) {
                    childId = "";
                }

                ids.add(childId);
            }
        }

        childObj.add("ChildrenIds", (new Gson()).toJsonTree(ids));
        JsonObject obj = new JsonObject();
        Call<BaseEntity> call;
        String key;

        // Both branches build the name as first name, a space, then surname; first name F with no
        // surname stored gives "F " with a trailing space.
        if (signIn) {
            StringBuilder builder = new StringBuilder();
            SharedPreferences firstNamePrefs = PrefsHolder.prefs;
            String firstName;
            if (firstNamePrefs == null || (firstName = firstNamePrefs.getString("pref_first_name", "")) == null) {
                firstName = "";
            }
            StringBuilder nameBuilder = builder.append(firstName).append(' ');
            SharedPreferences surnamePrefs = PrefsHolder.prefs;
            if (surnamePrefs != null) {
                String string = surnamePrefs.getString("pref_surname", "");
                if (string != null) {
                    surname = string;
                }
            }

            childObj.addProperty("SignInParent", nameBuilder.append(surname).toString());
            call = (new ApiClientFactory()).api.checkIn(obj);
            key = "checkin";
        } else {
            StringBuilder builder = new StringBuilder();
            SharedPreferences firstNamePrefs = PrefsHolder.prefs;
            String firstName;
            if (firstNamePrefs == null || (firstName = firstNamePrefs.getString("pref_first_name", "")) == null) {
                firstName = "";
            }
            StringBuilder nameBuilder = builder.append(firstName).append(' ');
            SharedPreferences surnamePrefs = PrefsHolder.prefs;
            if (surnamePrefs != null) {
                String string = surnamePrefs.getString("pref_surname", "");
                if (string != null) {
                    surname = string;
                }
            }

            childObj.addProperty("SignOutParent", nameBuilder.append(surname).toString());
            call = (new ApiClientFactory()).api.checkOut(obj);
            key = "checkout";
        }

        // childObj is nested under the chosen key in obj, the same object handed to checkIn or
        // checkOut above.
        obj.add(key, childObj);
        // The presenter's AttendanceSaveCallback receives the server response.
        call.enqueue(presenter.new AttendanceSaveCallback());
    }

    public AttendanceSubmitListener(AttendancesFragment fragment, List items, boolean signIn) {
        this.fragment = fragment;
        this.$items = items;
        this.$signIn = signIn;
    }
}
