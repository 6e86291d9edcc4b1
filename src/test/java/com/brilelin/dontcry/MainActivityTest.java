/*
 * Robolectric tests drive MainActivity through clicks, key events, the speech engine's init
 * callback and lifecycle steps. They then check media players, spoken text, view visibility and
 * which wrapper has the back_button background. The @Before hook makes every MediaPlayer the
 * shadow creates get appended to players, so lastPlayer always reads the newest one. litWrapper
 * scans the nine wrappers and fails the test if more than one is lit at once.
 */
package com.brilelin.dontcry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Each sound button, the raw sound it loops and the wrapper it lights. */
    private static final int[][] SOUNDS = {
            {R.id.dog, R.raw.dog, R.id.wrapdog}, {R.id.cat, R.raw.cat, R.id.wrapcat},
            {R.id.tiger, R.raw.tiger, R.id.wraptiger}, {R.id.wolf, R.raw.wolf, R.id.wrapwolf},
            {R.id.cop, R.raw.cop, R.id.wrapcop}, {R.id.fire, R.raw.fire, R.id.wrapfire},
            {R.id.emb, R.raw.emb, R.id.wrapemb}, {R.id.siren, R.raw.siren, R.id.wrapsiren}};
    /**
     * Unlike SOUNDS this also holds wrapgirl, so litWrapper catches a stale highlight on the
     * speech button too.
     */
    private static final int[] WRAPS = {R.id.wrapdog, R.id.wrapcat, R.id.wraptiger, R.id.wrapwolf,
            R.id.wrapcop, R.id.wrapfire, R.id.wrapemb, R.id.wrapsiren, R.id.wrapgirl};

    /**
     * Filled by the create listener in creation order. JUnit builds a new test instance per test,
     * so each test starts with an empty list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Gives every source a 1000 ms duration and no preparation delay, so players built from
        // raw resources can be prepared and started under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // setup() runs create, start and resume, so the views and the speech engine exist before
        // any test clicks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Returns the id of the one lit wrapper, or 0 when none is lit; after clicking dog it returns
     * R.id.wrapdog. Because lit is still 0 at the first match, the assert inside fails only on a
     * second match.
     */
    private int litWrapper() {
        int lit = 0;
        for (int wrap : WRAPS) {
            Drawable background = activity.findViewById(wrap).getBackground();
            // A null background counts as unlit; the shadow reports which drawable resource the
            // background was inflated from.
            if (background != null && shadowOf(background).getCreatedFromResId() == R.drawable.back_button) {
                assertEquals("only one wrapper is lit", 0, lit);
                lit = wrap;
            }
        }
        return lit;
    }

    private MediaPlayer lastPlayer() {
        return players.isEmpty() ? null : players.get(players.size() - 1);
    }

    @Test
    public void startsWithItsViewsAndThePhraseControlsHidden() {
        for (int wrap : WRAPS) assertNotNull(activity.findViewById(wrap));
        assertNotNull(activity.findViewById(R.id.adView));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutmangtae).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.write).getVisibility());
    }

    @Test
    public void eachSoundButtonLoopsItsOwnSoundAndStopsTheOneBefore() {
        // Order matters: each button's before is the player left by the previous button, and it is
        // null only if no player exists yet.
        for (int[] sound : SOUNDS) {
            MediaPlayer before = lastPlayer();
            click(sound[0]);
            MediaPlayer player = lastPlayer();
            assertEquals(sound[1], shadowOf(player).getSourceResId());
            assertTrue(player.isLooping());
            assertTrue(player.isPlaying());
            assertEquals(sound[2], litWrapper());
            // The shadow reaches END only after release(), so the previous player must be
            // released, not merely stopped.
            if (before != null) assertEquals(State.END, shadowOf(before).getState());
        }
    }

    @Test
    public void girlSpeaksTheSavedPhraseOrTheDefault() {
        click(R.id.girl);
        // With nothing saved the default string is spoken. After the phrase is stored under
        // TTSTEXT, the next click speaks it, so the phrase is read at click time.
        assertEquals(activity.getString(R.string.mtp), shadowOf(activity.tts).getLastSpokenText());
        assertEquals(R.id.wrapgirl, litWrapper());
        new SessionPrefer(activity).put(MainActivity.TTSTEXT, "Hush now");
        click(R.id.girl);
        assertEquals("Hush now", shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void stopReleasesThePlayerStopsSpeechAndClearsTheHighlight() {
        click(R.id.dog);
        click(R.id.stopsound);
        assertEquals(State.END, shadowOf(lastPlayer()).getState());
        click(R.id.girl);
        // Speaking leaves the engine running until stopsound is clicked.
        assertFalse(shadowOf(activity.tts).isStopped());
        click(R.id.stopsound);
        assertTrue(shadowOf(activity.tts).isStopped());
        assertEquals(0, litWrapper());
    }

    @Test
    public void speechEngineDecidesWhetherThePhraseControlsShow() {
        // The init listener is called directly with chosen statuses, so the test does not wait on
        // a real engine.
        TextToSpeech.OnInitListener init = shadowOf(activity.tts).getOnInitListener();
        View layout = activity.findViewById(R.id.layoutmangtae), write = activity.findViewById(R.id.write);
        Locale.setDefault(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        init.onInit(TextToSpeech.SUCCESS);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, write.getVisibility());
        init.onInit(TextToSpeech.ERROR);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(View.GONE, write.getVisibility());
        // Showing the controls again first makes sure the final GONE comes from the Korean default
        // locale, which was never added as available, and not from the earlier ERROR.
        init.onInit(TextToSpeech.SUCCESS);
        Locale.setDefault(Locale.KOREA);
        init.onInit(TextToSpeech.SUCCESS);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(View.GONE, write.getVisibility());
    }

    @Test
    public void writeButtonAndMenuKeyDownOpenTheSettingScreen() {
        click(R.id.write);
        assertEquals(setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuAnswersTrue() {
        assertTrue(activity.onCreateOptionsMenu(null));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.setting)));
    }

    @Test
    public void leavingTheScreenReleasesALoopingPlayerAndTheSpeechEngine() {
        click(R.id.siren);
        // The full teardown must release the looping siren player and shut down the speech engine.
        controller.pause().stop().destroy();
        assertEquals(State.END, shadowOf(lastPlayer()).getState());
        assertTrue(shadowOf(activity.tts).isShutdown());
    }
}
