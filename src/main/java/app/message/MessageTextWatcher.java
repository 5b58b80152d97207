/*
 * Keeps the message view's media entity in step with an input field. On every change it copies the
 * whole current text into the entity's data. The before and after hooks do nothing.
 */
package app.message;

import android.text.Editable;
import android.text.TextWatcher;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.ui.view.messageview.MessageView;

import kotlin.jvm.internal.Intrinsics;

public final class MessageTextWatcher implements TextWatcher {
    public final MessageView messageView;

    public MessageTextWatcher(MessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // This throws if mMedia is not yet set, so the watcher must only see edits after the
        // message view has its media.
        MediaEntity media = this.messageView.mMedia;
        if (media != null) {
            // String.valueOf writes the text "null" if the sequence is ever null.
            media.setData(String.valueOf(charSequence));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMedia");
            throw null;
        }
    }
}
