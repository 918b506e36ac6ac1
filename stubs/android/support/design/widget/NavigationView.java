// Stand-in for the Android Support Library's NavigationView: a list of its app:menu's items, a
// submenu's title as a heading above its items; a tap on an item goes to the listener and a
// checkable item it accepts is shown checked.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView of text rows, unlike the real FrameLayout-based view; icons and header views are not
 * drawn.
 */
public class NavigationView extends ListView {
    private final Menu menu;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows().size();
        }

        @Override
        public MenuItem getItem(int position) {
            return rows().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return !getItem(position).hasSubMenu();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem item = getItem(position);
            TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setText(item.getTitle());
            // Fixed colors for headings, items and the checked row, where the real view takes them
            // from its item color and background attributes.
            row.setTextColor(item.hasSubMenu() ? 0xFFB0BEC5 : 0xFFFFFFFF);
            row.setBackgroundColor(item.isChecked() ? 0xFF00796B : 0);
            return row;
        }
    };

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        new MenuInflater(context).inflate(menuRes, menu);
        setAdapter(adapter);
    }

    /** Each item, a submenu's items after its heading; titles are read as they are now. */
    private List<MenuItem> rows() {
        List<MenuItem> rows = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            rows.add(item);
            if (item.hasSubMenu()) {
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    rows.add(item.getSubMenu().getItem(j));
                }
            }
        }
        return rows;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setCheckedItem(int id) {
        menu.findItem(id).setChecked(true);
        adapter.notifyDataSetChanged();
    }

    public void setNavigationItemSelectedListener(final OnNavigationItemSelectedListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem item = (MenuItem) adapter.getItem(position);
                if (listener.onNavigationItemSelected(item) && item.isCheckable()) {
                    setCheckedItem(item.getItemId());
                }
            }
        });
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
