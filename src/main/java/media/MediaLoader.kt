package media

import android.view.View
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.PollResultEntity
import postview.PostEditCallback

/** The screen that lists posts (PostView cards): taps on a post and the results of its actions. */
interface MediaLoader : PostEditCallback {

    /** A tap on the post's card, or on its author (avatar or name). */
    fun onItemClick(view: View, entity: MediaEntity, position: Int)

    fun onDeleteResult(entry: MediaEntity, position: Int, status: Boolean)

    fun onPinResult(message: String)

    fun onPollVoted(poll: PollResultEntity, isVoted: Boolean)

    fun onItemUpdated(entry: MediaEntity, position: Int)
}
