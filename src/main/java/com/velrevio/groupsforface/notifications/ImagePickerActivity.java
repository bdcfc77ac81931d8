/*
 * Starts the system content chooser for images once and relays the chosen Uri back to the activity
 * that started this one, finishing in every case.
 */
package com.velrevio.groupsforface.notifications;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user pick an image and returns its Uri under "path".
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Request code of the chooser started below, checked again when its result comes back.
     */
    public static final int PICK = 1;

    /**
     * The screen that opened the picker.
     */
    public interface PickerHost {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the chooser request is still outstanding, so
        // starting it again would open a second chooser.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the chooser is backed out of, which then counts as a cancel.
        Uri picked = data != null ? data.getData() : null;
        if (requestCode == PICK && resultCode == RESULT_OK && picked != null) {
            setResult(RESULT_OK, new Intent().putExtra("path", picked));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
