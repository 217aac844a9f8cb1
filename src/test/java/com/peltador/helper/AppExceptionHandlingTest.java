/*
 * Checks that building AppExceptionHandling replaces the default uncaught-exception handler with
 * one that finishes the activity and passes the throwable on to the handler that was installed
 * before it. The test installs a recording handler first so it can see what is passed on.
 */
package com.peltador.helper;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppExceptionHandlingTest {

    /**
     * The JVM-wide handler is saved when the test object is built and put back afterwards, so
     * later tests never see this test's handlers.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtCrashFinishesTheActivityAndIsHandedOn() {
        // A one-slot array lets the lambda record the throwable it receives.
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppExceptionHandling(activity, activity, true);

        RuntimeException crash = new RuntimeException("crash");
        // The handler is called directly rather than by throwing, so the test thread keeps running
        // and can assert.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        assertTrue(activity.isFinishing());
    }
}
