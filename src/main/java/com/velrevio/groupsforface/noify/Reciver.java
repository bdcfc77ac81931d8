/*
 * Copies selected values from incoming Firebase data messages into the app's shared preferences,
 * where other code can read them. Messages whose data payload is empty are ignored, and only the
 * keys "defaultfordownload", "version" and "adver" are stored.
 */
package com.velrevio.groupsforface.noify;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velrevio.groupsforface.R;

import java.util.Map;

public class Reciver extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage r) {
        if (r.getData().size() == 0) return;
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.saveprefer), MODE_PRIVATE);
        Map<String, String> data = r.getData();
        if (data.containsKey("defaultfordownload")) {
            if (data.get("defaultfordownload") != null) {
                // Each key is written in its own edit and applied asynchronously. An absent or
                // null value leaves the previously stored value unchanged.
                sharedPreferences.edit().putString("defaultfordownload",
                        data.get("defaultfordownload")).apply();
            }
        }

        if (data.containsKey("version")) {
            if (data.get("version") != null) {
                sharedPreferences.edit().putString("version",
                        data.get("version")).apply();
            }
        }
        if (data.containsKey("adver")) {
            if (data.get("adver") != null) {
                sharedPreferences.edit().putString("adver",
                        data.get("adver")).apply();
            }
        }
    }

    @Override
    public void onNewToken(String s) {

    }
}
