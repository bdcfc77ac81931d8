/*
 * Turns one click into one of five actions, chosen by the constructor overload used. Each
 * constructor stores its argument in target and fixes kind, and onClick switches on kind and casts
 * target back to that type. The actions are: open a web page from MainActivity, cancel a Dialog,
 * open an ad link from a HomeAdapter, finish FavoriteActivity, or run a Dexter storage-permission
 * check for addgroup.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.notifications.FavoriteActivity;
import com.velrevio.groupsforface.notifications.addgroup;

import app.groups.handlers.HomeAdapter;
import app.profile.signin.StoragePermissionListener;

public final class ActionClickListener  implements View.OnClickListener {


    /**
     * Selects the onClick branch: 0 for MainActivity, 1 for Dialog, 2 for HomeAdapter, 3 for
     * FavoriteActivity and 4 for addgroup; it is set only in the constructors.
     */
    public final int kind;
    /**
     * The casts in onClick depend on target having the type that matches kind, which each
     * constructor guarantees by setting both together.
     */
    public final Object target;

    public ActionClickListener(Dialog target) {
        this.kind = 1;

        this.target = target;
    }
    public ActionClickListener(HomeAdapter target) {
        this.kind = 2;

        this.target = target;
    }
    public ActionClickListener(MainActivity target) {
        this.kind = 0;

        this.target = target;
    }
    public ActionClickListener(FavoriteActivity target) {
        this.kind = 3;

        this.target = target;
    }
    public ActionClickListener(addgroup target) {
        this.kind = 4;

        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://groups-site.example/website")));
                return;
            }
            case 1:
                ((Dialog) target).cancel();
                return;
            case 2: {
                HomeAdapter adapter = (HomeAdapter) target;
                // The adapter's context starts the activity because an adapter cannot start one
                // itself.
                Context context = adapter.context;
                // Assumes the adapter's ad config has at least four entries; a shorter array
                // throws on click.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(adapter.adConfig[3])));
                return;
            }
            case 3:
                ((FavoriteActivity) target).finish();
                return;
            // Kind 4 lands here; the grant or denial result is handled by
            // StoragePermissionListener, not by this class.
            default: {
                addgroup activity = (addgroup) target;
                Dexter.withContext(activity).withPermission("android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(new StoragePermissionListener(activity)).check();
            }
        }
    }
}
