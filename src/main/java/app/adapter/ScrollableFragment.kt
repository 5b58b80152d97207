package app.adapter

/** A main-screen tab that scrolls back to its top when its tab is tapped again. */
interface ScrollableFragment {
    fun scrollToTop()
}
