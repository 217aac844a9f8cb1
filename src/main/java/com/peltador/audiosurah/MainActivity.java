/*
 * Hosts the app's single screen. It is a drawer-and-toolbar activity that shows a DetailsFragment
 * in R.id.frame and can swap it for a QuranViewFragment from the options menu. A static instance
 * lets MediaPlayerService forward notification next, previous and pause presses to the details
 * fragment's playback methods. Playback state is shared through SharedPref flags (isPlaying,
 * isQuranView, ispause, nowpause) and Constants.mediaPlayer: this class resets them on start,
 * updates them when the Quran view opens, and stops the player on destroy. It also schedules the
 * daily alarm once, prefetches Play review info, and asks for a rating before the first exit.
 */
package com.peltador.audiosurah;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.peltador.helper.AppExceptionHandling;
import com.peltador.listener.DialogClickListener;
import com.peltador.sharedPreference.SharedPref;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        DialogClickListener {
    /**
     * Set in initialize and read by MediaPlayerService's session callbacks. It stays null until
     * this activity has been initialized, and it holds the latest instance if the activity is
     * recreated.
     */
    static MainActivity instance;
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.navigationView)
    NavigationView mNavigationView;
    @BindView(R.id.drawer)
    DrawerLayout mDrawer;
    /**
     * Only ever assigned a DetailsFragment in this class. onOptionsItemSelected compares it with
     * quranViewFragment when closing the Quran view.
     */
    Fragment currentFragment;
    private DetailsFragment detailsFragment;
    private QuranViewFragment quranViewFragment;
    /**
     * Captured in onCreateOptionsMenu. The action_switch branch uses its item 0 to swap the toggle
     * icon, so the menu must exist before that item is tapped.
     */
    private Menu optionsMenu;
    private SettingActivity settingActivity;
    private boolean isPaused = false;
    /**
     * Tracks which side of the action_switch toggle is showing; true means the Quran pages have
     * replaced the details view.
     */
    private boolean isQuranViewOpen = false;
    String detailsTitle = "";
    String quranTitle = "";

    ReviewInfo reviewInfo;
    ReviewManager reviewManager;
    /**
     * Mirrors the is_daily preference, which defaults to true. DailyOptionListener stages a new
     * choice here before committing it.
     */
    boolean isDailyEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Published first so that notification callbacks can reach this activity.
        instance = MainActivity.this;
        context = MainActivity.this;
        settingActivity = new SettingActivity();
        // Clears the shared playback flags so that state left by an earlier run does not carry
        // into a fresh launch.
        SharedPref.getInstance(context).putBoolean("isPlaying", false);
        SharedPref.getInstance(context).putBoolean("isQuranView", false);
        SharedPref.getInstance(context).putBoolean("ispause", false);
        SharedPref.getInstance(context).putBoolean("nowpause", false);

        exceptionHandling = new AppExceptionHandling(context, this, false);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(R.string.app_name);
        }
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer,
                mToolBar, R.string.open, R.string.close);
        mDrawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);
        mNavigationView.getMenu().getItem(0).setChecked(true);
        // Selecting the item at Constants.navItemIndex runs the same path as a drawer tap, which
        // installs the first DetailsFragment.
        onNavigationItemSelected(mNavigationView.getMenu().getItem(Constants.navItemIndex));
        isDailyEnabled = SharedPref.getInstance(context).getBoolean("is_daily",true);
        // The is_alarm_set flag makes the daily alarm get scheduled only once; after that,
        // DailyOptionListener switches it on or off.
        if(!SharedPref.getInstance(context).getBoolean("is_alarm_set",false)) {
            Constants.scheduleDailyAlarm(context);
            SharedPref.getInstance(context).putBoolean("is_alarm_set",true);
        }
        // Review info is requested up front and cached asynchronously, so a later rating request
        // can start the flow without waiting.
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> handleReviewInfo(task));
    }

    /**
     * Stores the task's result only when isSuccessful() is true. Otherwise reviewInfo stays null and
     * requestReview does nothing.
     */
    private void handleReviewInfo(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
        }
    }

    /**
     * Needs both the manager and the cached review info. Until the prefetch has delivered, a rate
     * tap or a neutral dialog click has no effect.
     */
    private void requestReview() {
        if (reviewManager != null) {
            if (reviewInfo != null) {
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task -> onReviewFlowFinished(task));
            }
        }
    }

    private static void onReviewFlowFinished(Task<Void> task) {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Privacy, rate and share run their side action, then control falls through to the shared
        // code below.
        switch (item.getItemId()) {
            case R.id.menu_privacy:
                openWebsite();
                break;
            case R.id.menu_rate:
                requestReview();
                break;
            case R.id.menu_share:
                shareApp();
                break;
            case R.id.menu_daily:
                showDailyOptions();
                break;
        }

        // Every selection, including the three above and any other item, builds a fresh
        // DetailsFragment and shows it in R.id.frame under the tag detailsTitle. It closes the
        // Quran pages and keeps no pause that they made, whose timer belongs to the old fragment.
        SharedPref.getInstance(context).putBoolean("nowpause", false);
        isQuranViewOpen = false;
        invalidateOptionsMenu();
        quranTitle = "Surah-Yaseen";
        detailsTitle = "Surah-Yaseen";
        detailsFragment = DetailsFragment.newInstance();
        currentFragment = detailsFragment;
        mDrawer.closeDrawer(GravityCompat.START);
        if (currentFragment != null) {
            // Exceptions from the fragment calls are printed and swallowed. When one is thrown,
            // the toolbar title is left unchanged.
            try {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame, currentFragment, detailsTitle).addToBackStack(null)
                        .commit();
                mToolBar.setTitle(quranTitle);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * A positive dialog choice ends the activity without any further prompt.
     */
    @Override
    public void onPositiveClick() {
        this.finish();
    }

    /**
     * Called from MediaPlayerService's session callback. It needs detailsFragment to have been
     * created by a navigation selection first.
     */
    public void skipToNext() {
        detailsFragment.nextAya();
    }

    @Override
    public void onNegativeClick() {
    }

    public void pausePlayback() {
        detailsFragment.togglePause();
    }

    public void skipToPrevious() {
        detailsFragment.previousAya();
    }

    /**
     * Shows the daily reminder choice; DailyOptionListener stages it, then saves it or puts it back.
     */
    private void showDailyOptions() {
        DailyOptionListener listener = new DailyOptionListener();
        listener.activity = this;
        new AlertDialog.Builder(this)
                .setTitle("Daily Reminder")
                .setSingleChoiceItems(new String[]{"On", "Off"}, isDailyEnabled ? 0 : 1,
                        (dialog, which) -> listener.onOptionSelected(which))
                .setPositiveButton("Cancel", (dialog, which) -> listener.onPositiveClick())
                .setNegativeButton("Save", (dialog, which) -> listener.onNegativeClick())
                .show();
    }

    public void openWebsite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.privacyPolicyUrl)));
    }

    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.appTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Constants.shareText);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * A neutral choice marks the rating prompt as shown, so onBackPressed stops asking, and then
     * tries the review flow.
     */
    @Override
    public void onNeutralClick() {
        SharedPref.getInstance(context).putBoolean("is_rateus_shown",true);
        requestReview();
    }

    @Override
    public void onBackPressed() {

        // When isDrawerOpen is true for the navigation view, closeDrawer is called on it and nothing else happens.
        // Otherwise the rating-prompt and exit logic below runs.
        if (mDrawer.isDrawerOpen(mNavigationView)) {
            mDrawer.closeDrawer(mNavigationView);
        } else {
            // Once is_rateus_shown is set, back exits directly whenever a details fragment exists.
            if (SharedPref.getInstance(context).getBoolean("is_rateus_shown", false)){
                if (detailsFragment != null){
                    MainActivity.this.finish();
                    return;
                }
            } else if (detailsFragment != null) {
                // Ask for a rating before leaving until it has been shown once
                new AppExceptionHandling(context,MainActivity.this).showAlert(
                        "Rating & Feedback"
                      ,"We would like to know your experience, please give us your feedback.");
                // Stays on screen after showing the prompt; whether to leave is decided by the
                // dialog callbacks in this class.
                return;
            }
            // Reached only when no details fragment exists. It reselects the first drawer item,
            // which builds one.
            mNavigationView.getMenu().getItem(0).setChecked(true);
            onNavigationItemSelected(mNavigationView.getMenu().getItem(0));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_quran is inflated first, so optionsMenu.getItem(0) in onOptionsItemSelected is its
        // first item, the one whose icon the switch action swaps.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_quran, menu);
        menuInflater.inflate(R.menu.menu_setting, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops shared playback so audio does not outlive the screen, and informs the fragment.
        // The notification cancelled below uses id 1211, the same id MediaPlayerService posts
        // under.
        if (Constants.mediaPlayer.isPlaying()) {
            Constants.mediaPlayer.stop();
            detailsFragment.resetPlayer();
        }
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
       .getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1211);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_switch:
               // Opening the Quran view flips the toggle icon, passes quranTitle as the "name"
               // argument, and shows the pages in R.id.frame under the detailsTitle tag.
               if (!isQuranViewOpen) {
                   optionsMenu.getItem(0).setIcon(R.drawable.ic_menu_details_quran);
                   isQuranViewOpen = true;
                   Bundle bundle = new Bundle();
                   bundle.putString("name", quranTitle);
                   quranViewFragment = QuranViewFragment.newInstance();
                   quranViewFragment.setArguments(bundle);
                   getSupportFragmentManager()
                           .beginTransaction()
                           .replace(R.id.frame, quranViewFragment,detailsTitle)
                           .addToBackStack(detailsTitle)
                           .commit();

                   // Pause audio that is playing while the Quran pages are shown
                   if (SharedPref.getInstance(context).getBoolean("isPlaying", false)) {
                       // Both the saved flag and the live player must agree that audio is playing.
                       // The flags set here record that the pause came from opening the Quran
                       // view.
                       if (Constants.mediaPlayer.isPlaying()) {
                           detailsFragment.togglePause();
                           SharedPref.getInstance(context).putBoolean("isQuranView", true);
                           SharedPref.getInstance(context).putBoolean("isPlaying", false);
                           SharedPref.getInstance(context).putBoolean("nowpause", true);
                       }
                   }
                } else {
                    // Closing restores the icon. When the tracked fragment is the Quran view, it
                    // also clears nowpause and puts a fresh DetailsFragment back. popBackStack is then
                    // called with detailsTitle in either branch.
                    isQuranViewOpen = false;
                    optionsMenu.getItem(0).setIcon(R.drawable.ic_menu_quran_details);
                    if (currentFragment != null) {
                        try {
                            if (currentFragment.equals(quranViewFragment)) {

                                SharedPref.getInstance(context).putBoolean("nowpause", false);
                                detailsFragment = DetailsFragment.newInstance();
                                currentFragment = detailsFragment;
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.frame, currentFragment,detailsTitle).addToBackStack(null)
                                        .commit();
                                getSupportFragmentManager().popBackStack(detailsTitle, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else {
                                getSupportFragmentManager().popBackStack(detailsTitle, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                            mToolBar.setTitle(quranTitle);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                return true;
            case R.id.action_settings:
                // Settings open as a separate activity through BaseActivity's launchActivity.
                launchActivity(SettingActivity.class);
                return true;
            case R.id.action_about:
                launchActivity(AboutActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

}
