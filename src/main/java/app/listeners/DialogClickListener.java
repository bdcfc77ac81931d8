/*
 * Handles clicks whose action needs two objects, chosen by which constructor built the listener.
 * Kind 0 opens a link held in a string array from MainActivity. Kind 1 serves the buttons of a
 * favorite row, where the clicked view id picks delete-with-confirmation, share as text or open
 * the chat link. Kind 2 asks for confirmation before logging out of the profile. Destructive work
 * is not done here: it is handed to DeleteFavoriteListener or LogOutListener, which run only when
 * the dialog's positive button is pressed.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;

import app.groups.handlers.FavoriteEntity;
import app.profile.signin.DeleteFavoriteListener;
import app.profile.signin.FavoriteAdapter;
import app.profile.signin.LogOutListener;
import app.profile.signin.ProfileFragment;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Pairs of first and second by kind: 0 is MainActivity with a String array, 1 is
     * FavoriteAdapter with FavoriteEntity, and 2 is ProfileFragment with Context.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(MainActivity first, String[] second) {
        this.kind = 0;

        this.first = first;
        this.second = second;
    }
    public DialogClickListener(FavoriteAdapter first, FavoriteEntity second) {
        this.kind = 1;

        this.first = first;
        this.second = second;
    }
    public DialogClickListener(ProfileFragment first, Context second) {
        this.kind = 2;

        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) first;
                String[] links = (String[]) second;
                Intent intent = new Intent("android.intent.action.VIEW");
                // Uses the third entry, so the array must hold at least three links or this throws
                // ArrayIndexOutOfBoundsException.
                intent.setData(Uri.parse(links[2]));
                activity.startActivity(intent);
                return;
            }
            case 1: {
                FavoriteAdapter adapter = (FavoriteAdapter) first;
                FavoriteEntity favorite = (FavoriteEntity) second;
                // One listener serves several buttons of the same row, so the clicked view's id
                // picks the action, and an id matching none of the three does nothing.
                int id = v.getId();
                if (id == R.id.deleteit) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    builder.setTitle(R.string.deletgrtoup);
                    builder.setMessage(R.string.deletgroup);
                    builder.setPositiveButton(android.R.string.yes, new DeleteFavoriteListener(adapter, favorite));
                    // A null listener on the negative button just closes the dialog, so nothing is
                    // deleted unless the user confirms.
                    builder.setNegativeButton(android.R.string.no, null);
                    builder.show();
                } else if (id == R.id.sendmassege) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    Context context = adapter.context;
                    // Falls back to the built-in store link when the "defaultfordownload"
                    // preference has never been saved.
                    String downloadLink = context.getSharedPreferences(context.getString(R.string.saveprefer), Context.MODE_PRIVATE)
                            .getString("defaultfordownload",
                            "https://play.google.com/store/apps/details?id=com.velrevio.groupsforface");
                    // The shared text is four lines: the favorite's title, its link, the moregroup
                    // string, and the download link after a leading space.
                    intent.putExtra("android.intent.extra.TEXT",
                            favorite.title + "\n" + favorite.link + "\n" + adapter.context.getString(R.string.moregroup) + "\n " + downloadLink);
                    intent.setType("text/plain");
                    Context chooserContext = adapter.context;
                    chooserContext.startActivity(Intent.createChooser(intent, chooserContext.getString(R.string.sharegrop)));
                } else if (id == R.id.openchat) {
                    // If no installed app can open the link, startActivity throws, and the catch
                    // shows a short toast instead of letting the click crash.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(favorite.link));
                        adapter.context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(adapter.context, R.string.canthandle, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Kind 2 builds the logout prompt on the passed Context; OK hands the work to
            // LogOutListener, and cancel uses the shared DismissDialogListener.
            default: {
                ProfileFragment fragment = (ProfileFragment) first;
                Context context = (Context) second;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Log Out");
                builder.setMessage(R.string.sure_log_out);
                builder.setPositiveButton(android.R.string.ok, new LogOutListener(fragment, context));
                builder.setNegativeButton(fragment.getString(android.R.string.cancel), DismissDialogListener.instance);
                builder.show();
            }
        }
    }
}
