/*
 * Application subclass that, at process start, registers LifecycleHandler for activity callbacks,
 * stores FileIOUtils.readFile's result in Constants.textT, and initializes the OneSignal SDK with
 * verbose logging and an app id.
 */
package com.peltador.audiosurah;

import android.app.Application;

import com.onesignal.OneSignal;
import com.peltador.helper.FileIOUtils;
import com.peltador.helper.LifecycleHandler;

public class Global extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new LifecycleHandler());
        Constants.textT = FileIOUtils.readFile(getApplicationContext());
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

}
