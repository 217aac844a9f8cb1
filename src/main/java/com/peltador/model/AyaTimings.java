/*
 * Verse is non-static, so creating one needs an enclosing AyaTimings instance.
 */
package com.peltador.model;

public class AyaTimings {

    public class Verse {
    }
}
