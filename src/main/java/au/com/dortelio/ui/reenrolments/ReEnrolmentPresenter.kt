package au.com.dortelio.ui.reenrolments

import app.base.BasePresenter

class ReEnrolmentPresenter : BasePresenter<ReEnrolmentView>() {

    /** Adds a session to a day's sessions, comma separated: "" + "AM" is "AM", "AM" + "PM" is "AM, PM". */
    fun joinSessions(sessions: String, session: String): String =
        if (sessions.isEmpty()) session else "$sessions, $session"
}
