// Stand-in for the Android Support Library's LinearLayoutManager: the stand-in RecyclerView lays
// its rows out in a vertical list, the only orientation the app asks for.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Ignored; rows stay vertical whatever is asked.
     */
    public void setOrientation(int orientation) {
    }
}
