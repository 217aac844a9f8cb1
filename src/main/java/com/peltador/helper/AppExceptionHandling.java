package com.peltador.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.peltador.listener.DialogClickListener;

/**
 * With three arguments, the app's handler of uncaught exceptions: it logs the crash, finishes the
 * activity when asked to, and hands the crash on to the handler it replaced. With two, it shows
 * the activity's prompts.
 */
public class AppExceptionHandling implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Activity activity;
    private boolean finishOnCrash;
    private Thread.UncaughtExceptionHandler previousHandler;

    public AppExceptionHandling(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public AppExceptionHandling(Context context, Activity activity, boolean finishOnCrash) {
        this(context, activity);
        this.finishOnCrash = finishOnCrash;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("AppExceptionHandling", "Uncaught exception in " + activity.getLocalClassName(), throwable);
        if (finishOnCrash) {
            activity.finish();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Shows a dialog whose buttons call the activity's DialogClickListener: positive leaves,
     * negative stays, neutral rates.
     */
    public void showAlert(String title, String message) {
        DialogClickListener listener = (DialogClickListener) activity;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Exit", (dialog, which) -> listener.onPositiveClick())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onNegativeClick())
                .setNeutralButton("Rate Us", (dialog, which) -> listener.onNeutralClick())
                .show();
    }
}
