/*
 * Shows no screen of its own: when LifecycleHandler.shouldOpenApp allows it, it opens
 * SplashActivity with FROM_NOTIF set to true. In either case it finishes at once.
 */
package com.peltador.audiosurah;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.peltador.helper.LifecycleHandler;

public class AlarmNotification extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (LifecycleHandler.shouldOpenApp(this)) {
            Intent intentR = new Intent(this, SplashActivity.class);
            intentR.putExtra("FROM_NOTIF", true);
            startActivity(intentR);
        }
        finish();
    }
}
