package com.peltador.audiosurah;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.peltador.sharedPreference.SharedPref;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Puts the app's static state back before each test, lets the host play the two recordings
 * (their lengths are the last entries of the timing tables), and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void resetAppState() {
        // The host moves its clock by a whole frame each time a layout is asked for, which a device
        // does not; the verse timer is posted after such layouts, so keep that step small.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        SharedPref.instance = null;
        MainActivity.instance = null;
        Constants.mediaPlayer = null;
        Constants.handler = null;
        Constants.runnable = null;
        Constants.intent = null;
        Constants.currentAya = 1;
        Constants.ayaInterval = 0;
        Constants.nextSurahCount = 0;
        Constants.surahNumber = 36;
        Constants.skippedNext = false;
        Constants.skippedPrevious = false;
        Constants.ignoreQariSelection = false;
        Constants.pausedFromNotification = false;
        Constants.isAudioPaused = false;
        Constants.autoNextSurah = false;
        registerRecording(R.raw.alafasy, 253000);
        registerRecording(R.raw.alafasy_hindi, 337000);
    }

    private static void registerRecording(int rawId, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.peltador.audiosurah/" + rawId),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static DetailsFragment details(MainActivity activity) {
        return (DetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static RecyclerView verses(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run in small steps, as it does on a device. */
    static void advance(long millis) {
        for (long step; millis > 0; millis -= step) {
            step = Math.min(millis, 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /**
     * Runs the clock in 10 ms steps until the highlight leaves its row, and returns how far the
     * recording had played just before the step in which it did.
     */
    static int positionAtNextRow() {
        MediaPlayer player = Constants.mediaPlayer;
        int row = highlightedRow();
        int position = player.getCurrentPosition();
        for (int waited = 0; waited < 10000; waited += 10) {
            advance(10);
            if (highlightedRow() != row) {
                break;
            }
            position = player.getCurrentPosition();
        }
        return position;
    }

    /** The row that DetailsAdapter highlights, or -1. */
    static int highlightedRow() {
        for (int row = 0; row < Constants.selectionFlags.length; row++) {
            if (Constants.selectionFlags[row] == 1) {
                return row;
            }
        }
        return -1;
    }

    static void click(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }
}
