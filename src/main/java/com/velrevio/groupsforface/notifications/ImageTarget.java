/*
 * Glide target that holds the Parse row, the group, the user and the update flag built in
 * GroupUploadViewModel. When the bitmap is ready, it starts a GroupIconUploader on a background
 * thread, passing itself and the bitmap.
 */
package com.velrevio.groupsforface.notifications;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.profile.signin.GroupItem;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageTarget extends CustomTarget<Bitmap> {
    public final GroupUploadViewModel viewModel;
    public final ParseObject object;
    public final GroupItem group;
    public final ParseUser user;
    public final Boolean isUpdate;

    public ImageTarget(GroupUploadViewModel viewModel, ParseObject object, GroupItem group, ParseUser user, Boolean isUpdate){
        this.viewModel = viewModel;
        this.object = object;
        this.group=group;
        this.user=user;
        this.isUpdate=isUpdate;

    }

    /**
     * Left empty because the target keeps no reference to the bitmap, so there is nothing to
     * release when Glide clears the load.
     */
    @Override
    public  void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public  void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {

        // Each ready bitmap starts a single-thread executor, shut down at once so that its thread
        // ends after the upload.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The uploader gets this target, whose public fields hold the row, group, user and flag,
        // together with the decoded bitmap.
        executor.execute(new GroupIconUploader(this,resource));
        executor.shutdown();

    }

}
