package app.message;

import android.widget.LinearLayout;

import au.com.dortelio.ui.view.HomeColorView;

public final class HomeColorHeightListener implements HomeColorView.HeightChangeListener {
    public final HomeColorView view;

    public HomeColorHeightListener(HomeColorView homeColorView) {
        this.view = homeColorView;
    }

    @Override
    public final void onHeightChanged(int i) {
        // Width fills the parent and height follows the reported pixels.
        // Replacing the params drops any margins or weight set earlier.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i);
        this.view.setLayoutParams(layoutParams);
    }
}
