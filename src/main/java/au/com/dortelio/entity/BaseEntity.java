/*
 * Gives every entity a server id, the result and message fields of an answer, and the state an
 * expandable list needs: a group title, a checked flag, an expanded flag and child rows.
 * Implementing Parent<BaseEntity> lets the expandable RecyclerView library call getChildList and
 * isInitiallyExpanded. DateEntity wraps a millisecond time for formatting.
 */
package au.com.dortelio.entity;

import android.content.Context;
import android.text.format.DateUtils;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Fields that the server's answers and list items share; also a group with child rows in expandable lists. */
public class BaseEntity implements Serializable, Cloneable, Parent<BaseEntity> {
    /**
     * Gson maps the JSON key "_id" onto this field.
     */
    @SerializedName("_id")
    private String id;
    private String result;
    private String message;
    private String groupTitle;
    private boolean checked;
    private boolean isInitiallyExpanded;
    private ArrayList<BaseEntity> childList;

    public BaseEntity() {
    }

    public BaseEntity(String groupTitle, boolean checked) {
        this.groupTitle = groupTitle;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isInitiallyExpanded() {
        return isInitiallyExpanded;
    }

    /**
     * Creates the list on first call, so callers and the list library never see null and can add
     * rows to the returned list directly.
     */
    public ArrayList<BaseEntity> getChildList() {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

    public void setChildList(ArrayList childList) {
        this.childList = childList;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares childList with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; the exception is rethrown
            // unchecked so callers need no try.
            throw new AssertionError(e);
        }
    }

    /** A point in time, in milliseconds since 1970 (JSON: {"date": ms}). */
    public class DateEntity implements Serializable {
        private long date;

        public DateEntity(long date) {
            this.date = date;
        }

        public long getDate() {
            return date;
        }

        public String getDateString(String pattern) {
            // Builds a fresh formatter on each call, using the device's locale and time zone; for
            // example, "HH:mm" gives the hour and minute of date in that zone.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date));
        }

        public String getTimeAgo(Context context) {
            // Measured against the current clock with the minute as the smallest unit, so a time
            // 90 seconds ago reads as one minute ago.
            return DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        }
    }
}
