/*
 * Opens the Play Store link passed in the LINK extra and then disappears. It sets no content view
 * and finishes itself as soon as it is paused, so it does not remain in the back stack.
 */
package com.peltador.audiosurah;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

public class PushNotification extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String url = this.getIntent().getStringExtra("LINK");
        // With an empty or missing extra, the activity does nothing until it is paused.
        if (!TextUtils.isEmpty(url)) {
            Constants.openPlayStore(this, url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.finish();
    }
}
