/*
 * Profile screen: a RecyclerView of the user's groups with an inflated header holding the name,
 * photo, sign-in and log-out controls. onCreateView builds the adapter and header, then calls
 * updateView with the visibility pair for the signed-in or signed-out state. Google sign-in
 * returns through onActivityResult, which derives a Parse password from the account id and starts
 * the Parse login. The login and sign-up callbacks then call loadGroups, which queues a remote
 * fetch into the local database and observes the local LiveData. updateView and setImageVisibility
 * read both prefs and headerView, so they depend on onCreateView having set them.
 */
package app.profile.signin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.notifications.GroupUploadViewModel;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;

import app.groups.handlers.ResultObserver;
import app.listeners.DialogClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.ShareLinkClickListener;

import java.util.ArrayList;
import java.util.List;

public  class ProfileFragment extends Fragment {

    /**
     * Passed to the adapter constructor and used as the position in clearAdapterSelection.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public GroupsAdapter adapter;
    
    /**
     * Kept so loadGroups can remove its observers before observing again.
     */
    public LiveData<List<GroupItem>> groupsLiveData;
    /**
     * Preferences file named by R.string.saveprefer, holding profilename, progileimage and
     * visibleimage.
     */
    public SharedPreferences prefs;
    @SuppressLint("InflateParams")
    public View headerView;
    /**
     * Snapshot of the name taken by enableEditing, put back by the cancel action.
     */
    public String editedName;

    
    public final void clearAdapterSelection() {
        if (this.adapter != null) {
            // A non-empty data list is cleared in place.
            if (this.adapter.getData().size() > 0) {
                this.adapter.getData().clear();
            } else if (this.adapter.getData().size() == 0) {

                this.adapter.removeAt(this.DEFAULT_INDEX);
            }
        }
    }

    
    /**
     * Refreshes the groups for an id; passing null falls back to the last signed-in Google
     * account's id. It does work only when a Parse user is logged in. It then clears the adapter,
     * queries the user's accept relation in the background (GroupsLoadCallback inserts the
     * results) and observes the local rows for that id with ResultObserver.
     */
    public final void loadGroups(String groupId) {

        // The view model is scoped to this fragment, so repeated calls get the same instance.
        GroupUploadViewModel repository = new ViewModelProvider(this).get(GroupUploadViewModel.class);

        if (groupsLiveData != null) {
            // Without this, each call would add another observer on the view lifecycle.
            groupsLiveData.removeObservers(getViewLifecycleOwner());
        }
        if (groupId == null) {
            // This fallback needs a signed-in Google account, since getLastSignedInAccount returns
            // null otherwise.
            groupId = GoogleSignIn.getLastSignedInAccount(requireContext()).getId();
        }
        if (groupId != null && ParseUser.getCurrentUser() != null) {
            this.clearAdapterSelection();

            ParseObject object = ParseUser.getCurrentUser();
            if (object != null) {
                object.getRelation("accept").getQuery().findInBackground(new GroupsLoadCallback(repository, groupId));
            }

            // The local query starts right after the remote fetch is queued, without waiting for
            // its result.
            groupsLiveData = repository.groupDao.loadGroupsFromLocal(groupId);

            if (groupsLiveData != null) {
                groupsLiveData.observe(this.getViewLifecycleOwner(), new ResultObserver(this));
            }
        }
    }

    // signIn == true starts the Google sign-in flow, false signs the client out
    public final void startGoogleSignIn(Context context, boolean signIn) {

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient client = GoogleSignIn.getClient(context, options);
        // 6245 is the request code onActivityResult checks to recognise this result.
        if (signIn)
            startActivityForResult(client.getSignInIntent(), 6245);
        else {
            client.signOut();
        }
    }

    
    /**
     * Redraws the header for a login state. mode is the visibility of the signed-out control (the
     * sign-in button), and mode2 is the visibility of the signed-in ones (edit, log out, group
     * buttons, photo switch). onCreateView passes GONE, VISIBLE when a Parse user exists and
     * VISIBLE, GONE otherwise. mode 0 equals View.VISIBLE, so the signed-out case clears the list
     * and any other mode reloads the groups.
     */
    public final void updateView(int mode, int mode2, Context reuireContext) {

        if (mode == 0) {
            if (this.adapter != null && this.adapter.getData().size() > 0) {
                this.adapter.getData().clear();
            }
        } else {
            this.loadGroups(null);
        }


        headerView.findViewById(R.id.editnow).setVisibility(mode2);
        this.setImageVisibility(mode2);
        (headerView.findViewById(R.id.editnow)).setOnClickListener(new ProfileClickListener(this, 1));
        // Falls back to the user string when no name has been saved.
        final String profileHide = this.prefs.getString("profilename", this.getString(R.string.user));
        EditText name = headerView.findViewById(R.id.textView);
        name.clearFocus();
        name.setEnabled(false);
        YoYo.with(Techniques.SlideInDown).duration(1000L).playOn(name);
        name.setText(profileHide);
        String image = this.prefs.getString("progileimage", "null");
        // A value containing "null", including the default, means no photo is stored, and then no
        // image is loaded.
        if (!image.contains("null") && this.getContext() != null) {
            Glide.with(this.getContext()).load(image).circleCrop().placeholder(R.drawable.ic_user2).into((ImageView) headerView.findViewById(R.id.imageView2));
        }

        View signIn = headerView.findViewById(R.id.sign_in_button);
        signIn.setVisibility(mode);
        YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(signIn);
        View logout = headerView.findViewById(R.id.logouut);
        logout.setVisibility(mode2);
        YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(logout);
        TextView firs = headerView.findViewById(R.id.textView6);
        // The first-login prompt shows while the sign-in button is visible, and the other message
        // otherwise.
        firs.setText(getString(mode == View.VISIBLE ? R.string.firstlogin : R.string.now_you_can));
        YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(firs);
        View viewgorups = headerView.findViewById(R.id.view);
        viewgorups.setVisibility(mode2);
        YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(viewgorups);
        View addgroups = headerView.findViewById(R.id.addyourgroup);
        viewgorups.setOnClickListener(new MultiActionClickListener(this));
        addgroups.setVisibility(mode2);
        YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(addgroups);

        // Listeners are reassigned on every call, replacing those set by the previous call.
        headerView.findViewById(R.id.logouut).setOnClickListener(new DialogClickListener(this, reuireContext) );
        headerView.findViewById(R.id.sign_in_button).setOnClickListener(new ShareLinkClickListener(this, reuireContext));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the Google sign-in intent
        if (requestCode == 6245) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in did not succeed; the exception is
                // caught below and ignored, leaving the header as it was.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // Without an account id there is nothing to derive credentials from, and without
                // the header there is nothing to update.
                if (account == null || account.getId() == null || this.headerView == null) return;

                // The header switches to the signed-in layout first; its loadGroups(null) call
                // only proceeds if a Parse user is already logged in.
                updateView(View.GONE, View.VISIBLE, this.getContext());
                if (account.getDisplayName() != null) {
                    ((EditText) this.headerView.findViewById(R.id.textView)).setText(account.getDisplayName());
                    // Stored so updateView shows this name on later redraws.
                    prefs.edit().putString("profilename", account.getDisplayName()).apply();
                }
                if (account.getPhotoUrl() != null && this.getContext() != null) {
                    RequestManager requestManager = Glide.with(this.getContext());
                    Uri photoUrl = account.getPhotoUrl();
                    requestManager.load(photoUrl).circleCrop().placeholder(R.drawable.ic_user2).into((ImageView) this.headerView.findViewById(R.id.imageView2));
                    // Stored so updateView and setImageVisibility find a photo on later redraws.
                    prefs.edit().putString("progileimage", account.getPhotoUrl().toString()).apply();
                    setImageVisibility(View.VISIBLE);
                }


                // The Google account id becomes the Parse username, and the password is
                // PasswordUtils.derive of that id, Base64-encoded without padding.
                String username = account.getId(), password = Base64.encodeToString(PasswordUtils.derive(username), Base64.NO_PADDING);
                // GoogleLoginCallback signs the user up when this login returns no user.
                com.parse.ParseUser.logInInBackground(username, password, new GoogleLoginCallback(this, username, password));

            } catch (ApiException ignored) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.userrecycer);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        this.adapter = new GroupsAdapter(this.DEFAULT_INDEX, new ArrayList(), context);
        recyclerView.setAdapter(this.adapter);

        if (context != null) {
            // prefs must be set before updateView below, which reads the saved name and photo from
            // it.
            this.prefs = context.getSharedPreferences(getString(R.string.saveprefer), Context.MODE_PRIVATE);
        }

        if (headerView != null) this.adapter.removeHeaderView(this.headerView);

        // Inflated without a parent, so the layout params are set explicitly on the next lines.
        headerView = LayoutInflater.from(context).inflate(R.layout.fragment_signup, null);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);

        if (this.getActivity() != null) {
            headerView.findViewById(R.id.editprofile).setOnClickListener(new ProfileClickListener(this, 0));
        }


        this.adapter.addHeaderView(this.headerView);

        // A logged-in Parse user selects the signed-in header, and the default ACL makes new
        // objects private to that user.
        if (ParseUser.getCurrentUser() != null) {
            ParseACL.setDefaultACL(new ParseACL(ParseUser.getCurrentUser()), true);
            updateView(View.GONE, View.VISIBLE, context);
        } else
            updateView(View.VISIBLE, View.GONE, context);

        return view;
    }


    
    /**
     * Shows the photo switch and its label with mode2 only when a photo URL is stored; otherwise
     * both stay hidden. The switch state comes from visibleimage, defaulting to true, and
     * VisibilityToggleListener writes changes back.
     */
    public final void setImageVisibility(int mode2) {
        TextView visiblity = this.headerView.findViewById(R.id.textView12);
        visiblity.setVisibility(mode2);
        SwitchMaterial sw = headerView.findViewById(R.id.switch1);
        if (!this.prefs.getString("progileimage", "null").contains("null")) {
            sw.setVisibility(mode2);

            boolean s = this.prefs.getBoolean("visibleimage", true);
            visiblity.setText(s ? R.string.dispplayornot : R.string.dispplaynot);
            sw.setChecked(s);
            sw.setOnCheckedChangeListener(new VisibilityToggleListener(this, visiblity));
        } else {
            sw.setVisibility(View.GONE);
            visiblity.setVisibility(View.GONE);
        }
    }

    
    /**
     * Returns the name field to read-only: the first button (cancel) is hidden, the second shows
     * the edit icon again, and the editnow listener becomes ProfileClickListener action 2.
     */
    public final void disableEditing(EditText edittext, ImageButton imagebutton, ImageButton imageButton2) {
        headerView.findViewById(R.id.editnow).setOnClickListener(new ProfileClickListener(this, 2));
        imagebutton.setVisibility(View.INVISIBLE);
        imageButton2.setImageResource(R.drawable.ic_edit);
        edittext.setBackgroundColor(Color.TRANSPARENT);
        edittext.setEnabled(false);

    }

    
    /**
     * Makes the name field editable and captures its current text in editedName for cancel. The
     * second button gets the save action (0) and the first gets cancel (1). ActionClickListener
     * reads the buttons back by position, so this order must match.
     */
    public final void enableEditing(EditText edittext, ImageButton imagebutton, ImageButton imageButton2) {
        edittext.setBackgroundResource(R.drawable.backforedit);
        edittext.setEnabled(true);
        imageButton2.setVisibility(View.VISIBLE);
        imageButton2.setImageResource(R.drawable.ic_check);
        this.editedName = edittext.getText().toString();
        imageButton2.setOnClickListener(new ActionClickListener(this, edittext, imagebutton, imageButton2, 0)); //save
        imagebutton.setVisibility(View.VISIBLE);
        (imagebutton).setOnClickListener(new ActionClickListener(this, edittext, imagebutton, imageButton2, 1));//cancel
    }

}
