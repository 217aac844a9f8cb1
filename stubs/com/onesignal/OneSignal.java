/*
 * Stand-in for the OneSignal push SDK, which no registry here serves: it only keeps what Global
 * hands it (log levels, the application context, the app id), under the names Global calls.
 * No push service is reached.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    static Context appContext;
    static String appId;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logLevel = logLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    /** Takes the application's context. */
    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Takes the app id. */
    public static void setAppId(String id) {
        appId = id;
    }
}
