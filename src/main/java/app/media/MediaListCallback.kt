/*
 * Takes a media list response and hands it to the holder's view, then hides that view's progress
 * indicator. It also does this on failure, after the base class has handled the failure.
 */
package app.media

import app.api.ApiCallback
import au.com.dortelio.entity.MediaEntity
import retrofit2.Call
import retrofit2.Response

class MediaListCallback(
    val media: MediaEntity?, val selectedId: String?,
    val holder: MediaListHolder, val multiple: Boolean
) : ApiCallback<Any>() {

    override fun onFailure(
        call: Call<Any>,
        t: Throwable
    ) {
        super.onFailure(call, t)
        holder.view?.hideProgress()
    }

    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>
    ) {
        var postLog: ArrayList<MediaEntity>? = null
        // With a null body, showMedia receives null and nothing is added or selected.
        if (response.body() != null) {
            postLog = response.body() as ArrayList<MediaEntity>
            // keep the given media in the list even when the server did not return it
            if (media != null) {
                var found = false
                // Items are matched by id, so the given media is appended only when no returned
                // item shares its id.
                for (item in postLog) {
                    if (item.id == media.id) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    postLog.add(media)
                }
            }
            // Every item whose id equals selectedId is marked, so duplicate ids all end up
            // selected. The given media can be marked too once it has been appended.
            for (item in postLog) {
                if (item.id == selectedId) {
                    item.isSelected = true
                }
            }
        }
        holder.view?.showMedia(
            media = postLog, isMultiple = multiple
        )
        holder.view?.hideProgress()
    }
}
