/*
 * Tests the setting screen built from the very intent that main's write button starts. The phrase
 * field starts with the saved phrase, or R.string.mtp when none is saved. Clicking btnSave or
 * simply pausing and stopping the screen stores the text under TTSTEXT, and main's girl button
 * then speaks it.
 */
package com.brilelin.dontcry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * A field initializer, so each test gets its own resumed main activity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private ActivityController<setting> openFromMain() {
        main.findViewById(R.id.write).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the captured intent, so setting receives exactly what main sends.
        return Robolectric.buildActivity(setting.class, intent).setup();
    }

    private static EditText phrase(setting screen) {
        return screen.findViewById(R.id.ttstext);
    }

    @Test
    public void saveStoresThePhraseClosesAndMainSpeaksIt() {
        setting screen = openFromMain().get();
        assertEquals(screen.getString(R.string.mtp), phrase(screen).getText().toString());
        phrase(screen).setText("Hush now");
        screen.findViewById(R.id.btnSave).performClick();
        // Saving must also finish the screen.
        assertTrue(screen.isFinishing());
        assertEquals("Hush now", new SessionPrefer(main).getValue(MainActivity.TTSTEXT, ""));
        main.findViewById(R.id.girl).performClick();
        assertEquals("Hush now", shadowOf(main.tts).getLastSpokenText());
    }

    @Test
    public void leavingTheScreenStoresThePhrase() {
        new SessionPrefer(main).put(MainActivity.TTSTEXT, "Sleep");
        ActivityController<setting> controller = openFromMain();
        assertEquals("Sleep", phrase(controller.get()).getText().toString());
        phrase(controller.get()).setText("Sleep well");
        // No save click happens here; the phrase is stored by the pause and stop steps alone.
        controller.pause().stop();
        assertEquals("Sleep well", new SessionPrefer(main).getValue(MainActivity.TTSTEXT, ""));
    }
}
