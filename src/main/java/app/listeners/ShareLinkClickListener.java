/*
 * Click handler shared by five screens: the constructor sets the mode and what target and extra
 * hold, and onClick casts them back. For a group, it opens the link, shares it as text or opens it
 * in one specific app. Elsewhere it opens the store page to rate and cancels the rating dialog,
 * copies a search suggestion into the search box, starts sign-in from the profile, or adds a tag
 * row in addgroup. Mode numbers do not follow constructor order: the SearchActivity adapter gets 2
 * and ProfileFragment gets 3.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.groups.handlers.SearchText;
import app.profile.signin.GroupItem;
import app.profile.signin.ProfileFragment;

import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.home.SearchActivity;
import com.velrevio.groupsforface.notifications.addgroup;

public final class ShareLinkClickListener implements View.OnClickListener {
    public ShareLinkClickListener(GroupItem target, Context extra) {
        mode = 0;
        this.target = target;
        this.extra = extra;
    }
    public ShareLinkClickListener(MainActivity target, Dialog extra) {
        mode = 1;
        this.target = target;
        this.extra = extra;
    }
    public ShareLinkClickListener(ProfileFragment target, Context extra) {
        mode = 3;
        this.target = target;
        this.extra = extra;
    }

    public ShareLinkClickListener(SearchActivity.SuggestionsAdapter target, SearchText extra) {
        mode = 2;
        this.target = target;
        this.extra = extra;
    }
    public ShareLinkClickListener(addgroup target, LinearLayout extra) {
        mode = 4;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Intent viewIntent;
        switch (mode) {
            case 0:
                GroupItem item = (GroupItem) this.target;
                Context context = (Context) this.extra;
                // One instance serves several buttons, so the clicked view's id picks the action.
                int id = view.getId();
                if (id == R.id.openchat) {
                    viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(item.link));
                    try {
                        // Restricting the intent to one package means only that app may open the
                        // link. If that app is absent, startActivity throws and a toast says the
                        // link cannot be handled.
                        viewIntent.setPackage("com.facebook.katana");
                        context.startActivity(viewIntent);
                    } catch (Exception e) {

                        Toast.makeText(context, R.string.canthandle, Toast.LENGTH_SHORT).show();

                    }
                } else if (id == R.id.whatsbuisness) {
                    // Unrestricted view intent: any app that handles the link may open it, and a
                    // failure shows the same toast.
                    try {
                        viewIntent = new Intent();
                        viewIntent.setAction("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(item.link));
                        context.startActivity(viewIntent);
                    } catch (Exception e) {

                        Toast.makeText(context, R.string.canthandle, Toast.LENGTH_SHORT).show();

                    }
                } else if (id == R.id.sendmassege) {
                    Intent intent = new Intent();

                    intent.setAction(Intent.ACTION_SEND);
                    // The shared app link comes from preferences, falling back to a built-in store
                    // link when none is saved.
                    SharedPreferences preferencess = context.getSharedPreferences(context.getString(R.string.saveprefer), Context.MODE_PRIVATE);

                    String applink = preferencess.getString("defaultfordownload", "https://play.google.com/store/apps/details?id=com.velrevio.groupsforface");

                    // The shared text has four lines: group name, group link, the moregroup
                    // string, then the app link.
                    intent.putExtra(Intent.EXTRA_TEXT, item.name + "\n" + item.link + "\n" + context.getString(R.string.moregroup) + "\n " + applink);

                    intent.setType("text/plain");
                    // createChooser wraps the send intent, so the user picks the receiving app.
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.sharegrop)));
                } else if (id == R.id.openitany) {
                    // The same unrestricted view intent as the whatsbuisness branch, reached from
                    // the openitany button.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(item.link));
                        context.startActivity(intent);
                    } catch (Exception e) {

                        Toast.makeText(context, R.string.canthandle, Toast.LENGTH_SHORT).show();

                    }
                }
                // Ids other than these four do nothing.
                break;
            case 1:
                MainActivity activity = (MainActivity) this.target;
                Dialog dialog = (Dialog) this.extra;
                String packageName = activity.getPackageName();
                try {
                    // The market: scheme targets an installed store app. Without one,
                    // ActivityNotFoundException leads to the web store page for the same package.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                // The rating dialog is cancelled whichever page opened.
                dialog.cancel();
                break;
            case 2:
                SearchActivity.SuggestionsAdapter suggestionsAdapter = (SearchActivity.SuggestionsAdapter) this.target;
                SearchText suggestion = (SearchText) this.extra;
                // Passing false fills the search box without submitting the query.
                suggestionsAdapter.searchActivity.searchView.setQuery(suggestion.text, false);
                break;
            case 3:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                // The context stored as extra is handed to the sign-in call together with the flag
                // true.
                profileFragment.startGoogleSignIn((Context) this.extra, true);
                break;
            default:
                addgroup addGroup = (addgroup) this.target;
                LinearLayout tagsLayout = (LinearLayout) this.extra;
                // addTagLayout works on the LinearLayout given at construction.
                addGroup.addTagLayout(tagsLayout);
                break;
        }
    }

    public final int mode;
    public final Object target;
    public final Object extra;
}
