/*
 * Persists the photo visibility switch to the visibleimage preference and swaps its label between
 * the two display strings. setImageVisibility reads the same preference for the switch's starting
 * state, so the switch and the stored value stay in step across redraws.
 */
package app.profile.signin;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrevio.groupsforface.R;

/**
 * Compound button listener for toggling profile image visibility.
 */
public final class VisibilityToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final ProfileFragment profile;
    public final TextView label;
    public VisibilityToggleListener(ProfileFragment profile, TextView label) {
        this.profile = profile;
        this.label = label;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean it) {
        this.profile.prefs.edit().putBoolean("visibleimage", it).apply();
        this.label.setText(it ? R.string.dispplayornot : R.string.dispplaynot);
    }
}
