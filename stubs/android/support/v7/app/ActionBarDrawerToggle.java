// Stand-in for the Android Support Library's ActionBarDrawerToggle: the toolbar's navigation
// button opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar,
                                 int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /**
     * The click listener is set only here, where the real toggle sets it in its constructor.
     */
    public void syncState() {
        // A fixed platform icon, where the real toggle draws an animated arrow.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        describe(drawer.isDrawerOpen(GravityCompat.START));
    }

    private void describe(boolean open) {
        toolbar.setNavigationContentDescription(activity.getString(open ? closeDescription : openDescription));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        describe(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        describe(false);
    }
}
