/*
 * Exercises MainActivity's toolbar, drawer and back key. withStore puts a counting
 * FakeReviewManager on the activity. offline swaps Glide's loader for URLs with one that fails at
 * once, so the page view's progress bar ends without network. The tests press menu items through
 * the shadow, drawer items through the navigation menu, and dialog buttons directly. They then
 * check playback state, started intents, saved preferences and scheduled alarms.
 */
package com.peltador.audiosurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.gms.tasks.Task;
import com.peltador.sharedPreference.SharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;

/** The toolbar actions, the drawer and the back key of the main screen. */
public class MainActivityTest extends AppTestSupport {

    private MainActivity main;
    /**
     * Counts launchReviewFlow calls on the fake store; it starts at zero for each test.
     */
    private int reviewFlows;

    /** Stands for the store, which the host has not: it counts the review flows it is asked for. */
    private void withStore() {
        // The subclass only counts before handing the call on, so the fake behaves as it normally
        // would.
        FakeReviewManager store = new FakeReviewManager(main) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                reviewFlows++;
                return super.launchReviewFlow(activity, info);
            }
        };
        // Both fields are replaced after the activity is built, so the rate item and the back
        // prompt use the fake. The fake's request completes at once, so its result can be read
        // here.
        main.reviewManager = store;
        main.reviewInfo = store.requestReviewFlow().getResult();
    }

    private void drawerItem(int id) {
        // Runs the item through the menu as a tap would, reaching the activity's navigation
        // listener. idle then runs what that posted.
        main.mNavigationView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Page images fail at once, as with no network, instead of reaching the page host. */
    private static void offline() {
        // Replaces the URL to stream loader in the app's Glide registry. Every URL is accepted,
        // and each fetch reports an IOException at once.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                                return new LoadData<>(new ObjectKey(url), new DataFetcher<InputStream>() {
                                    @Override
                                    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                        callback.onLoadFailed(new IOException("offline"));
                                    }

                                    @Override
                                    public void cleanup() {
                                    }

                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public Class<InputStream> getDataClass() {
                                        return InputStream.class;
                                    }

                                    @Override
                                    public DataSource getDataSource() {
                                        // Reported as a remote source, as a real download would
                                        // be.
                                        return DataSource.REMOTE;
                                    }
                                });
                            }

                            @Override
                            public boolean handles(GlideUrl url) {
                                return true;
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    @Test
    public void switchShowsTheQuranPagesPausingTheAudioAndSwitchesBack() throws InterruptedException {
        // offline must run before the pages load any image, or Glide would try the network.
        offline();
        main = openMain().get();
        click(main, R.id.btnPlay);
        shadowOf(main).clickMenuItem(R.id.action_switch);
        idle();
        // Switching to the pages pauses the audio.
        assertFalse(Constants.mediaPlayer.isPlaying());
        ViewPager pages = main.findViewById(R.id.viewPager);
        // The page view holds 6 pages.
        assertEquals(6, pages.getAdapter().getCount());
        ProgressBar loader = pages.getChildAt(0).findViewById(R.id.progressBar);
        // Glide reports the failure off the main thread, so the test sleeps in real time and
        // drains the main looper each time. It gives up after 5000 ms.
        for (int waited = 0; loader.getVisibility() == View.VISIBLE && waited < 5000; waited += 50) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.GONE, loader.getVisibility());
        main.pausePlayback(); // the media notification's buttons, while the pages show
        main.skipToNext();
        main.skipToPrevious();
        // None of the three calls starts the audio while the pages show.
        assertFalse(Constants.mediaPlayer.isPlaying());

        // Switching back restores the verse list with its 84 rows. The pause button then resumes
        // the audio that the switch paused.
        shadowOf(main).clickMenuItem(R.id.action_switch);
        idle();
        assertTrue(details(main) instanceof DetailsFragment);
        assertEquals(84, verses(main).getAdapter().getItemCount());
        click(main, R.id.btnPause);
        assertTrue(Constants.mediaPlayer.isPlaying());
    }

    @Test
    public void aDrawerItemOverTheQuranPagesGivesAFreshListThatPlays() {
        offline();
        main = openMain().get();
        click(main, R.id.btnPlay);
        shadowOf(main).clickMenuItem(R.id.action_switch);
        idle();
        // A drawer item while the pages show brings back a fresh verse list, with the play button
        // showing.
        drawerItem(R.id.menu_share);
        assertEquals(View.VISIBLE, details(main).playBtn.getVisibility());

        click(main, R.id.btnPlay);
        shadowOf(main).clickMenuItem(R.id.action_switch);
        idle();
        assertNotNull(main.findViewById(R.id.viewPager));
        shadowOf(main).clickMenuItem(R.id.action_switch);
        idle();
        // Back on the list, pausePlayback resumes the audio the switch paused, and skipToNext
        // moves the highlight to row 1.
        main.pausePlayback();
        assertTrue(Constants.mediaPlayer.isPlaying());
        main.skipToNext();
        assertEquals(1, highlightedRow());
    }

    @Test
    public void drawerOpensPrivacyPolicyReviewAndShare() {
        main = openMain().get();
        withStore();
        drawerItem(R.id.menu_privacy);
        // Privacy opens the policy URL, rate starts one review flow, and share wraps a text intent
        // in a chooser.
        assertEquals(Constants.privacyPolicyUrl, shadowOf(main).getNextStartedActivity().getDataString());

        drawerItem(R.id.menu_rate);
        assertEquals(1, reviewFlows);

        drawerItem(R.id.menu_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.shareText, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheDrawerThenAsksForARatingOnce() {
        main = openMain().get();
        withStore();
        // Opened without animation so the drawer is open at once.
        main.mDrawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Twenty steps of 50 ms give the closing slide a second to finish.
        for (int frame = 0; frame < 20; frame++) {
            advance(50);
            main.mDrawer.computeScroll(); // the host draws no frames, which run the closing slide
        }
        assertFalse(main.mDrawer.isDrawerOpen(main.mNavigationView));

        // The second back shows the prompt. Cancel keeps the screen.
        main.onBackPressed();
        AlertDialog prompt = latestAlert();
        assertEquals("Exit", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Rate Us starts one review flow and keeps the screen. The prompt appears only once, so
        // the fourth back finishes the activity at once.
        press(latestAlert(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, reviewFlows);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitInTheRatingPromptLeaves() {
        main = openMain().get();
        main.onBackPressed();
        // Exit in the prompt finishes the activity.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutOpensFromTheOptionsMenu() {
        main = openMain().get();
        shadowOf(main).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // Builds the screen from the started intent to check its toolbar title and its navigation
        // icon.
        AboutActivity screen = org.robolectric.Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("About", screen.mToolbar.getTitle().toString());
        assertNotNull(screen.mToolbar.getNavigationIcon());
    }

    @Test
    public void dailyOptionSavesTheChoiceAndSetsTheAlarm() {
        main = openMain().get();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        SharedPref prefs = SharedPref.getInstance(main);

        drawerItem(R.id.menu_daily);
        AlertDialog dialog = latestAlert();
        // Item 1 confirmed with the negative button stores is_daily as false and schedules
        // nothing.
        shadowOf(dialog.getListView()).performItemClick(1);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("is_daily", true));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        drawerItem(R.id.menu_daily);
        dialog = latestAlert();
        shadowOf(dialog.getListView()).performItemClick(0);
        // Item 0 with the positive button leaves isDailyEnabled false and sets no alarm.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isDailyEnabled);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        drawerItem(R.id.menu_daily);
        dialog = latestAlert();
        shadowOf(dialog.getListView()).performItemClick(0);
        // Item 0 with the negative button stores true and schedules exactly one alarm.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("is_daily", false));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
