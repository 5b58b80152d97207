package users;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import au.com.dortelio.entity.UserEntity;
import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class CheckableUserAdapter extends BaseAdapter2<Object, CheckableUserAdapter.CheckableUserViewHolder> {

    /** The rows; a tap gives every user of the tapped user's room the same check state. */
    public List<UserEntity> users;

    /** While set, taps change nothing. */
    public boolean locked;

    public static class CheckableUserViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public CheckableUserViewHolder(View itemView) {
            super(itemView);
        }
    }
}
