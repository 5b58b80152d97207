package app.media

import au.com.dortelio.entity.MediaEntity

/** Holds the screen that a media list (a picker) is loaded into; MediaListCallback reports to it. */
class MediaListHolder {

    /** The picker's screen; null once it is gone. */
    interface MediaListView {
        fun showMedia(media: ArrayList<MediaEntity>?, isMultiple: Boolean)

        fun hideProgress()
    }

    var view: MediaListView? = null
}
