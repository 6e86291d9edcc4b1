/*
 * Checks that SessionPrefer keeps strings, booleans, ints and floats in the private
 * SharedPreferences file named dontcry. Each value is read back with a default of the same type,
 * and a removed key gives the default. The type of the default picks which kind of value is read,
 * so a key read as another type gives that default.
 */
package com.brilelin.dontcry;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionPreferTest {
    @Test
    public void preferencesKeepEachTypeInTheDontcryFile() {
        Context app = RuntimeEnvironment.getApplication();
        SessionPrefer pref = new SessionPrefer(app);
        pref.put("s", "text");
        pref.put("b", true);
        pref.put("i", 7);
        pref.put("f", 1.5f);
        // Reading the file directly pins its name and private mode, not only the round trip
        // through SessionPrefer.
        assertEquals("text", app.getSharedPreferences("dontcry", Context.MODE_PRIVATE).getString("s", null));
        assertEquals("text", pref.getValue("s", ""));
        assertTrue(pref.getValue("b", false));
        assertEquals(7, pref.getValue("i", 0));
        assertEquals(1.5f, pref.getValue("f", 0f), 0f);
        pref.remove("s");
        assertEquals("gone", pref.getValue("s", "gone"));
    }

    @Test
    public void aKeyReadAsAnotherTypeGivesTheDefault() {
        SessionPrefer pref = new SessionPrefer(RuntimeEnvironment.getApplication());
        pref.put("i", 7);
        pref.put("s", "text");
        // "i" holds an int, so reading it as a string gives "x", and reading it as a boolean gives
        // the default true.
        assertEquals("x", pref.getValue("i", "x"));
        assertTrue(pref.getValue("i", true));
        assertEquals(3, pref.getValue("s", 3));
        assertEquals(2f, pref.getValue("s", 2f), 0f);
    }
}
