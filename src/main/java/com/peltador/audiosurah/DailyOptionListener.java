/*
 * Stages and applies the user's daily-reminder choice for MainActivity. Selecting an option only
 * changes activity.isDailyEnabled, and onPositiveClick discards that choice by reloading is_daily.
 * onNegativeClick saves the choice and schedules or cancels the alarm, but only when it differs
 * from the stored value. The activity field must be assigned before any callback arrives.
 */
package com.peltador.audiosurah;

import com.peltador.listener.OptionDialogClickListener;
import com.peltador.sharedPreference.SharedPref;

class DailyOptionListener implements OptionDialogClickListener {
        MainActivity activity;
        @Override
        public void onOptionSelected(int index) {
            // Index 0 means enabled; any other index disables the reminder.
            if(index == 0) {
                activity.isDailyEnabled = true;
            } else {
                activity.isDailyEnabled = false;
            }
        }

        @Override
        public void onPositiveClick() {
            activity.isDailyEnabled = SharedPref.getInstance(activity.context).getBoolean("is_daily",true);
        }

        @Override
        public void onNegativeClick() {
            boolean oldValue = SharedPref.getInstance(activity.context).getBoolean("is_daily",true);
            // Nothing is written or rescheduled when the staged value equals the saved one, for
            // example stored true and staged true.
            if(oldValue != activity.isDailyEnabled) {
                SharedPref.getInstance(activity.context).putBoolean("is_daily",activity.isDailyEnabled);
                if(activity.isDailyEnabled) {
                    Constants.scheduleDailyAlarm(activity.context);
                } else {
                    Constants.cancelAlarm(activity.context,Constants.alarmId);
                }

            }
        }
    }
