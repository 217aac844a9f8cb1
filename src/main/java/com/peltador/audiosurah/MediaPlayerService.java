/*
 * Runs a media-style playback notification and routes its button presses back into MainActivity.
 * The buttons are PendingIntents that restart this service with an action string. onStartCommand
 * sets up a MediaSession and controller, handleIntent turns the action into a transport-control
 * call, and the session callback forwards it to MainActivity.instance and reposts the
 * notification. The notification uses id 1211, which MainActivity cancels on destroy, and its
 * play/pause icon follows Constants.isAudioPaused.
 */
package com.peltador.audiosurah;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class MediaPlayerService extends Service {
    private MediaController mMediaController;
    MediaSession mSession;
    Context context = MediaPlayerService.this;

    /**
     * On API 26 and later, where notifications require a channel, the channel is created first;
     * then the notification is reposted.
     */
    @SuppressLint("NewApi")
    private void updateNotification(Notification.Action action) {
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel(context);
        }
        showNotification();
    }
    @RequiresApi
    private void createNotificationChannel(Context context) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence name = "Age Calculator Alarm";
        String description = "Age Calculator Alarm";
        // The id "ac_channel" must match the channel id the builder in showNotification uses. The
        // channel is created silent, without vibration, and public on the lock screen.
        NotificationChannel channel = new NotificationChannel("ac_channel", name,
                NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription(description);
        channel.setSound(null,null);
        channel.setVibrationPattern(null);
        channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    @SuppressLint("NewApi")
    private void showNotification() {
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Tapping the notification body opens AlarmNotification in a new task that is kept out of
        // recents. Request code 1211 with FLAG_UPDATE_CURRENT updates an earlier pending intent of
        // the same kind instead of creating a second one.
        Intent contentIntent = new Intent(this, AlarmNotification.class);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        PendingIntent contentPendingIntent = PendingIntent.getActivity
                (this, 1211, contentIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MediaPlayerService.this
                ,"ac_channel");

        // buildActionIntent supplies the intents for previous (3), play/pause (1) and next (2).
        // The middle icon is ic_play while Constants.isAudioPaused is true, and ic_pause
        // otherwise.
        builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(R.drawable.ic_skip_previous, "previous", buildActionIntent(3))
                .addAction(Constants.isAudioPaused ? R.drawable.ic_play :  R.drawable.ic_pause, "pause"
                        , buildActionIntent(1))
                .addAction(R.drawable.ic_skip_next, "next", buildActionIntent(2))
                .setShowWhen(false)
                .setContentTitle("Surah Yaseen")
                .setSmallIcon(R.drawable.ic_surahiconpng)
                .setWhen(0)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(contentPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Posting again with id 1211 replaces the previous notification rather than adding a
            // new one.
            mNotificationManager.notify(1211, builder.build());
        }
    }

    @SuppressLint("NewApi")
    private Notification.Action createAction(int icon, String title,
                                             String intentAction) {
        // Targets this service with intentAction, which handleIntent later matches.
        Intent intent = new Intent( getApplicationContext(), MediaPlayerService.class);
        intent.setAction(intentAction);
        PendingIntent pendingIntent =
                PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        return new Notification.Action.Builder(icon, title, pendingIntent).build();
    }

    @SuppressLint("NewApi")
    private void handleIntent(Intent intent) {
        // Null intents, such as a restart delivered without an intent, and intents without an
        // action are ignored.
        if (intent == null || intent.getAction() == null)
            return;

        String action = intent.getAction();
        // Actions are matched case-insensitively, and each one goes to the session's transport
        // controls, which invoke the callback set in initMediaSession. The notification buttons
        // send only pause, next and previous.
        if (action.equalsIgnoreCase("action_play")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mMediaController.getTransportControls().play();
            }
        } else if (action.equalsIgnoreCase("action_pause")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mMediaController.getTransportControls().pause();
            }
        } else if (action.equalsIgnoreCase("action_stop")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mMediaController.getTransportControls().stop();
            }
        } else if (action.equalsIgnoreCase("action_next")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mMediaController.getTransportControls().skipToNext();
            }
        } else if (action.equalsIgnoreCase("action_previous")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mMediaController.getTransportControls().skipToPrevious();
            }
        }
    }

    @SuppressLint("NewApi")
    private void initMediaSession() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The controller is bound to the session's own token, so transport-control calls land
            // on this session's callback.
            mSession = new MediaSession(getApplicationContext(), "Example Session ");
            mMediaController = new MediaController(getApplicationContext(), mSession.getSessionToken());

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Next and previous go straight to MainActivity.instance, which must be non-null.
            // Pause first sets Constants.pausedFromNotification, then delegates, then reposts the
            // notification so the icon follows Constants.isAudioPaused.
            mSession.setCallback(new MediaSession.Callback() {
                @Override
                public void onPlay() {
                    super.onPlay();
                    updateNotification(createAction(R.drawable.ic_play, "Pause",
                            "action_pause"));
                }
                @Override
                public void onSkipToNext() {
                    super.onSkipToNext();
                    MainActivity.instance.skipToNext();
                }
                @Override
                public void onPause() {
                    super.onPause();
                    Constants.pausedFromNotification = true;
                    MainActivity.instance.pausePlayback();
                    if (Constants.isAudioPaused == false) {
                        showNotification();
                    } else {
                        showNotification();
                    }

                }

                @Override
                public void onSkipToPrevious() {
                    super.onSkipToPrevious();
                    MainActivity.instance.skipToPrevious();
                }
            });
        }
    }

    // cmd: 1 = pause, 2 = next, 3 = previous; the request code equals cmd
    private PendingIntent buildActionIntent(int cmd) {
        // Any cmd other than 1, 2 or 3 leaves retVal null, so null is returned.
        Intent intent = null;
        PendingIntent retVal = null;
        ComponentName serviceName = new ComponentName(this, MediaPlayerService.class);
        switch (cmd) {
            case 3:
                intent = new Intent("action_previous");
                intent.setComponent(serviceName);
                retVal = PendingIntent.getService(this, 3, intent, 0);
                break;
            case 1:
                intent = new Intent("action_pause");
                intent.setComponent(serviceName);
                retVal = PendingIntent.getService(this, 1, intent, 0);
                break;
            case 2:
                intent = new Intent("action_next");
                intent.setComponent(serviceName);
                retVal = PendingIntent.getService(this, 2, intent, 0);
                break;
        }
        return retVal;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Session setup runs before the intent is dispatched, because handleIntent calls through
        // mMediaController.
        if (mSession == null) {
            initMediaSession();
        }
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onUnbind(Intent intent) {
        // Releases the session created in initMediaSession.
        mSession.release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // The service is only started, so the session is released when it stops.
        mSession.release();
        super.onDestroy();
    }

}
