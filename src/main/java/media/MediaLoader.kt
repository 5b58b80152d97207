package media

import android.view.View
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.PollResultEntity

/** The screen that lists posts (PostView cards): taps on a post and the results of its actions. */
interface MediaLoader {

    /** A tap on the post's card, or on its author (avatar or name). */
    fun onItemClick(view: View, entity: MediaEntity, position: Int)

    fun onDeleteResult(entry: MediaEntity, position: Int, status: Boolean)

    fun onPinResult(message: String)

    fun onPollVoted(poll: PollResultEntity, isVoted: Boolean)

    fun onItemUpdated(entry: MediaEntity, position: Int)

    /** A link in a post. */
    fun openUrl(url: String)
}
