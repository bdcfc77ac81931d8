/*
 * Handles taps on a group row for two lists: built with a HomeAdapter it runs mode 0, and built
 * with a RoomsAdapter it runs mode 1. Both modes branch on the tapped view's id in the same order.
 * The row actions are: open the group link in one fixed app or in any viewer, share it as text,
 * toggle the group as a local favorite, open a GroupInfoFragment, or show a popup menu whose
 * choices go to MenuItemClickListener. The two modes differ only in which activity hosts the
 * fragment and how the favorites repository is obtained.
 */
package app.groups.handlers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.home.SearchActivity;
import com.velrevio.groupsforface.notifications.MyDatabase;

import app.database.InsertFavoriteTask;
import app.listeners.GroupInfoFragment;
import app.mediation.core.DeleteFavoriteTask;
import app.mediation.core.MenuItemClickListener;
import app.profile.signin.FavoriteRepository;
import app.profile.signin.GroupItem;

import java.lang.reflect.Field;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * The value is 0 when target is a HomeAdapter and 1 when it is a RoomsAdapter. onClick casts
     * target according to this value, so the two must match.
     */
    public final int mode;
    public final Object target;
    public final GroupItem group;
    /**
     * The holder the row was bound with. Only its favorite star is changed here.
     */
    public final BaseViewHolder holder;

    public ItemClickListener(HomeAdapter adapter, GroupItem groupItem, BaseViewHolder baseViewHolder) {
        mode = 0;
        target = adapter;
        group = groupItem;
        holder = baseViewHolder;
    }

    public ItemClickListener(RoomsAdapter roomsAdapter, GroupItem groupItem, BaseViewHolder baseViewHolder) {
        mode = 1;
        target = roomsAdapter;
        group = groupItem;
        holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        Intent sendIntent;
        switch (mode) {
            case 0: {
                HomeAdapter adapter = (HomeAdapter) target;
                GroupItem groupItem = group;
                BaseViewHolder viewHolder = holder;
                int id = view.getId();
                // Opens the group link limited to one fixed package. If that app is not installed,
                // startActivity throws ActivityNotFoundException, and the catch turns it into a
                // short toast.
                if (id == R.id.openchat) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(groupItem.link));
                    try {
                        intent.setPackage("com.facebook.katana");
                        adapter.context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(adapter.context, R.string.canthandle, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Uses the same VIEW intent on the link but with no package, so any app that
                // handles the link may open it. A failure again shows the toast.
                if (id == R.id.whatsbuisness) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(groupItem.link));
                        adapter.context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(adapter.context, R.string.canthandle, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Builds share text of four lines: the group name, the link, the moregroup string,
                // and then the app link after a leading space. A value saved under
                // defaultfordownload takes priority, and the built-in store link is used only when
                // none is saved.
                if (id == R.id.sendmassege) {
                    sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    String appLink = adapter.context.getSharedPreferences(adapter.context.getString(R.string.saveprefer), Context.MODE_PRIVATE).getString("defaultfordownload", "https://play.google.com/store/apps/details?id=com.velrevio.groupsforface");
                    sendIntent.putExtra("android.intent.extra.TEXT", groupItem.name + "\n" + groupItem.link + "\n" + adapter.context.getString(R.string.moregroup) + "\n " + appLink);
                    sendIntent.setType("text/plain");
                    Intent chooserIntent = Intent.createChooser(sendIntent, adapter.context.getString(R.string.sharegrop));
                    adapter.context.startActivity(chooserIntent);
                    return;
                }
                // Toggles the favorite by checking favoriteIds: a listed id is deleted and any
                // other group is inserted. The database work runs on the shared write executor,
                // while the star icon changes at once without waiting for it. favoriteIds itself
                // is not changed here.
                if (id == R.id.favoritnumber) {
                    if (adapter.favoriteIds != null && adapter.favoriteIds.contains(groupItem.id)) {
                        MyDatabase.databaseWriteExecutor.execute(new DeleteFavoriteTask(adapter.loader.repository, groupItem.id));
                        viewHolder.setImageResource(R.id.favoritnumber, R.drawable.ic_star2);
                    } else {
                        // The new entity copies the row's fields. distance is set only when it is
                        // not -1.0 and is rounded, so 4.5 becomes 5. time records the moment the
                        // favorite was added.
                        FavoriteEntity favoriteEntity = new FavoriteEntity();
                        favoriteEntity.setTitle(groupItem.name);
                        favoriteEntity.setDescription(groupItem.description);
                        favoriteEntity.image = groupItem.image;
                        double groutdist = groupItem.distance();
                        if (groutdist != -1.0) {
                            favoriteEntity.distance = (int) Math.round(groupItem.distance());
                        }
                        favoriteEntity.setLink(groupItem.link);
                        favoriteEntity.uploadId = groupItem.id;
                        favoriteEntity.time = System.currentTimeMillis();
                        MyDatabase.databaseWriteExecutor.execute(new InsertFavoriteTask(adapter.loader.repository, favoriteEntity));
                        viewHolder.setImageResource(R.id.favoritnumber, R.drawable.ic_star22);
                    }
                    return;
                }
                // A tap on the row body or its icon shows the group details. The context must be a
                // MainActivity or the cast throws. The fragment replaces the maincontent container
                // and goes on the back stack, so Back returns to the list with the same pop
                // animations.
                if (id == R.id.linearLayout2 || id == R.id.imagefor) {
                    GroupInfoFragment groupInfoFragment = new GroupInfoFragment(groupItem);
                    MainActivity mainActivity = (MainActivity) adapter.context;
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.popup, R.anim.popdown, R.anim.popup, R.anim.popdown);
                    transaction.replace(R.id.maincontent, groupInfoFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }
                if (id == R.id.menubtn) {
                    PopupMenu popupMenu = new PopupMenu(adapter.context, view);
                    popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu3, popupMenu.getMenu());
                    // Force the popup to show the menu item icons
                    try {
                        // Reflection reads PopupMenu's private mPopup field and calls
                        // setForceShowIcon(true) on it. If the field or method is missing, the
                        // exception is ignored and the menu shows without icons.
                        Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                        mFieldPopup.setAccessible(true);
                        Object mPopup = mFieldPopup.get(popupMenu);
                        Class<?> popupClass = mPopup.getClass();
                        popupClass.getDeclaredMethod("setForceShowIcon", boolean.class).invoke(mPopup, true);
                    } catch (Exception ignored) {
                    }

                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(adapter, groupItem));
                }
                // A tap on any other view does nothing in mode 0.
                return;
            }
            default: {
                // Mode 1 repeats mode 0 for the RoomsAdapter list. The differences are noted where
                // they occur.
                RoomsAdapter adapter = (RoomsAdapter) target;
                GroupItem groupItem = group;
                BaseViewHolder viewHolder = holder;
                int id = view.getId();
                if (id == R.id.openchat) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(groupItem.link));
                    try {
                        intent.setPackage("com.facebook.katana");
                        adapter.context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(adapter.context, R.string.canthandle, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (id == R.id.whatsbuisness) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(groupItem.link));
                        adapter.context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(adapter.context, R.string.canthandle, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (id == R.id.sendmassege) {
                    sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    String appLink = adapter.context.getSharedPreferences(adapter.context.getString(R.string.saveprefer), Context.MODE_PRIVATE).getString("defaultfordownload", "https://play.google.com/store/apps/details?id=com.velrevio.groupsforface");
                    sendIntent.putExtra("android.intent.extra.TEXT", groupItem.name + "\n" + groupItem.link + "\n" + adapter.context.getString(R.string.moregroup) + "\n " + appLink);
                    sendIntent.setType("text/plain");
                    Intent chooserIntent = Intent.createChooser(sendIntent, adapter.context.getString(R.string.sharegrop));
                    adapter.context.startActivity(chooserIntent);
                    return;
                }
                if (id == R.id.favoritnumber) {
                    if (adapter.favoriteIds != null && adapter.favoriteIds.contains(groupItem.id)) {
                        // Mode 0 reuses the loader's repository, but this branch makes a new
                        // FavoriteRepository from the application context on every toggle. The
                        // insert branch below does the same.
                        FavoriteRepository repository = new FavoriteRepository((Application) adapter.context.getApplicationContext());
                        MyDatabase.databaseWriteExecutor.execute(new DeleteFavoriteTask(repository, groupItem.id));
                        viewHolder.setImageResource(R.id.favoritnumber, R.drawable.ic_star2);
                    } else {
                        FavoriteEntity favoriteEntity = new FavoriteEntity();
                        favoriteEntity.setTitle(groupItem.name);
                        favoriteEntity.setDescription(groupItem.description);
                        favoriteEntity.image = groupItem.image;
                        double groutdist = groupItem.distance();
                        if (groutdist != -1.0) {
                            favoriteEntity.distance = (int) Math.round(groupItem.distance());
                        }
                        favoriteEntity.setLink(groupItem.link);
                        favoriteEntity.uploadId = groupItem.id;
                        favoriteEntity.time = System.currentTimeMillis();
                        FavoriteRepository repository = new FavoriteRepository((Application) adapter.context.getApplicationContext());
                        MyDatabase.databaseWriteExecutor.execute(new InsertFavoriteTask(repository, favoriteEntity));
                        viewHolder.setImageResource(R.id.favoritnumber, R.drawable.ic_star22);
                    }
                    return;
                }
                if (id == R.id.linearLayout2 || id == R.id.imagefor) {
                    GroupInfoFragment groupInfoFragment = new GroupInfoFragment(groupItem);
                    // Here the context must be a SearchActivity, and the fragment replaces the
                    // mainview container instead.
                    SearchActivity searchActivity = (SearchActivity) adapter.context;
                    FragmentManager supportFragmentManager = searchActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.popup, R.anim.popdown, R.anim.popup, R.anim.popdown);
                    transaction.replace(R.id.mainview, groupInfoFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }
                if (id == R.id.menubtn) {
                    PopupMenu popupMenu = new PopupMenu(adapter.context, view);
                    popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu3, popupMenu.getMenu());
                    // Force the popup to show the menu item icons
                    try {
                        // Uses the same icon forcing as mode 0, and the RoomsAdapter is passed on
                        // to MenuItemClickListener.
                        Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                        mFieldPopup.setAccessible(true);
                        Object mPopup = mFieldPopup.get(popupMenu);
                        Class<?> popupClass = mPopup.getClass();
                        popupClass.getDeclaredMethod("setForceShowIcon", boolean.class).invoke(mPopup, true);
                    } catch (Exception ignored) {
                    }

                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(adapter, groupItem));
                }
                return;
            }
        }
    }
}
