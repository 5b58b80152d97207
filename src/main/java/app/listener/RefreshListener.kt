package app.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A list screen that its pull-to-refresh layout reloads (the feed: its first page). */
interface RefreshListener : SwipeRefreshLayout.OnRefreshListener
