/*
 * Checks what the Application does at start under Robolectric. The application is Global, and
 * Constants.textT holds the text of the shipped asset. LifecycleHandler reports whether an
 * activity other than the caller is in front.
 */
package com.peltador.audiosurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltador.helper.LifecycleHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GlobalTest extends AppTestSupport {

    @Test
    public void startReadsTheShippedTextAndTracksTheActivitiesInFront() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Global);
        assertEquals("Surah Yaseen: read and listen with transliteration, English and Urdu translations.\n",
                Constants.textT);

        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        // Built but never started, so it is not among the started activities.
        AlarmNotification other = Robolectric.buildActivity(AlarmNotification.class).get();
        // About is in front and is not the caller, so opening the app is refused for other.
        assertFalse(LifecycleHandler.shouldOpenApp(other));
        assertTrue(LifecycleHandler.shouldOpenApp(about.get()));
        // Once about is stopped, no activity is in front and the answer turns to true.
        about.pause().stop();
        assertTrue(LifecycleHandler.shouldOpenApp(other));
    }
}
