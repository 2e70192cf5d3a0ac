/*
 * Shows a new UnityPlayer view as the activity's entire content.
 */
package net.ky.unity;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(new UnityPlayer(this));
    }
}
