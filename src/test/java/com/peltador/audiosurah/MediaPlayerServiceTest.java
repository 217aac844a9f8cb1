/*
 * Tests the playback service through its media notification. Each test starts playback with the
 * main screen's play button, hands the intent that click produced to the service, and then presses
 * notification buttons by replaying the intents saved in their pending intents. deliver() runs
 * onStartCommand, reads the transport action the service's controller recorded, and calls the
 * matching dispatch method on the session so its callback really runs. shown() fetches the posted
 * notification anew on every call, so icon checks always see the latest rebuilt notification,
 * while playback itself is checked on the shared Constants.mediaPlayer.
 */
package com.peltador.audiosurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager.RemoteUserInfo;
import android.media.session.PlaybackState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The media notification and its buttons. The host records a transport command instead of
 * handing it to the session, so deliver() hands it on the way the system's session service does.
 */
public class MediaPlayerServiceTest extends AppTestSupport {

    private MainActivity main;
    /**
     * The service is only created, not started; every command reaches it through deliver(), and
     * each test gets a fresh instance because JUnit builds one test object per method.
     */
    private final MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();

    private void deliver(Intent command) {
        service.onStartCommand(command, 0, 1);
        MediaController controller = ReflectionHelpers.getField(service, "mMediaController");
        ShadowTransportControls controls = Shadow.extract(controller.getTransportControls());
        long action = controls.getLastPerformedAction();
        // Any recorded action other than play, pause or skip-to-next, including skip-to-previous,
        // falls through to dispatchPrevious.
        String dispatch = action == PlaybackState.ACTION_PLAY ? "dispatchPlay"
                : action == PlaybackState.ACTION_PAUSE ? "dispatchPause"
                : action == PlaybackState.ACTION_SKIP_TO_NEXT ? "dispatchNext" : "dispatchPrevious";
        // The dispatch call names the system UI package, with zero pid and uid, as the caller that
        // sent the command.
        ReflectionHelpers.callInstanceMethod(service.mSession, dispatch,
                ClassParameter.from(RemoteUserInfo.class, new RemoteUserInfo("com.android.systemui", 0, 0)));
        idle();
    }

    private Notification shown() {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1211 is the id the notification is looked up by; a missing notification here makes the
        // callers fail on a null.
        return shadowOf(manager).getNotification(1211);
    }

    private void press(int button) {
        // Button indexes follow playPostsTheMediaNotification: 0 is previous, 1 is play/pause and
        // 2 is next.
        deliver(shadowOf(shown().actions[button].actionIntent).getSavedIntent());
    }

    private void playFromTheScreen() {
        main = openMain().get();
        click(main, R.id.btnPlay);
        // The play click only queues a start-service intent on the activity, so it is taken from
        // the shadow and delivered by hand.
        deliver(shadowOf(main).getNextStartedService());
    }

    @Test
    public void playPostsTheMediaNotification() {
        playFromTheScreen();
        Notification notification = shown();
        assertEquals("Surah Yaseen", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, notification.actions.length);
        assertEquals("previous", notification.actions[0].title.toString());
        assertEquals(R.drawable.ic_pause, notification.actions[1].getIcon().getResId());
        assertEquals("next", notification.actions[2].title.toString());
    }

    @Test
    public void pauseButtonPausesTheVersesAndFollowsThePauseState() {
        playFromTheScreen();
        press(1);
        assertFalse(Constants.mediaPlayer.isPlaying());
        assertTrue(Constants.pausedFromNotification);
        assertEquals(R.drawable.ic_play, shown().actions[1].getIcon().getResId());

        press(1);
        assertTrue(Constants.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shown().actions[1].getIcon().getResId());
        // Resuming from the notification must not make the activity send the service another
        // command.
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void onScreenPauseTurnsTheNotificationIconToPlay() {
        playFromTheScreen();
        click(main, R.id.btnPause);
        Intent told = shadowOf(main).getNextStartedService();
        // The on-screen pause tells the service action_play, and delivering it turns the middle
        // icon to play.
        assertEquals("action_play", told.getAction());
        deliver(told);
        assertEquals(R.drawable.ic_play, shown().actions[1].getIcon().getResId());
    }

    @Test
    public void nextAndPreviousButtonsMoveTheHighlight() {
        playFromTheScreen();
        MediaSession session = service.mSession;
        press(2);
        press(2);
        // Two skips forward from the first row land on row 2, and one skip back returns to row 1.
        assertEquals(2, highlightedRow());
        press(0);
        assertEquals(1, highlightedRow());
        // Skipping reuses the same session object instead of building a new one.
        assertSame(session, service.mSession);
    }
}
