/*
 * One click listener class for three toolbar buttons of HomeFragment, chosen by kind: open the
 * online-schooling screen, open the library screen, or toggle the fragment's filter popup. Every
 * case reads the owning fragment, so clicks are only handled properly while it is attached.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import au.com.dortelio.ui.library.listing.LibraryActivity;
import au.com.dortelio.ui.schoolingonline.SchoolingOnlineActivity;

import app.service.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements android.view.View.OnClickListener
{
    /**
     * 0 starts SchoolingOnlineActivity, 1 starts LibraryActivity, and any other value toggles the
     * filter popup.
     */
    public final int kind;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view)
    {
        switch (kind) {
            case 0: {
                int i = HomeFragment.defaultFlags;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // requireContext throws IllegalStateException when the fragment has no context, so
                // a click after detach throws instead of starting anything.
                owner.startActivity(new Intent(owner.requireContext(), SchoolingOnlineActivity.class));
                break;
            }
            case 1: {
                int i = HomeFragment.defaultFlags;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.startActivity(new Intent(owner.requireContext(), LibraryActivity.class));
                break;
            }
            default: {
                int i = HomeFragment.defaultFlags;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Toggle the filter popup below the toolbar filter button
                PopupWindow popupWindow = owner.filterPopup;
                // Until the fragment creates filterPopup, the filter button does nothing.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        PopupWindow popupWindow2 = owner.filterPopup;
                        Intrinsics.checkNotNull(popupWindow2);
                        popupWindow2.dismiss();
                    } else {
                        PopupWindow popupWindow3 = owner.filterPopup;
                        Intrinsics.checkNotNull(popupWindow3);
                        // The popup opens anchored below the toolbar filter button, looked up
                        // through findViewCached.
                        popupWindow3.showAsDropDown((ImageButton) owner.findViewCached(ResourceIds.toolbar_btn_filter));
                    }
                }
                break;
            }
        }
    }

    /**
     * Note the argument order: owner first, then kind.
     */
    public ToolbarClickListener(HomeFragment owner, int i)
    {
        kind = i;
        this.owner = owner;
    }
}
