/*
 * Long-click handler for a room row that calls the adapter's listener with that row's room only
 * when the stored user type allows it.
 */
package app.home;

import android.content.SharedPreferences;
import android.view.View;

import au.com.dortelio.entity.RoomEntity;

import app.util.PrefsHolder;
import kotlin.jvm.internal.Intrinsics;

public final class RoomLongClickListener implements View.OnLongClickListener
{
    public final RoomFilterAdapter owner;
    public final RoomEntity room;

    @Override
    public final boolean onLongClick(View view)
    {
        RoomEntity roomEntity = this.room;
        RoomFilterAdapter roomFilterAdapter = this.owner;
        Intrinsics.checkNotNullParameter(roomFilterAdapter, "this$0");
        Intrinsics.checkNotNullParameter(roomEntity, "$this_apply");
        Intrinsics.checkNotNullParameter("pref_user_type", "preName");
        String str = "";
        Intrinsics.checkNotNullParameter("", "defaultValue");
        // When PrefsHolder.prefs is not set or holds no value, the type stays "" and the action is
        // allowed.
        SharedPreferences prefs = PrefsHolder.prefs;
        if (prefs != null) {
            String string = prefs.getString("pref_user_type", "");
            if (string != null) {
                str = string;
            }
        }
        // Only an empty user type or one matching "parent" triggers the long-click action
        if (str.length() == 0 || kotlin.text.StringsKt.equals(str, "parent", true)) {
            // The check above ignores case, so "Parent" passes as well, while a type such as
            // "staff" skips the callback.
            RoomFilterAdapter.RoomSelectionListener roomSelectionListener = roomFilterAdapter.listener;
            if (roomSelectionListener != null) {
                roomSelectionListener.onRoomLongClick(roomEntity);
            }
        }
        // Returns true in every case so the long press is consumed, even when no callback ran.
        return true;
    }

    public RoomLongClickListener(RoomFilterAdapter getter, RoomEntity roomEntity)
    {
        owner = getter;
        room = roomEntity;
    }
}
