/*
 * Single click handler shared by four screens. The constructor used fixes the mode and the cast
 * onClick applies to target. The group info fragment triggers its activity's back navigation,
 * SearchActivity closes itself, ProfileFragment opens the addgroup screen, and addgroup asks to
 * confirm leaving.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.profile.signin.ProfileFragment;

import com.velrevio.groupsforface.home.SearchActivity;
import com.velrevio.groupsforface.notifications.addgroup;

public final class MultiActionClickListener implements android.view.View.OnClickListener {
    public MultiActionClickListener(GroupInfoFragment target) {
        mode = 0;
        this.target = target;
    }
    public MultiActionClickListener(SearchActivity target) {
        mode = 1;
        this.target = target;
    }
    public MultiActionClickListener(ProfileFragment target) {
        mode = 2;
        this.target = target;
    }
    public MultiActionClickListener(addgroup target) {
        mode = 3;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GroupInfoFragment target = (GroupInfoFragment) this.target;
                // A detached fragment has no activity, so the tap does nothing.
                if (target.getActivity() != null) {
                    target.getActivity().onBackPressed();
                    break;
                }
                break;
            case 1:
                SearchActivity searchActivity = (SearchActivity) this.target;
                searchActivity.finish();
                break;
            case 2:
                ProfileFragment profileFragment = (ProfileFragment) this.target;

                Context context = profileFragment.getContext();

                // The new screen is launched through the fragment, using the fragment's current
                // context as the source.
                Intent intent = new Intent(context, addgroup.class);
                profileFragment.startActivity(intent);
                break;
            default:
                addgroup addGroup = (addgroup) this.target;
                // What happens on exit is decided by addgroup's confirmExit.
                addGroup.confirmExit();
                break;
        }
    }

    public final int mode;
    public final Object target;
}
