/*
 * Handles dialog clicks in two ways, chosen by the constructor. With an AtomicInteger it records
 * the index of the tapped item. With a picker host it either opens ImagePickerActivity for a
 * square crop or clears the image already chosen on the add-group screen.
 */
package app.groups.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.notifications.ImagePickedListener;
import com.velrevio.groupsforface.notifications.ImagePickerActivity;
import com.velrevio.groupsforface.notifications.addgroup;

import java.util.concurrent.atomic.AtomicInteger;

public final class ImagePickerClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ImagePickerClickListener(ImagePickerActivity.PickerHost host) {
        mode = 1;
        target = host;
    }

    public ImagePickerClickListener(AtomicInteger counter) {
        mode = 0;
        target = counter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 only stores which. Any other mode treats target as a PickerHost that must also be
        // an ImagePickedListener.
        switch (mode) {
            case 0: {
                ((AtomicInteger) target).set(which);
                break;
            }
            default: {
                ImagePickerActivity.PickerHost host = (ImagePickerActivity.PickerHost) target;
                // Item 0 starts the picker for a result with request code 2 and a locked 1:1
                // aspect ratio. Item 1 resets the preview, empties imagePath and shows the
                // placeholder again. Any other item does nothing.
                if (which == 0) {
                    ComponentActivity activity = ((ImagePickedListener) host).activity;
                    Intent intent = new Intent(activity, ImagePickerActivity.class);
                    intent.putExtra("image_picker_option", 1);
                    intent.putExtra("lock_aspect_ratio", true);
                    intent.putExtra("aspect_ratio_x", 1);
                    intent.putExtra("aspect_ratio_Y", 1);
                    activity.startActivityForResult(intent, 2);
                    break;
                }
                if (which != 1) break;
                // Clear the chosen image and show the placeholder text again
                ImagePickedListener pickerHost = (ImagePickedListener) host;
                ((ImageView) pickerHost.activity.findViewById(R.id.imageView)).setImageDrawable(null);
                addgroup activity = pickerHost.activity;
                activity.imagePath = "";
                activity.findViewById(R.id.textView2).setVisibility(View.VISIBLE);
            }
        }
    }
}
