/*
 * Handles keyboard editor actions for several screens with one listener. Each public constructor
 * pairs a target type with a kind number, and onEditorAction casts the target back to that type
 * and calls its action. Kinds 0–5 act on IME_ACTION_DONE and always return false, so the editor's
 * default handling still runs. Kind 6 acts on IME_ACTION_SEND and kind 7 on DONE, and both return
 * true when they handle the action.
 */
package app.attendance

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.search.ChildSearchFragment
import app.search.ContactSearchFragment
import app.search.PostSearchFragment
import app.service.ResourceIds
import app.util.DialogHelper
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity
import au.com.dortelio.ui.postdetails.PostDetailActivity
import au.com.dortelio.ui.resetpassword.ResetPasswordActivity
import au.com.dortelio.ui.view.CustomEditText
import au.com.dortelio.ui.view.postview.PostView
import au.com.dortelio.ui.view.searchview.SearchView

/**
 * Because the constructor is private, the kind and the target's type always match, and the casts
 * below depend on that.
 */
class EditorActionHandler private constructor(
    private val kind: Int,
    private val target: Any
) : TextView.OnEditorActionListener {

    /**
     * Kind 7 has no branch of its own and is handled by else, so every kind from 7 upward is
     * treated as a SearchView.
     */
    constructor(target: AttendanceModeActivity) : this(0, target)
    constructor(target: PostSearchFragment) : this(1, target)
    constructor(target: ChildSearchFragment) : this(2, target)
    constructor(target: ContactSearchFragment) : this(3, target)
    constructor(target: PostDetailActivity) : this(4, target)
    constructor(target: ResetPasswordActivity) : this(5, target)
    constructor(target: PostView) : this(6, target)
    constructor(target: SearchView) : this(7, target)

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            // Trigger sign-in on done action
            0 -> {
                val activity = target as AttendanceModeActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) activity.attemptSignIn()
                // False is returned even after sign-in starts, leaving the DONE action unconsumed.
                return false
            }

            // Trigger post search on done action
            1 -> {
                val fragment = target as PostSearchFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) fragment.performSearch()
                return false
            }

            // Trigger child search on done action
            2 -> {
                val fragment = target as ChildSearchFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) fragment.performSearch()
                return false
            }

            // Trigger contact search on done action
            3 -> {
                val fragment = target as ContactSearchFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) fragment.performSearch()
                return false
            }

            // Trigger comment send on done action
            4 -> {
                val activity = target as PostDetailActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) activity.sendComment()
                return false
            }

            // Reset password on done action
            5 -> {
                val activity = target as ResetPasswordActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) activity.resetPassword()
                return false
            }

            // Submit the typed text on the send action
            6 -> {
                val postView = target as PostView
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The cast assumes the event came from an EditText, and a null v would throw
                    // here.
                    val editText = v as EditText
                    // Invalid text submits nothing, yet the send action is still consumed by the
                    // return below.
                    if (DialogHelper.isValid(editText)) {
                        // The text is trimmed before it is submitted, so "  hi " becomes "hi".
                        postView.submitVote(null, editText.text.trim().toString(), 1)
                    }
                    return true
                }
                return false
            }

            // Fire search listener on done action
            else -> {
                val searchView = target as SearchView
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val listener = searchView.listener
                    // The text is passed untrimmed, unlike kind 6. With no listener set, nothing
                    // runs, but true is still returned.
                    listener?.onSearch((searchView.findCachedViewById(ResourceIds.search_view_edt_search) as CustomEditText).text.toString())
                    return true
                }
                return false
            }
        }
    }
}
