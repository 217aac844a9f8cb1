/*
 * Reads the bundled XML resources through the two parsers. Each parse returns a list whose first
 * item is the given first entry, followed by the entries the resource holds for the given surah
 * number. A surah number with no entries yields only that first item. Timing tables are read with
 * the translation parser.
 */
package com.peltador.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.peltador.audiosurah.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SurahDataParserTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources resources = app.getResources();

    @Test
    public void readsTheSurahAfterTheGivenFirstEntry() {
        ArrayList<String> arabic = SurahDataParser.parse(app, resources.getXml(R.xml.quran), 36, "opening");
        // 84 is "opening" plus 83 verse entries, with the first verse at index 1.
        assertEquals(84, arabic.size());
        assertEquals("opening", arabic.get(0));
        assertEquals("يسٓ", arabic.get(1));

        ArrayList<String> english = TranslatedSuraDataParser.parse(app, resources.getXml(R.xml.eng_translation), 36, "");
        assertEquals("Ya, Seen", english.get(1));
    }

    @Test
    public void anotherSurahHasNoEntries() {
        // Surah 37 has no entries, so only the given first entry comes back.
        assertEquals(Arrays.asList("first"),
                SurahDataParser.parse(app, resources.getXml(R.xml.quran), 37, "first"));
    }

    @Test
    public void timingTablesRunFromTheOpeningLineToTheEndOfEachRecording() {
        ArrayList<String> alafasy = TranslatedSuraDataParser.parse(app, resources.getXml(R.xml.timestamps), 36, "0");
        ArrayList<String> other = TranslatedSuraDataParser.parse(app, resources.getXml(R.xml.timestamps_hindi), 36, "0");
        // Each table holds 86 items: the given "0" and 85 values, the last being the recording's
        // end (253000 ms and 337000 ms).
        assertEquals(86, alafasy.size());
        assertEquals(86, other.size());
        assertEquals("4000", alafasy.get(2));
        assertEquals("5000", other.get(2));
        assertEquals("253000", alafasy.get(85));
        assertEquals("337000", other.get(85));
    }
}
