/*
 * Holds the addgroup activity for use by the image picker.
 */
package com.velrevio.groupsforface.notifications;

public class ImagePickedListener implements ImagePickerActivity.PickerHost {
    public final addgroup activity;

    public ImagePickedListener(addgroup addgroup) {
       this.activity = addgroup;

    }
}
