/*
 * Handles spinner choices for one sytalio row. It finds the row's child through the holder's
 * current adapter position and takes the selected label with surrounding whitespace removed. It
 * passes the child, the selected view and the position to onSytalioChanged only when the adapter
 * has a callback.
 */
package app.nappy;

import android.view.View;
import android.widget.AdapterView;

import au.com.dortelio.entity.UserEntity;

import java.util.Objects;

import app.listener.BoardItemListener;

/**
 * Copies the chosen sytalio label onto the row's child and notifies the board listener.
 */
public final class SytalioSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SytalioChangeAdapter adapter;
    public final SytalioChangeAdapter.SytalioChangeViewHolder holder;

    public SytalioSelectionListener(SytalioChangeAdapter adapter, SytalioChangeAdapter.SytalioChangeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The holder must be bound. An unbound holder reports position -1, and the list lookup
        // then throws.
        Object adapterItem = adapter.adapterItems.get(holder.getAdapterPosition());
        UserEntity user = (UserEntity) adapterItem;
        String selectedItem = holder.sytalioSpinner.getSelectedItem().toString();
        // Trim leading and trailing whitespace from the selected label
        int len = selectedItem.length() - 1;
        // For example, "  Wet " has len 5. startIndex moves to 2 at 'W', then len drops to 4 at
        // the trailing space, giving "Wet". An all-blank label ends with startIndex past len and
        // yields "".
        int startIndex = 0;
        boolean startFound = false;
        while (startIndex <= len) {
            boolean isWhiteSpace = selectedItem.charAt(!startFound ? startIndex : len) <= ' ';
            if (!startFound) {
                if (!isWhiteSpace) {
                    startFound = true;
                } else {
                    startIndex++;
                }
            } else if (!isWhiteSpace) {
                break;
            } else {
                len--;
            }
        }
        String sytalio = selectedItem.subSequence(startIndex, len + 1).toString();
        // Choosing "--" leaves the child's value untouched and notifies no one.
        if ("--".equals(sytalio)) {
            return;
        }
        user.setSytalio(sytalio);
        BoardItemListener callback = adapter.callback;
        if (callback != null) {
            // A null selected view stops here with NullPointerException, so onSytalioChanged never
            // receives null.
            Objects.requireNonNull(view);
            callback.onSytalioChanged(user, view, holder.getAdapterPosition());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
