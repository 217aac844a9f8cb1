/*
 * Handles only broadcasts that carry the age calculator alarm action. On API 26 and up it first
 * creates the channel the notification needs. It then builds a pending intent to AlarmNotification
 * and posts a notification with the app's title and about text. The alarm id serves both as the
 * pending intent's request code and as the notification id, so a later alarm with the same id
 * replaces the earlier notification instead of adding a second one.
 */
package com.peltador.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peltador.audiosurah.AlarmNotification;
import com.peltador.audiosurah.Constants;
import com.peltador.audiosurah.R;

/**
 * Posts the daily reminder when the alarm set by Constants.scheduleRepeatingAlarm goes off; a tap
 * on it opens AlarmNotification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored.
        if (!"action_age_calculator_alarm".equals(intent.getAction())) {
            return;
        }
        // Constants.alarmId is used when the intent carries no id.
        int alarmId = intent.getIntExtra("alarm_id", Constants.alarmId);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("ac_channel",
                    "Age Calculator Alarm", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openIntent = new Intent(context, AlarmNotification.class);
        // The activity is started from a receiver, which has no task of its own, so it needs a new
        // task.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT reuses a pending intent with the same request code but replaces its
        // extras. Newer platforms require the immutable or mutable flag.
        PendingIntent contentIntent = PendingIntent.getActivity(context, alarmId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ac_channel")
                .setSmallIcon(R.drawable.ic_surahiconpng)
                .setContentTitle(Constants.appTitle)
                .setContentText(Constants.aboutText)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Posting under the same id replaces an unread reminder instead of stacking another.
        notificationManager.notify(alarmId, builder.build());
    }
}
