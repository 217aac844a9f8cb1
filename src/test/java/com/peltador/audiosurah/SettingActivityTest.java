/*
 * Checks the settings screen against the shared preference store: values written before the
 * activity opens must appear in its widgets, and each widget change must be written back at once.
 * The tests also follow a reciter change back to the main screen's player and timing, and check
 * that the daily switch removes or sets a repeating alarm. openSettings() runs the full activity
 * setup and then moves the clock 100 ms before handing the screen over.
 */
package com.peltador.audiosurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import com.peltador.sharedPreference.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SettingActivityTest extends AppTestSupport {

    private SharedPref prefs;

    @Before
    public void readPrefs() {
        // Tests write and read these keys directly, and loadsTheSavedSettings shows the activity
        // reads the same ones.
        prefs = SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        advance(100);
        return settings;
    }

    @Test
    public void loadsTheSavedSettings() {
        // Keys are spelled as the activity stores them, including transletration.
        prefs.putBoolean("transletration", false);
        prefs.putBoolean("translations", false);
        prefs.putBoolean("is_daily", false);
        prefs.putInt("position", 1);
        SettingActivity settings = openSettings();
        assertFalse(settings.transletrationBtn.isChecked());
        assertFalse(settings.translationBtn.isChecked());
        assertFalse(settings.dailyNotification.isChecked());
        assertEquals(1, settings.selectQari_sp.getSelectedItemPosition());
        assertEquals("Settings", settings.mToolbar.getTitle().toString());
    }

    @Test
    public void changesAreSavedAndEnglishAndUrduExcludeEachOther() {
        SettingActivity settings = openSettings();
        // With nothing saved, Urdu translation starts on and English off.
        assertTrue(settings.urduTranslationBtn.isChecked());
        assertFalse(settings.englishTranslationBtn.isChecked());

        // performClick is used, not setChecked, so the click handling that clears the other
        // language runs and both keys are saved.
        settings.englishTranslationBtn.performClick();
        assertFalse(settings.urduTranslationBtn.isChecked());
        assertTrue(prefs.getBoolean("engtranslation", false));
        assertFalse(prefs.getBoolean("urdutranslation", true));

        settings.transletrationBtn.setChecked(false);
        assertFalse(prefs.getBoolean("transletration", true));
        settings.translationBtn.setChecked(false);
        assertFalse(prefs.getBoolean("translations", true));
        // Turning translations off hides the language choice.
        assertEquals(View.GONE, settings.englishTranslationBtn.getVisibility());
        settings.translationBtn.setChecked(true);
        settings.urduTranslationBtn.performClick();
        assertFalse(settings.englishTranslationBtn.isChecked());
    }

    @Test
    public void anotherReciterChangesTheTimingAndTheAudioBackOnTheVerses() {
        ActivityController<MainActivity> main = openMain();
        main.pause();
        SettingActivity settings = openSettings();
        settings.selectQari_sp.setSelection(1);
        // The clock moves after setSelection so the spinner's selection handling has run before
        // going back.
        advance(100);
        settings.onBackPressed();
        main.resume();
        idle();

        // 337000 ms is the last entry of the second timing table in SurahDataParserTest, and 5000
        // ms is its index-2 entry, checked below within 100 ms.
        assertEquals(337000, Constants.mediaPlayer.getDuration());
        click(main.get(), R.id.btnPlay);
        assertEquals(5000, positionAtNextRow(), 100);
    }

    @Test
    public void dailySwitchCancelsAndSchedulesTheReminder() {
        openMain();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        SettingActivity settings = openSettings();
        settings.dailyNotification.setChecked(false);
        assertFalse(prefs.getBoolean("is_daily", true));
        // Switching the reminder off leaves no alarm pending, and switching it on schedules one
        // that repeats every day.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        settings.dailyNotification.setChecked(true);
        assertTrue(prefs.getBoolean("is_daily", false));
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
    }
}
