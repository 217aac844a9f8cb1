/*
 * Splash screen that waits delayMillis after each resume, then opens MainActivity, passing on
 * whether it was started from a notification, and finishes itself. Pausing cancels the pending
 * navigation and resuming posts it again with the full delay, so the main screen never opens while
 * the splash is paused. A LINK extra opens the Play Store during setup.
 */
package com.peltador.audiosurah;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class SplashActivity extends BaseActivity {
    private long delayMillis = 2000;
    private boolean fromNotification = false;
    private boolean paused = false;
    /**
     * Bound to the main looper, so navigateRunnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            if (delayMillis >= 2000 || !Constants.isNetworkAvailable(context) || delayMillis >= 4000) {
                navigateToMain();
            } else {
                delayMillis += 1000;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void navigateToMain() {
        Bundle args = new Bundle();
        // fromNotification is read from the launch intent in setupViews and forwarded to
        // MainActivity under the same key.
        args.putBoolean("FROM_NOTIF", fromNotification);
        openActivity(MainActivity.class, args);
        finish();
    }

    // Back navigation is disabled on the splash screen
    @Override
    public void onBackPressed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void onPause() {
        paused = true;
        handler.removeCallbacks(navigateRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        // Removing first keeps a single pending navigation even if onResume runs twice without a
        // pause.
        handler.removeCallbacks(navigateRunnable);
        handler.postDelayed(navigateRunnable, delayMillis);
        super.onResume();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        context = this;
        fromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);
    }

    @Override
    protected void setupListeners(Bundle savedInstanceState) {
        String link = getIntent().getStringExtra("LINK");
        if (!TextUtils.isEmpty(link)) {
            Constants.openPlayStore(this, link);
        }
    }
}
