package app.casual;

import android.view.View;

public final class CasualItemClickListener implements View.OnClickListener {

  /**
   * Holds no state, so one shared instance serves every row's front view.
   */
  public static final CasualItemClickListener INSTANCE = new CasualItemClickListener();

  @Override
  public final void onClick(final View view) {
      // Clicks on the front view are consumed without any action.
      int viewType = CasualBookingAdapter.CasualViewHolder.DEFAULT_VIEW_TYPE;
  }
}
