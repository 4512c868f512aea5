/*
 * Checks speech recognition on the seven pattern screens, with checkboxLights set to true and the
 * sounds preference set to wail in setUp. Each pattern starts a speech recognizer instead of a
 * siren. hear feeds the latest recognizer a result, or an empty bundle when the phrase is null.
 * The tests then read which screen was started, whether the screen finished, and whether a new
 * recognizer was made.
 */
package com.belrilix.policeprankfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.belrilix.policeprankfree.LightsActivityTest.PATTERNS;
import static com.belrilix.policeprankfree.LightsActivityTest.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {

	@Before
	public void setUp() {
		Players.install();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkboxLights", true).putString("sounds", "wail").commit();
	}

	private static void hear(String phrase) {
		Bundle results = new Bundle();
		if (phrase != null) {
			results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
		}
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
	}

	@Test
	public void switchOpensTheNextPattern() {
		// Expected screen after "switch lights" for each pattern: patterns 1 to 4 go to the next
		// one, and patterns 5, 6 and 7 go to pattern 1.
		Class<?>[] next = { LightsActivity2.class, LightsActivity3.class, LightsActivity4.class,
				LightsActivity5.class, LightsActivity1.class, LightsActivity1.class, LightsActivity1.class };
		for (int i = 0; i < PATTERNS.length; i++) {
			ActivityController<Activity> screen = start(PATTERNS[i]);
			// In this mode the chosen siren does not play on start.
			assertEquals(Collections.emptyList(), Players.playing());
			assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(ShadowSpeechRecognizer
					.getLatestSpeechRecognizer()).getLastRecognizerIntent().getAction());

			hear("switch lights");
			assertEquals(next[i].getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.get().isFinishing());
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void otherPhrasesAndErrorsListenAgainAndCancelCloses() {
		Activity screen = start(LightsActivity3.class).get();
		SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		hear("hello");
		// An unrecognised phrase makes the screen listen again with a new recognizer, and so does
		// a no-match error.
		SpeechRecognizer second = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertNotSame(first, second);

		shadowOf(second).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		SpeechRecognizer third = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertNotSame(second, third);

		// A result bundle without phrases shows a toast and does not start listening again.
		hear(null);
		assertEquals("No voice results", ShadowToast.getTextOfLatestToast());
		assertSame(third, ShadowSpeechRecognizer.getLatestSpeechRecognizer());

		// cancel finishes the screen without starting another one.
		hear("cancel");
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void menuItemsInVoiceModeLeaveWithoutACrash() {
		for (Class<?> pattern : PATTERNS) {
			ActivityController<Activity> screen = start(pattern);
			// A bare menu item with id 8 is chosen; every pattern must finish on it without
			// throwing.
			MenuItem home = new RoboMenuItem(8);
			screen.get().onOptionsItemSelected(home);
			assertTrue(pattern.getSimpleName(), screen.get().isFinishing());
			screen.pause().stop().destroy();
		}
	}
}
