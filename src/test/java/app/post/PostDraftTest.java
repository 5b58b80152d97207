/*
 * Checks that PostPresenter.clearDrafts leaves the saved draft title and text as empty strings in
 * PrefsHolder. If the keys were removed instead, the read would return the null default.
 */
package app.post;

import static org.junit.Assert.assertEquals;

import app.util.PrefsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostDraftTest {

    @Test
    public void clearDraftsEmptiesTheSavedDraft() {
        PrefsHolder.INSTANCE.putString("pref_post_draft_title", "Excursion");
        PrefsHolder.INSTANCE.putString("pref_post_draft_text", "We went to the zoo");
        new PostPresenter().clearDrafts();
        assertEquals("", PrefsHolder.prefs.getString("pref_post_draft_title", null));
        assertEquals("", PrefsHolder.prefs.getString("pref_post_draft_text", null));
    }
}
