/*
 * Screen that creates a new group or edits an existing one. Name, link, description, tags, icon
 * and an optional location are collected into groupModel, and submission goes to
 * SubmitGroupClickListener. Location takes one of three paths: the last known fix, the fix stored
 * in prefs, or a settings check followed by one-shot updates. Each path ends in applyLocation or a
 * share prompt gated by the "allowshareloc" pref. Tags are a "~~"-joined string spread over two
 * fixed fields plus up to two inflated rows. onCreate must run first, because it sets prefs,
 * groupModel, locationSwitch and locationClient, which the other methods use.
 */
package com.velrevio.groupsforface.notifications;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.ActionClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.RowClickListener;
import app.listeners.ShareLinkClickListener;

import app.profile.signin.CancelClickListener;
import app.profile.signin.GroupItem;
import app.profile.signin.LocationAllowListener;
import app.profile.signin.PermissionClickListener;
import app.profile.signin.SaveGroupClickListener;
import app.profile.signin.ShareLocationListener;
import app.profile.signin.SubmitGroupClickListener;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.velrevio.groupsforface.R;

import java.util.ArrayList;
import java.util.List;

public class addgroup extends AppCompatActivity {

    public static final int UNSET = 0;
    /**
     * Built fresh in onCreate, even in edit mode; uploaderImage and location are filled in on this
     * screen.
     */
    public GroupItem groupModel;
    /**
     * Set by addTagLayout: the first and the second inflated extra tag row.
     */
    public View firstTagView, secondTagView;
    public ImageView groupImage;
    /**
     * Number of extra tag rows inflated so far; it picks which view field the next row goes into.
     */
    public int tagLayoutCount;
    public SwitchMaterial locationSwitch;
    public FusedLocationProviderClient locationClient;
    /**
     * Set by startLocationUpdates and removed after a fix is applied or when the activity is
     * destroyed.
     */
    public LocationCallback locationCallback;
    /**
     * URI string of the picked icon, or the existing group's image URL in edit mode.
     */
    public String imagePath;
    public SharedPreferences prefs;

    /**
     * Coordinates are joined as "lat>>lng"; latitude 48.85 and longitude 2.35 give "48.85>>2.35",
     * the same format the uploader splits.
     */
    public static void applyLocation(addgroup activity, Location location) {

        // Always remember the last position; it is attached to the group only once sharing is allowed
        activity.prefs.edit().putString("lastlcoation", location.getLatitude() + ">>" + location.getLongitude()).apply();

        // Without earlier consent, the fix goes to LocationAllowListener and is attached only if
        // the user answers yes.
        if (activity.prefs.getBoolean("allowshareloc", false)) {
            activity.groupModel.location = location.getLatitude() + ">>" + location.getLongitude();
            // If the switch was off, this fires its listener, which runs checkLocationPermission
            // again. The repeated setChecked(true) no longer changes state, so it does not fire
            // again.
            activity.locationSwitch.setChecked(true);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.allow_to_share);
            builder.setMessage(R.string.des_allow_share);
            builder.setPositiveButton(android.R.string.yes, new LocationAllowListener(activity, location));
            builder.setNegativeButton(activity.getString(android.R.string.no), CancelClickListener.INSTANCE);
            builder.show();
        }
    }

    /**
     * Checks that device settings allow a low-power request every 10 s (at most every 5 s). On
     * success, updates start directly.
     */
    public final void requestLocationSettings() {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(requests, false, false, null);
        SettingsClient client = new SettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(settingsRequest);

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                startLocationUpdates();
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures that cannot be resolved are ignored, so no updates start and no
                // location is set.
                if (e instanceof ResolvableApiException) {

                    // Ask the user to turn location on; the answer arrives in onActivityResult
                    ResolvableApiException resolvable = (ResolvableApiException) e;

                    try {
                        // Same request code that onActivityResult matches to restart updates or
                        // explain the refusal.
                        resolvable.startResolutionForResult(addgroup.this, 12358);

                    } catch (IntentSender.SendIntentException sendEx) {


                    }
                }
            }
        });
    }

    /**
     * Shown on back press; the yes answer goes to SaveGroupClickListener with 0, and no goes to
     * CancelClickListener.
     */
    public final void confirmExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(android.R.string.cancel));

        builder.setMessage(R.string.are_you_sure);
        builder.setPositiveButton(android.R.string.yes, new SaveGroupClickListener(this, 0));
        builder.setNegativeButton(getString(android.R.string.no), CancelClickListener.INSTANCE);
        builder.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2: image picked for the group icon, 12358: location settings dialog
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                // The picker returns its URI in the "path" extra; a null intent or missing extra
                // leaves the current icon unchanged.
                final Uri uri = data != null ? data.getParcelableExtra("path") : null;
                if (uri != null) {
                    try {
                        // The path is stored before loading the preview, so it stays set even if
                        // the load below throws.
                        imagePath = uri.toString();

                        Glide.with(this).load(uri).circleCrop().into(groupImage);

                        // Hides the placeholder text once an icon is shown; edit mode does the
                        // same further down.
                        findViewById(R.id.textView2).setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 12358) {
            if (resultCode == RESULT_OK) {

                startLocationUpdates();

            } else {
                // Result codes other than OK and CANCELED do nothing. A cancel explains why
                // location is wanted and offers PermissionClickListener.
                if (resultCode == RESULT_CANCELED) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.location);
                    builder.setMessage(R.string.for_find);
                    builder.setPositiveButton(android.R.string.ok, new PermissionClickListener(this, 0));
                    builder.setNegativeButton(getString(android.R.string.cancel), CancelClickListener.INSTANCE);
                    builder.show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgroup);

        // Layout around the link field, handed to the submit listener together with the inputs.
        TextInputLayout codeBind = findViewById(R.id.textInputLayout3);
        TextInputEditText input_enter_coded = findViewById(R.id.linkinput);

        TextInputEditText groupnameInput = findViewById(R.id.gropname);
        TextInputEditText tag1, tag2;

        tag1 = findViewById(R.id.gettag1);
        tag2 = findViewById(R.id.gettag2);
        TextInputEditText descriptionInput = findViewById(R.id.inputdesc);
        groupImage = findViewById(R.id.imageView);
        locationSwitch = findViewById(R.id.switch1);
        // Turning the switch on re-runs the permission and location flow. Turning it off clears
        // the "allowshareloc" consent, so the next fix asks again.
        locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                TextView locationView = findViewById(R.id.locationenbled);

                TextView desView = findViewById(R.id.textView7);

                if (isChecked) {
                    checkLocationPermission();
                    locationView.setText(getString(R.string.group_location_is_set));
                    desView.setVisibility(View.GONE);

                } else {
                    locationView.setText(getString(R.string.group_location_is_disable));
                    desView.setVisibility(View.VISIBLE);
                    prefs.edit().putBoolean("allowshareloc", false).apply();
                }
            }
        });
        groupModel = new GroupItem();
        String pav = getString(R.string.user);
        prefs = getSharedPreferences(getString(R.string.saveprefer), MODE_PRIVATE);
        StringBuilder builder = new StringBuilder();

        // Falls back to the R.string.user text when no profile name is stored.
        String username = prefs.getString("profilename", pav);

        // Uploader is stored as "name>>imageUrl"
        builder.append(username);
        builder.append(">>");

        TextView textView = findViewById(R.id.uploadbyname);

        YoYo.with(Techniques.SlideInLeft)
                .duration(1000)
                .playOn(findViewById(R.id.upliadbyliner));

        textView.setText("uploaded by: " + username);

        // A missing key yields "null", so no image part is appended and uploaderImage ends with
        // ">>". The image is also left out when "visibleimage" is false.
        String url = prefs.getString("progileimage", "null");
        boolean visibleimage = prefs.getBoolean("visibleimage", true);
        if (!url.contains("null") && visibleimage) {
            builder.append(url);

            Glide.with(this).load(url).circleCrop().placeholder(R.drawable.ic_user3).into((ImageView) findViewById(R.id.profileuploadby));
        }

        groupModel.uploaderImage = builder.toString();

        locationClient = new FusedLocationProviderClient(this);

        // Location is sought as soon as the screen opens, not only when the switch is flipped.
        checkLocationPermission();

        LinearLayout linearLayoutTags = findViewById(R.id.linertags);

        findViewById(R.id.textView4).setOnClickListener(new ShareLinkClickListener(this, linearLayoutTags));
        locationClient = new FusedLocationProviderClient(this);
        // A "room" extra means edit mode; its GroupItem only fills the inputs, and groupModel
        // stays the fresh one.
        if (getIntent().hasExtra("room")) {

            final TextView submitGroup = findViewById(R.id.textView5);

            submitGroup.setText(R.string.update);

            final GroupItem item = (GroupItem) getIntent().getSerializableExtra("room");

            groupnameInput.setText(item.name);

            if (item.description != null && item.description.length() > 0) {

                descriptionInput.setText(item.description);
            }

            // Keeps the existing image as the icon path so that an edit without a new pick still
            // has one.
            imagePath = item.image;
            findViewById(R.id.textView2).setVisibility(View.GONE);
            Glide.with(this).load(item.image).circleCrop().into(groupImage);
            input_enter_coded.setText(item.link);

            if (item.tags != null && item.tags.length() > 0) {

                // Tags are joined with "~~": two in the main fields, up to two in each extra tag row
                String[] tags = item.tags.split("~~");

                // Tag counts map to rows: 1–2 fill the main fields, 3–4 add the first row, and 5
                // or more add the second row too. For example, "a~~b~~c~~d~~e" gives a and b in
                // the main fields, c and d in row one, and e in row two. Tags past the sixth are
                // not shown.
                if (tags.length > 0 && tags.length < 3) {
                    fillTagFields(tag1, tag2, tags);
                } else if (tags.length > 2 && tags.length < 5) {
                    fillTagFields(tag1, tag2, tags);
                    addPlusTagLayout(linearLayoutTags, tags);
                } else {

                    fillTagFields(tag1, tag2, tags);
                    addPlusTagLayout(linearLayoutTags, tags);
                    addTagLayout(linearLayoutTags);

                    // secondTagView exists here because addPlusTagLayout already raised
                    // tagLayoutCount to 1 before addTagLayout ran.
                    EditText tag3 = secondTagView.findViewById(R.id.plustag1);
                    EditText tag4 = secondTagView.findViewById(R.id.plustag2);
                    tag3.setText(tags[4]);
                    if (tags.length > 5) {

                        String s = tags[5];
                        if (s != null) {
                            tag4.setText(s);

                        }
                    }
                }
            }
        }
        // Wires the cancel, icon, paste and submit actions; the submit listener gets every input
        // it reads.
        findViewById(R.id.cancelit).setOnClickListener(new MultiActionClickListener(this));
        groupImage.setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.pasteit).setOnClickListener(new RowClickListener(this, input_enter_coded));

        findViewById(R.id.textView5).setOnClickListener(
                new SubmitGroupClickListener(this,groupnameInput,input_enter_coded, codeBind, descriptionInput,tag1,tag2));
    }

    /**
     * Requests low-power updates every 10 s (at most every 5 s). The callback applies a non-null
     * fix and then unregisters itself, so updates stop after a location arrives.
     */
    public void startLocationUpdates() {
        LocationRequest request = LocationRequest.create();
        request.setInterval(1000 * 10);
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (request != null) {
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {

                            // One fix is enough, stop the updates
                            applyLocation(addgroup.this, location);
                            if (locationCallback != null) {
                                addgroup.this.locationClient.removeLocationUpdates(locationCallback);
                            }
                        }
                    }
                }
            }
        };


        // Without either location permission, no updates are requested, though locationCallback is
        // already assigned.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            return;
        }
        locationClient.requestLocationUpdates(request, locationCallback, null);
    }

    /**
     * Dexter asks for fine and coarse location together; the lookup continues only if both are
     * granted.
     */
    public final void checkLocationPermission() {

        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ).withListener(new BaseMultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {


                    if (ContextCompat.checkSelfPermission(addgroup.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(addgroup.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                        return;
                    }
                    // getLastLocation can succeed with null, which is handled below.
                    locationClient.getLastLocation()
                            .addOnSuccessListener(addgroup.this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    if (location != null) {

                                        applyLocation(addgroup.this, location);
                                    } else {

                                        // No last known location: fall back to the stored one, or ask for location settings
                                        String prevLcoation = prefs.getString("lastlcoation", "null");
                                        // The "null" default marks that no fix was ever stored, so
                                        // the device settings are checked to get a live one.
                                        if (prevLcoation.contains("null")) {
                                            requestLocationSettings();

                                        } else {
                                            // The stored "lat>>lng" is split and rejoined in the
                                            // same format without being parsed.
                                            String[] locationshared = prevLcoation.split(">>");

                                            boolean shareLoc = prefs.getBoolean("allowshareloc", false);

                                            if (shareLoc) {

                                                locationSwitch.setChecked(true);
                                                groupModel.location = locationshared[0] + ">>" + locationshared[1];
                                            } else {

                                                AlertDialog.Builder builder = new AlertDialog.Builder(addgroup.this);
                                                builder.setTitle(R.string.allow_to_share);
                                                builder.setMessage(R.string.des_allow_share);
                                                // ShareLocationListener receives the two coordinate
                                                // strings and handles the yes answer.
                                                builder.setPositiveButton(android.R.string.yes, new ShareLocationListener(addgroup.this, locationshared));
                                                builder.setNegativeButton(getString(android.R.string.no), CancelClickListener.INSTANCE);
                                                builder.show();
                                            }
                                        }
                                    }
                                }
                            });
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system permission prompt without showing a custom
                // rationale.
                permissionToken.continuePermissionRequest();
            }
        }).check();

    }


    /**
     * Adds the field's text to the list only if it is non-null and non-empty; blank fields add
     * nothing.
     */
    public final void addTextIfNotEmpty(TextInputEditText editText, List<String> list) {


        if (editText.getText() != null && editText.getText().toString().length() != 0) {
            list.add(editText.getText().toString());
        }

    }

    /**
     * The first call stores the row in firstTagView. The second stores it in secondTagView and
     * hides the textView4 add button, so the user cannot add a third row.
     */
    public final void addTagLayout(LinearLayout linearLayout) {


        // Inflating with a null root drops the XML layout params, which is why they are set on the
        // next line.
        View nestedLayout = LayoutInflater.from(this).inflate(R.layout.tags_layout, null);
        nestedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(nestedLayout);

        // At most two extra tag rows; hide the add button once the second one exists
        if (tagLayoutCount == 1) {
            findViewById(R.id.textView4).setVisibility(View.GONE);
            secondTagView = nestedLayout;
        } else {

            firstTagView = nestedLayout;
        }
        tagLayoutCount++;

    }

    /**
     * v must have at least one element; tag2 is set only when a second tag exists.
     */
    public final void fillTagFields(TextInputEditText tag1, TextInputEditText tag2, String[] v) {

        tag1.setText(v[0]);

        if (v.length > 1 && v[1] != null) {
            tag2.setText(v[1]);
        }

    }

    /**
     * Needs at least three tags and no row inflated yet, so that firstTagView is the row just
     * added.
     */
    public final void addPlusTagLayout(LinearLayout linearLayout, String[] tags) {

        addTagLayout(linearLayout);
        EditText tag3 = firstTagView.findViewById(R.id.plustag1);
        EditText tag4 = firstTagView.findViewById(R.id.plustag2);
        tag3.setText(tags[2]);
        if (tags.length > 3) {

            String s = tags[3];
            if (s != null) {
                tag4.setText(s);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirmation dialog instead of closing the screen directly.
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates still waiting for a fix stop with the screen, so they no longer hold it.
        if (locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }
}
