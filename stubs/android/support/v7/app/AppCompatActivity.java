// Stand-in for the Android Support Library's AppCompatActivity (not served by any registry here):
// the support action bar is the platform Activity's own.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Gives the platform ActionBar, not the support library's own class.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
