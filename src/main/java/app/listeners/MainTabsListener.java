/*
 * Gives MainActivity's tab labels and handles the items of its overflow popup menu. Tab position 0
 * is labeled near rooms and every other position my groups. Menu ids map to sharing the app as
 * text, opening FavoriteActivity, opening the store page to rate, or opening the privacy page.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.notifications.FavoriteActivity;

public final class MainTabsListener implements TabLayoutMediator.TabConfigurationStrategy, PopupMenu.OnMenuItemClickListener {

    /**
     * The activity supplies the strings, the preferences and the context used to start every
     * intent here.
     */
    public final MainActivity activity;

    public MainTabsListener(MainActivity activity, int position) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Labels are padded with two spaces on each side; for example, position 1 becomes two
        // spaces, the my-groups string, then two more spaces.
        tab.setText("  " + ((position == 0) ? activity.getString(R.string.near_rooms) : activity.getString(R.string.my_groups)) + "  ");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = this.activity;

        int id = item.getItemId();
        if (id == R.id.share_app) {
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            // Reads the same "defaultfordownload" preference that the row share buttons use, with
            // the same fallback store link.
            String shareBody = activity.preferences.getString("defaultfordownload",
                    "https://play.google.com/store/apps/details?id=com.velrevio.groupsforface");
            sendIntent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.forshare) + "\n\n" + shareBody);
            sendIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_app)));
        } else if (id == R.id.clear_favorite) {
            activity.startActivity(new Intent(activity, FavoriteActivity.class));
        } else if (id == R.id.rate_us) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.velrevio.groupsforface"));
            // If no app can handle the rating link, the exception is swallowed and the menu stays
            // as it was.
            try {
                activity.startActivity(i);
            } catch (Exception ignored) {
            }
        } else {
            // Ids other than privacy fall through here and start nothing.
            try {
                if (id == R.id.privacy) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://groups-site.example/policyforfbgroups"));
                    activity.startActivity(i);
                }
            } catch (Exception ignored) {
            }
        }
        // Every click is reported as handled, even for ids that matched no branch.
        return true;
    }
}
