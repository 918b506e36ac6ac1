// Stand-in for the Android Support Library's DrawerLayout: the child laid out at gravity start is
// the drawer, hidden until opened, shown over the content.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides the drawer outright, where the real one slides it off screen.
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                return child;
            }
        }
        throw new IllegalStateException("no drawer at gravity start");
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /**
     * Gravity is ignored, where the real class finds the drawer by it.
     */
    public boolean isDrawerOpen(int gravity) {
        return drawer().getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        if (!isDrawerOpen(gravity)) {
            drawer().setVisibility(VISIBLE);
            if (listener != null) listener.onDrawerOpened(drawer());
        }
    }

    public void closeDrawer(int gravity) {
        if (isDrawerOpen(gravity)) {
            drawer().setVisibility(GONE);
            if (listener != null) listener.onDrawerClosed(drawer());
        }
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
