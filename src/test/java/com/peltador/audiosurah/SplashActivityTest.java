/*
 * Follows the splash screen to the main screen: the hand-off comes more than 1000 ms and at most
 * 2000 ms after setup, and the FROM_NOTIF flag is carried across. Pausing holds the hand-off back
 * until the screen resumes. A LINK extra instead opens a store page at once, in both the splash
 * and the push-notification activity; an empty link in the push-notification activity starts
 * nothing.
 */
package com.peltador.audiosurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher does. README: launcherReachesMainWithTheSurah is the start
 * command, and prints what the main screen shows.
 */
public class SplashActivityTest extends AppTestSupport {

    @Test
    public void launcherReachesMainWithTheSurah() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.peltador.audiosurah");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        advance(1000);
        // Nothing is started at 1000 ms; by 2000 ms main has been started and the splash is
        // finishing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        advance(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so this holds only if the splash set FROM_NOTIF to false
        // explicitly.
        assertFalse(next.getBooleanExtra("FROM_NOTIF", true));
        assertTrue(splash.isFinishing());

        // Main is built from the very intent the splash produced, so its extras arrive as the app
        // would deliver them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        RecyclerView verses = verses(main);
        // 84 rows are the given opening entry plus the 83 verses, as SurahDataParserTest also
        // counts.
        assertEquals(84, verses.getAdapter().getItemCount());
        System.out.println("Screen: " + main.mToolBar.getTitle() + ", " + verses.getAdapter().getItemCount() + " rows");
        // Only rows laid out as children are printed, which may be fewer than the 84 adapter
        // items.
        for (int row = 0; row < verses.getChildCount(); row++) {
            TextView arabic = verses.getChildAt(row).findViewById(R.id.arabicText);
            TextView english = verses.getChildAt(row).findViewById(R.id.englishText);
            System.out.println("  row " + row + ": " + arabic.getText() + " | " + english.getText());
        }
    }

    @Test
    public void notificationStartIsPassedOnAndBackIsIgnored() {
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("FROM_NOTIF", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, fromNotification).setup().get();
        splash.onBackPressed();
        // Back is ignored while the splash waits, so the activity keeps running.
        assertFalse(splash.isFinishing());

        advance(2000);
        // The default here is false, so the assertion proves the flag was passed on as true.
        assertTrue(shadowOf(splash).getNextStartedActivity().getBooleanExtra("FROM_NOTIF", false));
    }

    @Test
    public void pausingPostponesTheMainScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        advance(1500);
        controller.pause();
        advance(2000);
        // Paused at 1500 ms, the splash still starts nothing after 2000 ms more; after resuming,
        // main starts within 2000 ms.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        advance(2000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkOpensTheStorePage() {
        Intent withLink = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("LINK", "com.example.other");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, withLink).setup().get();
        // The store page is requested during setup, with no clock advance.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.other", store.getDataString());
    }

    @Test
    public void pushNotificationOpensItsLinkAndFinishesWhenPaused() {
        Intent withLink = new Intent(RuntimeEnvironment.getApplication(), PushNotification.class)
                .putExtra("LINK", "com.example.other");
        ActivityController<PushNotification> push = Robolectric.buildActivity(PushNotification.class, withLink).setup();
        assertEquals("market://details?id=com.example.other",
                shadowOf(push.get()).getNextStartedActivity().getDataString());
        push.pause();
        assertTrue(push.get().isFinishing());

        PushNotification empty = Robolectric.buildActivity(PushNotification.class,
                new Intent().putExtra("LINK", "")).setup().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        // An empty link starts nothing and leaves the activity open.
        assertFalse(empty.isFinishing());
    }
}
