/*
 * Holds app-wide static state shared across screens: playback flags, the shared MediaPlayer and
 * row selection flags. It also holds helpers for connectivity, opening the store page, playback,
 * the daily alarm and toasts. scheduleDailyAlarm reads the "is_daily" preference, cancels the
 * alarm under alarmId, then schedules a repeating daily broadcast to AlarmReceiver for 4:20 AM.
 * scheduleRepeatingAlarm and cancelAlarm build identical intents and request codes so that a
 * cancel matches what was scheduled.
 */
package com.peltador.audiosurah;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.peltador.helper.AlarmReceiver;
import com.peltador.sharedPreference.SharedPref;

import java.util.Calendar;

public class Constants {

    /**
     * The PendingIntent request code for the daily alarm; schedule and cancel must use the same
     * value to match.
     */
    public static int alarmId = 1010;

    /**
     * DetailsAdapter.selectItem reads these two flags and clears at most one of them per call.
     */
    public static boolean skippedNext = false;
    public static boolean skippedPrevious = false;
    public static boolean ignoreQariSelection = false;
    public static boolean pausedFromNotification = false;
    public static boolean isAudioPaused = false;
    public static boolean autoNextSurah = false;
    public static int nextSurahCount = 0;
    public static Intent intent;
    public static Handler handler;
    public static Runnable runnable;
    public static int surahNumber = 36;
    public static int navItemIndex = 0;
    /**
     * Holds one entry per list row, where 1 marks the highlighted row. It must be assigned before
     * any row is bound.
     */
    public static int[] selectionFlags;
    public static int currentAya = 1;
    public static long ayaInterval;
    public static String appTitle = "Surah Yaseen";
    /**
     * Set to null after stop and release, so callers must assign a new player before calling
     * togglePlayback or stopPlayback again.
     */
    public static MediaPlayer mediaPlayer;
    public static String shareText = "Surah Yaseen\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.peltador.audiosurah";
    public static String privacyPolicyUrl = "https://privacy-policy.example/";
    public static String textT = "";

    public static String secondExtraText = "";
    public static String aboutText = "Read And Listen Surah Yaseen With Audio";
    public static String appNameWithAudio = "Surha Yaseen With Audio";

    /**
     * Returns false when the connectivity service is unavailable or there is no active network.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager conMgr =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (conMgr != null) {
            activeNetwork = conMgr.getActiveNetworkInfo();
        }

        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void openPlayStore(Context ctx, String packageName) {
        final String appPackageName = packageName;
        // The store app's market scheme is tried first; if no activity handles it, the web address
        // of the same page is opened.
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static void togglePlayback() {
        // When the player is playing, it is released and cleared, so the next toggle needs a new
        // player assigned first.
        if (Constants.mediaPlayer.isPlaying()) {
            Constants.mediaPlayer.stop();
            Constants.mediaPlayer.release();
            Constants.mediaPlayer = null;
        } else {
            Constants.mediaPlayer.start();
        }
    }



    @RequiresApi
    public static void scheduleRepeatingAlarm(Context context, int alarmId_new, Calendar calendar) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarm_id", alarmId_new);
        intent.setAction("action_age_calculator_alarm");
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing intent, and
        // FLAG_IMMUTABLE satisfies the mutability flag that newer Android releases require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                alarmId_new,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the wall-clock time, and the alarm repeats one day apart
        // from that first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * hour uses the 12-hour field together with amPm. For example, 4, 20, AM gives 04:20:00 today;
     * if it is now 09:00, that time has passed, so 86,400,000 ms are added to give 04:20 tomorrow.
     */
    public static Calendar getAlarmTime(int hour, int minute, int amPm) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, amPm);

        long currentTime = System.currentTimeMillis();
        if (currentTime > calendar.getTimeInMillis()) {
            long oneDayInMillis = 86400000; // One day in milliseconds
            calendar.setTimeInMillis(calendar.getTimeInMillis() + oneDayInMillis);
        }
        return calendar;
    }

    public static void scheduleDailyAlarm(Context context) {
        // Daily alarms count as enabled until the preference is written.
        boolean isEnabled = SharedPref.getInstance(context).getBoolean("is_daily", true);
        // Cancelling first means that turning the preference off removes an alarm that was already
        // set.
        Constants.cancelAlarm(context, Constants.alarmId);
        if (isEnabled) {
            int hour = 4;
            int minutes = 20;
            int amPm = Calendar.AM;
            Calendar alarmTime = Constants.getAlarmTime(hour, minutes, amPm);
            Constants.scheduleRepeatingAlarm(context, Constants.alarmId, alarmTime);
        }
    }

    @RequiresApi
    public static void cancelAlarm(Context context, int alarmId_new) {
        // Must match scheduleRepeatingAlarm's component, action and request code, or the cancel
        // finds no alarm; extras are not compared.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarm_id", alarmId_new);
        intent.setAction("action_age_calculator_alarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                alarmId_new,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // The PendingIntent token is cancelled too, so the next getBroadcast creates a fresh one.
        pendingIntent.cancel();
    }

    public static void showToast(Context ctx, String message) {
        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Stops, releases and clears the shared player; mediaPlayer must not be null when this is
     * called.
     */
    public static void stopPlayback() {
        Constants.mediaPlayer.isPlaying();
        Constants.mediaPlayer.stop();
        Constants.mediaPlayer.release();
        Constants.mediaPlayer = null;
    }
}
