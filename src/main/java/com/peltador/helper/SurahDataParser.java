package com.peltador.helper;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one surah from an XML resource shaped as quran / sura index="n" / aya text="...".
 */
public class SurahDataParser {

    /**
     * Returns first at index 0, then the text of each aya of the given surah in order.
     */
    public static ArrayList<String> parse(Context context, XmlPullParser parser, int surah, String first) {
        ArrayList<String> entries = new ArrayList<>();
        entries.add(first);
        try {
            boolean inSurah = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("sura")) {
                    inSurah = String.valueOf(surah).equals(parser.getAttributeValue(null, "index"));
                } else if (event == XmlPullParser.START_TAG && inSurah && parser.getName().equals("aya")) {
                    entries.add(parser.getAttributeValue(null, "text"));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Surah " + surah + " could not be read", e);
        }
        return entries;
    }
}
