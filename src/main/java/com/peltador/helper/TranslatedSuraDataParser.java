package com.peltador.helper;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads a translation, the transliteration or a timing table; they share the surah text's shape.
 */
public class TranslatedSuraDataParser {

    public static ArrayList<String> parse(Context context, XmlPullParser parser, int surah, String first) {
        return SurahDataParser.parse(context, parser, surah, first);
    }
}
