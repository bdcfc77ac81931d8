/*
 * Toolbar and menu handler for MainActivity, where the mode picks one action. Mode 0 opens the
 * search screen without a transition animation, 1 opens a fixed policy web page, and 2 finishes
 * the activity. Any other mode pops up the main overflow menu anchored on the tapped view, and its
 * item taps go to MainTabsListener in mode 1.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.home.SearchActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public final class MainToolbarClickListener implements View.OnClickListener {
    public MainToolbarClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MainActivity activity = this.activity;
                Objects.requireNonNull(activity);

                // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition when the search
                // screen opens.
                Intent intent = new Intent(activity, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                activity.startActivity(intent);
                break;
            case 1:
                MainActivity activity2 = this.activity;
                Objects.requireNonNull(activity2);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-policy.example/policy"));
                activity2.startActivity(intent2);
                break;
            case 2:
                MainActivity activity3 = this.activity;
                activity3.finish();
                break;
            default:
                MainActivity activity4 = this.activity;
                Objects.requireNonNull(activity4);
                PopupMenu popupMenu = new PopupMenu(activity4, view);
                popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_main, popupMenu.getMenu());

                // force the popup menu to show item icons
                try {
                    // PopupMenu's private mPopup field holds the helper; calling
                    // setForceShowIcon(true) on it makes the item icons appear.
                    Field mPopup = PopupMenu.class.getDeclaredField("mPopup");
                    mPopup.setAccessible(true);
                    Object menuPopupHelper = mPopup.get(popupMenu);
                    if (menuPopupHelper != null) {
                        Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod(
                            "setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                    }
                } catch (Exception e) {


                }
                // Reached whether or not reflection worked; after a failure the menu still shows,
                // only without forced icons.
                popupMenu.show();
                // Setting the item listener after show still works, because item taps arrive
                // later.
                popupMenu.setOnMenuItemClickListener(new MainTabsListener(activity4, 1));
                break;
        }
    }

    public final MainActivity activity;
    public final int mode;
}
