/*
 * A single shared touch listener for avatar scroll strips. For the length of a gesture, it asks
 * the navigation drawer's view and its parents not to intercept touches, then lets the touched
 * view handle the event itself.
 */
package app.childlist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import au.com.dortelio.littletikes.R;

import com.google.android.material.navigation.NavigationView;

public final class NavigationTouchListener implements View.OnTouchListener {
   public static final NavigationTouchListener INSTANCE;

   static {
      NavigationTouchListener instance = new NavigationTouchListener();
      INSTANCE = instance;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int defaultType = MenuAdapter.DEFAULT_TYPE;
      // Action 0 is ACTION_DOWN and 1 is ACTION_UP; moves and any other action leave the request
      // as it was.
      int action = event.getAction();
      View rootView = view.getRootView();
      FrameLayout layout;
      if (rootView != null) {
         layout = (NavigationView)rootView.findViewById(R.id.navigation_view);
      } else {
         layout = null;
      }

      // keep the navigation drawer from taking over the scroll gesture while it lasts
      if (action != 0) {
         if (action == 1 && layout != null) {
            layout.requestDisallowInterceptTouchEvent(false);
         }
      } else if (layout != null) {
         layout.requestDisallowInterceptTouchEvent(true);
      }

      view.onTouchEvent(event);
      // Returning true marks the event consumed once the view's own onTouchEvent has handled it.
      return true;
   }
}
