/*
 * Listener for a message input: focus changes, clearing of the input, and a chosen media item.
 */
package app.message;

import au.com.dortelio.entity.MediaEntity;

public interface MessageMediaListener {
    void onFocusChanged(boolean z);

    void onInputCleared();

    void onMediaSelected(MediaEntity mediaEntity);
}
