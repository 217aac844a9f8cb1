/*
 * Follows the reminder end to end. The test reads the pending intent that the app scheduled and
 * feeds it to AlarmReceiver. It takes the content intent from the posted notification and builds
 * AlarmNotification from it. The two tests differ only in whether MainActivity is still in front
 * when the tap arrives.
 */
package com.peltador.audiosurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.peltador.helper.AlarmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The daily reminder, from the alarm that the first start sets to the tap on its notification. */
public class AlarmReceiverTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the intent that a tap on the posted notification would deliver, after checking the
     * notification's title.
     */
    private Intent tapOnTheReminder() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Takes the broadcast intent saved in the next scheduled alarm's pending intent, as the
        // alarm would deliver it.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under Constants.alarmId, the id the receiver uses for it.
        Notification reminder = shadowOf(notifications).getNotification(Constants.alarmId);
        assertEquals(Constants.appTitle, reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return shadowOf(reminder.contentIntent).getSavedIntent();
    }

    @Test
    public void reminderOpensTheAppThroughTheSplashWhenItIsNotInFront() {
        // Pausing and stopping main leaves no activity in front, so the opener goes on to the
        // splash screen.
        openMain().pause().stop();
        Intent tap = tapOnTheReminder();
        AlarmNotification opener = Robolectric.buildActivity(AlarmNotification.class, tap).create().get();
        Intent splash = shadowOf(opener).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash is told that it was started from the notification.
        assertTrue(splash.getBooleanExtra("FROM_NOTIF", false));
        assertTrue(opener.isFinishing());
    }

    @Test
    public void reminderLeavesTheAppAloneWhenItIsInFront() {
        // Main stays started, so the opener starts nothing and only finishes.
        openMain();
        AlarmNotification opener = Robolectric.buildActivity(AlarmNotification.class, tapOnTheReminder()).create().get();
        assertNull(shadowOf(opener).getNextStartedActivity());
        assertTrue(opener.isFinishing());
    }
}
