/*
 * Receives the main activity's drawer close, open, slide and state-change events. Each callback
 * has an empty body, and the activity passed to the constructor is not stored.
 */
package app.navigation2;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.jalretec.studio.android.views.mainActivity.MainActivity;

public class MainDrawerListener implements DrawerLayout.DrawerListener {
    public MainDrawerListener(MainActivity activity) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    /**
     * DrawerLayout reports slideOffset from 0 when closed to 1 when fully open.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
