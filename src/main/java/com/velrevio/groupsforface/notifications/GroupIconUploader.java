/*
 * Uploads a group icon and then saves the group that uses it. The bitmap is compressed to JPEG and
 * saved as a Parse file. Only when that upload succeeds is the file attached to the group object
 * in the ImageTarget. The group then gets its link, an optional geopoint and an ACL, and is saved,
 * with the result going to UploadSaveCallback. If the file save fails, nothing further happens and
 * the group is not saved.
 */
package com.velrevio.groupsforface.notifications;

import android.graphics.Bitmap;

import app.profile.signin.GroupItem;
import app.profile.signin.UploadSaveCallback;

import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;

public class GroupIconUploader implements Runnable {
    /**
     * Carries the group object, view model, item, user and update flag that the upload callback
     * reads.
     */
    public final ImageTarget callbackData;
    public final Bitmap bitmap;

    public GroupIconUploader(ImageTarget target, Bitmap bitmap) {
        this.callbackData = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 30 on the 0–100 scale trades image detail for a smaller upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        final ParseFile file = new ParseFile("groupIcon.jpg", outputStream.toByteArray());
        file.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException ex) {
                if (ex == null) {
                    // The icon is referenced only after the file exists on the server, so the
                    // group never points at an unsaved file.
                    callbackData.object.put("groicon", file);
                    GroupUploadViewModel viewModel = callbackData.viewModel;
                    GroupItem item = callbackData.group;
                    ParseUser user = callbackData.user;
                    ParseObject group = callbackData.object;
                    // The isUpdate flag is passed to UploadSaveCallback unchanged, in the slot
                    // named isNew.
                    Boolean isNew = callbackData.isUpdate;

                    // Icon is stored, now add link, optional location and ACL, then save the group
                    group.put("glink", item.link);
                    String location = item.location;
                    // Location is "lat>>lng", e.g. "48.85>>2.35", which splits into 48.85 and 2.35
                    // and becomes a geopoint.
                    if (location != null && location.length() > 0 && item.location.contains(">>")) {
                        String[] latLng = item.location.split(">>");
                        group.put("glocation", new ParseGeoPoint(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
                    }
                    // Anyone can read the group, while only the uploading user can write it.
                    ParseACL acl = new ParseACL();
                    acl.setPublicReadAccess(true);
                    acl.setWriteAccess(user, true);
                    group.setACL(acl);
                    group.saveInBackground(new UploadSaveCallback(viewModel, isNew, item, group, user));
                }
            }
        });
    }
}
