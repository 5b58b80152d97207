/*
 * Shows the attendance dialogs and connects their OK buttons to the listeners that call
 * AttendanceApi. showAttendanceDialog chooses the dialog from the action's string resource id: a
 * plain PIN dialog, a PIN dialog with a room list, or a PIN-plus-signature dialog for any other
 * action. For room actions the rooms are fetched once and kept in the rooms field, which
 * RoomListCallback fills before it calls showPinDialog again. The action id doubles as the dialog
 * title and is passed on unchanged to the listeners and callbacks.
 */
package app.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomCheckbox;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper;
import au.com.dortelio.ui.view.SignatureView;

import java.util.ArrayList;
import java.util.List;

import app.diary.ToggleEnableListener;
import app.service.ResourceIds;
import app.ui.click.RoomAdapter;

import app.util.PrefsHolder;
import app.util.RoomsResponseCallback;

import app.api.ApiClientFactory;
import app.api.NotificationService;

import kotlin.jvm.internal.Intrinsics;

public final class AttendanceDialogs {

    /**
     * The click listeners reach this through their owner reference to send requests.
     */
    public final AttendanceApi api = new AttendanceApi();

    /**
     * Room cache for this instance: while it is empty, a room action triggers a fetch; once
     * filled, later room dialogs reuse it without refreshing.
     */
    public ArrayList<RoomEntity> rooms = new ArrayList();

    /**
     * Dialog for check in staff with pin
     */
    public final void showPinDialog(BaseActivity activity, int action, List<RoomEntity> roomList, AttendanceCallback callback) {
        RoomAdapter whatContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_attendance_pin, null);
      ((CustomTextView) view.findViewById(ResourceIds.dialog_child_note_lb_title)).setText(activity.getString(action));
      builder.setCancelable(false);
      builder.setView(view);

        // The adapter is built for every action, with a null list when no rooms are given, because
        // PinConfirmClickListener reads its selected room; it is attached to the list only for
        // room actions.
        whatContext = new RoomAdapter(null, roomList);

        // Only the two room actions show the room list; for other actions the list keeps its
        // visibility as inflated.
        switch (action) {
            case R.string.room_check_in:
            case R.string.staff_room_check_in:
                ((CustomTextView) view.findViewById(ResourceIds.dialog_child_note_lb_title)).setText(activity.getString(action));
                ((RecyclerView) view.findViewById(ResourceIds.dialog_attendance_recycler_view)).setVisibility(View.VISIBLE);

                RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.dialog_attendance_recycler_view);
                Context ctx_1 = activity;
                Intrinsics.checkNotNullParameter(ctx_1, "ctx");

                LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(ctx_1, LinearLayoutManager.VERTICAL, false);
                if (recyclerView != null) {
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(linearLayoutManager);
                }
                ((RecyclerView) view.findViewById(ResourceIds.dialog_attendance_recycler_view)).setAdapter(whatContext);
        }

      AlertDialog dialog = builder.create();

      // checkNotNull throws if the created dialog has no window. Resize mode makes room for the
      // soft keyboard while the PIN is typed.
      Window window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      ((CustomClickTextView) view.findViewById(ResourceIds.dialog_attendance_btn_ok)).setOnClickListener(
              new PinConfirmClickListener(view, action, whatContext, dialog, this, activity,callback)
      );
      ((CustomClickTextView) view.findViewById(ResourceIds.dialog_attendance_btn_cancel)).setOnClickListener(
              new DismissDialogClickListener(dialog, 9)
      );
      dialog.show();
    }

    public final void showAttendanceDialog(BaseActivity activity, int action1, AttendanceCallback callback) {
      switch (action1) {
        case R.string.staff_centre_in_out:
        case R.string.centre_in_out:
        case R.string.staff_sign_in:
        case R.string.staff_enter_pin:
            showPinDialog(activity, action1, null, callback);
          break;
        case R.string.room_check_in:
        case R.string.staff_room_check_in:
          // Empty cache: show progress, request the rooms for the stored centre with the user's id
          // and token, and leave it to RoomListCallback to cache them and open the dialog, so no
          // dialog is shown now. A failed fetch leaves the cache empty, so the next attempt
          // fetches again.
          if (rooms.size() == 0) {
            activity.showProgress();
            RoomListCallback roomListCallback = new RoomListCallback(activity, this, action1, callback);
            NotificationService service = new ApiClientFactory().service;
            SharedPreferences centrePrefs = PrefsHolder.prefs;
            String centreId;
            if (centrePrefs == null || (centreId = centrePrefs.getString("pref_centre_id", "")) == null) {
                centreId = "";
            }
            SharedPreferences userPrefs = PrefsHolder.prefs;
            String userId;
            if (userPrefs == null || (userId = userPrefs.getString("pref_user_id", "")) == null) {
                userId = "";
            }
            SharedPreferences tokenPrefs = PrefsHolder.prefs;
            String token;
            if (tokenPrefs == null || (token = tokenPrefs.getString("pref_user_tkn", "")) == null) {
                token = "";
            }
              service.getRooms(
                          centreId, userId, token
              ).enqueue(
                      new RoomsResponseCallback(activity, roomListCallback)
              );
            break;
          } else {
            // Cached rooms are reused without a new request.
            showPinDialog(activity, action1, rooms, callback);
          }
          break;
        // Any other action gets the signature dialog, which uses the same layout with the
        // signature pad and agreement section shown.
        default:
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            View view_1 = LayoutInflater.from(activity).inflate(R.layout.dialog_attendance_pin, null);
          ((CustomTextView) view_1.findViewById(ResourceIds.dialog_child_note_lb_title)).setText(activity.getString(action1));
          ((SignatureView) view_1.findViewById(ResourceIds.centre_check_in_sv)).setHint(R.string.signature);
          ((CustomClickTextView) view_1.findViewById(ResourceIds.dialog_attendance_btn_ok)).setEnabled(false);
          view_1.findViewById(ResourceIds.dialog_attendance_view_rp).setVisibility(View.VISIBLE);
          ((CustomClickTextView) view_1.findViewById(ResourceIds.centre_check_in_btn_rp_sign_in)).setVisibility(View.GONE);
          ((CustomCheckbox) view_1.findViewById(ResourceIds.centre_check_in_cb_agreement)).setOnCheckedChangeListener(
                  new ToggleEnableListener(view_1, 1)
          );
          builder.setCancelable(false);
          builder.setView(view_1);
            // The dialog is created before the OK listener is set, so the listener can dismiss it.
            AlertDialog alertDialog_1 = builder.create();
          ((CustomClickTextView) view_1.findViewById(ResourceIds.dialog_attendance_btn_ok)).setOnClickListener(
                  new SignatureConfirmClickListener(view_1, activity, alertDialog_1, this, action1, callback)
          );
          ((CustomClickTextView) view_1.findViewById(ResourceIds.dialog_attendance_btn_cancel)).setOnClickListener(
                  new DismissDialogClickListener(alertDialog_1, 10)
          );
          alertDialog_1.show();
          break;
      }
    }

}
